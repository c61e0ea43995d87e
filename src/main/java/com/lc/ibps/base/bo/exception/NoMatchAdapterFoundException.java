/*
 * Unchecked exception raised when no matching BO adapter is found; because it extends
 * BoBaseException, a handler for BoBaseException also receives it.
 */
package com.lc.ibps.base.bo.exception;

/**
 * 没找到匹配的BO适配器异常
 *
 */
public class NoMatchAdapterFoundException extends BoBaseException {

    public NoMatchAdapterFoundException() {
        super();
    }

    public NoMatchAdapterFoundException(String message) {
        super(message);
    }

    public NoMatchAdapterFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoMatchAdapterFoundException(Throwable cause) {
        super(cause);
    }
}

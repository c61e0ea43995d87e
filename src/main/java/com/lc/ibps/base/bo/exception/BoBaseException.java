/*
 * Base unchecked exception for BO failures; the adapter and strategy lookup exceptions extend it,
 * so one catch of this type handles all of them.
 */
package com.lc.ibps.base.bo.exception;

/**
 * Bo基础异常类
 *
 */
public class BoBaseException extends RuntimeException {

    public BoBaseException() {
        super();
    }

    public BoBaseException(String message) {
        super(message);
    }

    public BoBaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BoBaseException(Throwable cause) {
        super(cause);
    }
}

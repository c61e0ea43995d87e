/*
 * Unchecked exception raised when no matching BO strategy is found; it extends BoBaseException, so
 * a single catch of the base type covers it along with the adapter lookup exception.
 */
package com.lc.ibps.base.bo.exception;

/**
 * 没找到匹配的BO策略异常
 *
 */
public class NoMatchStrategyFoundException extends BoBaseException {

    public NoMatchStrategyFoundException() {
        super();
    }

    public NoMatchStrategyFoundException(String message) {
        super(message);
    }

    public NoMatchStrategyFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoMatchStrategyFoundException(Throwable cause) {
        super(cause);
    }
}

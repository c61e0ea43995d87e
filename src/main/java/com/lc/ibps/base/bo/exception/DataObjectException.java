/*
 * Unchecked exception for BO data object failures; it extends RuntimeException directly rather
 * than BoBaseException, so catching BoBaseException does not catch it.
 */
package com.lc.ibps.base.bo.exception;

/**
 * BO 类型表导致的异常。
 *
 */
public class DataObjectException extends RuntimeException {
	private static final long serialVersionUID = 1L;

    public DataObjectException() {
        super();
    }

    public DataObjectException(String message) {
        super(message);
    }

    public DataObjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataObjectException(Throwable cause) {
        super(cause);
    }
}

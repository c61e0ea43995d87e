/*
 * Unchecked exception that the utilities here throw to wrap I/O failures, with an optional cause.
 */
package com.lc.ibps.base.core.exception;

/**
 * 平台基础运行时异常。
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** 以消息构造。 */
	public BaseException(String message) {
		super(message);
	}

	/** 以消息和原因构造。 */
	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}

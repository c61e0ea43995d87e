/*
 * Single-constant enum whose value() gives the lowercase string stored as the status.
 */
package com.lc.ibps.base.bo.constants;

/**
 * 业务对象定义的状态。
 */
public enum BoStatus {
	/** 已激活 */
	ACTIVED("actived");

	private final String value;

	BoStatus(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}

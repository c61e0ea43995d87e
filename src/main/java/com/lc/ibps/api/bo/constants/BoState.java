/*
 * Enumerates whether a business object definition is new or already exists, each with its stored
 * string key.
 */
package com.lc.ibps.api.bo.constants;

/**
 * 业务对象定义的状态（新建或已存在）。
 */
public enum BoState {
	/** 新建 */
	NEW("new"),
	/** 已存在 */
	EXIST("exist");

	private final String value;

	BoState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * Enumerates business object types, external table or ordinary object, each paired with its string
 * key.
 */
package com.lc.ibps.api.bo.constants;

/**
 * 业务对象类型。
 */
public enum BoType {
	/** 外部表 */
	OUT("out"),
	/** 普通业务对象 */
	OBJECT("object");

	private final String value;

	BoType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

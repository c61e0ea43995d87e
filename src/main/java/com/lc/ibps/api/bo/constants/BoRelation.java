/*
 * Enumerates the relation kinds between business objects, each carrying the lowercase string
 * stored for it.
 */
package com.lc.ibps.api.bo.constants;

/**
 * 业务对象之间的关系。
 */
public enum BoRelation {
	/** 一对一 */
	ONE2ONE("one2one"),
	/** 一对多 */
	ONE2MANY("one2many");

	private final String value;

	BoRelation(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

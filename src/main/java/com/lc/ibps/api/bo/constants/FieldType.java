/*
 * Lists form field types, each with its string key. fromKey turns a key back into its constant.
 */
package com.lc.ibps.api.bo.constants;

/**
 * 表单字段类型。
 */
public enum FieldType {
	/** 单行文本 */
	TEXT("text"),
	/** 多行文本 */
	TEXTAREA("textarea"),
	/** 数字 */
	NUMBER("number"),
	/** 复选框 */
	CHECKBOX("checkbox"),
	/** 日期控件 */
	DATE_PICKER("datepicker"),
	/** 子表 */
	TABLE("table"),
	/** 自动编号 */
	AUTO_NUMBER("autonumber"),
	/** 隐藏域 */
	HIDDEN("hidden");

	private final String key;

	FieldType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}

	/**
	 * 根据键值取字段类型，未知或为null时返回null。
	 */
	public static FieldType fromKey(String key) {
		// Only null is screened here. An empty string still runs the scan, matches no key and
		// returns null. Matching is case-sensitive, so "Text" also yields null.
		if (key == null) {
			return null;
		}
		for (FieldType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}

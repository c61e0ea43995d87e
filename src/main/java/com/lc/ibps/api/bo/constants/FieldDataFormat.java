/*
 * Maps common field data formats to a key, a display label and a regular expression that validates
 * values. fromKey turns a stored key back into its constant by scanning every value in declaration
 * order.
 */
package com.lc.ibps.api.bo.constants;

/**
 * 字段常用的数据格式（正则校验）。
 */
public enum FieldDataFormat {
	/** 邮箱 */
	EMAIL("email", "邮箱", "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$"),
	/** 手机号码 */
	MOBILE("mobile", "手机号码", "^1[3-9]\\d{9}$"),
	/** 网址 */
	URL("url", "网址", "^(https?|ftp)://[^\\s/$.?#][^\\s]*$"),
	/** 邮政编码 */
	ZIP("zip", "邮政编码", "^\\d{6}$");

	private final String key;
	private final String label;
	private final String reg;

	FieldDataFormat(String key, String label, String reg) {
		this.key = key;
		this.label = label;
		this.reg = reg;
	}

	public String key() {
		return key;
	}

	public String label() {
		return label;
	}

	/**
	 * 正则表达式。
	 */
	public String reg() {
		return reg;
	}

	/**
	 * 根据键值取数据格式，未知、null或空时返回null。
	 */
	public static FieldDataFormat fromKey(String key) {
		// An empty key returns null before the scan, which is the same result as an unknown key.
		if (key == null || key.isEmpty()) {
			return null;
		}
		for (FieldDataFormat format : values()) {
			// Matching is exact and case-sensitive, so "Email" finds nothing and the method yields
			// null.
			if (format.key.equals(key)) {
				return format;
			}
		}
		return null;
	}
}

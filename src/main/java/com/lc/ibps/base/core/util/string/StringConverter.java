/*
 * Converts text to Integer, Boolean or BigDecimal after trimming; the numeric conversions return
 * null instead of throwing for blank or unparseable input.
 */
package com.lc.ibps.base.core.util.string;

import java.math.BigDecimal;

/**
 * 字符串类型转换工具。
 */
public class StringConverter {

	private StringConverter() {
	}

	/** 转为Integer，空或非数字时返回null。 */
	public static Integer toInteger(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		try {
			// Out-of-range text such as "3000000000" throws NumberFormatException here, so it
			// returns null.
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 转为Boolean："true"、"y"、"1"（忽略大小写）为true，其余为false。 */
	public static Boolean toBoolean(String s) {
		if (s == null) {
			return Boolean.FALSE;
		}
		String v = s.trim();
		// Never returns null: null input and any other text, for example "yes" or " 0 ", give
		// false.
		return "true".equalsIgnoreCase(v) || "y".equalsIgnoreCase(v) || "1".equals(v);
	}

	/** 转为BigDecimal，空或无法解析时返回null。 */
	public static BigDecimal toBigDecimal(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		try {
			// Exponent forms such as "1e3" are accepted.
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

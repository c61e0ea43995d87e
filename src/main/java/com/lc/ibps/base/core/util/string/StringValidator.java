/*
 * Validates plain decimal text with one shared precompiled pattern.
 */
package com.lc.ibps.base.core.util.string;

import java.util.regex.Pattern;

/**
 * 字符串校验工具。
 */
public class StringValidator {

	/**
	 * Digits are required on both sides of a dot: "1.5" and "-3" match, while ".5", "1." and "1e3"
	 * don't.
	 */
	private static final Pattern ROUND_NUMBER = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");

	private StringValidator() {
	}

	/** 是否为普通十进制数（可带符号和小数）。 */
	public static boolean isRoundNumber(String s) {
		return s != null && ROUND_NUMBER.matcher(s).matches();
	}
}

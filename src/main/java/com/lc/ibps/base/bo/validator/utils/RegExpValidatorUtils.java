/*
 * Checks whether a string is an integer with an optional sign, using one precompiled pattern
 * shared by every call.
 */
package com.lc.ibps.base.bo.validator.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具。
 */
public class RegExpValidatorUtils {

	/**
	 * Any number of digits matches, so values too large for int or long still pass.
	 */
	private static final Pattern INTEGER = Pattern.compile("^[+-]?\\d+$");

	private RegExpValidatorUtils() {
	}

	/** 是否为整数（可带符号）。 */
	public static boolean isInteger(String s) {
		return s != null && INTEGER.matcher(s).matches();
	}
}

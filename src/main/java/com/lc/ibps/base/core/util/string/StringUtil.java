/*
 * Null-tolerant string checks, plus joining and first-letter capitalisation.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具。
 */
public class StringUtil {

	private StringUtil() {
	}

	/** 是否为null或空串。 */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** 是否非空。 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** 是否为null、空串或仅含空白。 */
	public static boolean isBlank(String s) {
		// Unlike isEmpty, whitespace-only text counts here: " " is blank but not empty.
		return s == null || s.trim().isEmpty();
	}

	/** 用分隔符连接字符串数组。 */
	public static String join(String[] parts, String separator) {
		if (parts == null) {
			return null;
		}
		// A null separator joins with nothing, and null elements appear as "null".
		return String.join(separator == null ? "" : separator, parts);
	}

	/** 首字母大写。 */
	public static String upperFirst(String s) {
		if (isEmpty(s)) {
			return s;
		}
		// Only the first char changes; the rest keeps its case.
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}

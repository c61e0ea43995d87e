/*
 * Turns underscore-separated column names into camel-case property names.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 数据库字段名工具。
 */
public class StringDBUtil {

	private StringDBUtil() {
	}

	/** 将下划线列名转为驼峰属性名，如 "create_time_" -> "createTime"。 */
	public static String dbFieldToField(String dbColumn) {
		if (dbColumn == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// Empty parts from leading, doubled or trailing underscores are skipped, and only first
		// letters change, so "ID_" gives "ID" and "user__name" gives "userName".
		for (String part : dbColumn.split("_")) {
			if (part.isEmpty()) {
				continue;
			}
			if (sb.length() == 0) {
				sb.append(part);
			} else {
				sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
		}
		return sb.toString();
	}
}

/*
 * Fills numbered {i} placeholders in a template from an argument array.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串模板格式化工具。
 */
public class StringFormater {

	private StringFormater() {
	}

	/** 将模板中的 {i} 替换为 args[i]。 */
	public static String formatStr(String template, Object[] args) {
		if (template == null || args == null) {
			return template;
		}
		String result = template;
		for (int i = 0; i < args.length; i++) {
			// Each index is replaced wherever it occurs; null arguments become "null", and
			// placeholders with no matching argument stay as written.
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}

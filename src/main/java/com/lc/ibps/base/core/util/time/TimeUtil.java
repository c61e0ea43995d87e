/*
 * Formats an epoch-millisecond timestamp with the given pattern through DateFormatUtil.format.
 */
package com.lc.ibps.base.core.util.time;

import java.util.Date;

/**
 * 时间戳工具。
 */
public class TimeUtil {

	private TimeUtil() {
	}

	/** 以指定格式格式化毫秒时间戳。 */
	public static String getDate(long millis, String pattern) {
		return DateFormatUtil.format(new Date(millis), pattern);
	}
}

/*
 * Parses and formats dates, creating a new SimpleDateFormat on each call instead of sharing one
 * instance.
 */
package com.lc.ibps.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * 日期格式化与解析工具。
 */
public class DateFormatUtil {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Tried in this order; DateUtils.parseDate returns the first pattern that parses the whole
	 * input and parses leniently, unlike the two-argument parse.
	 */
	private static final String[] PATTERNS = { DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss" };

	private DateFormatUtil() {
	}

	/** 按常用格式解析日期，失败抛BaseException。 */
	public static Date parse(String s) {
		if (s == null) {
			throw new BaseException("无法解析日期：null");
		}
		try {
			// Surrounding spaces are trimmed first. A ParseException is rethrown as the unchecked
			// BaseException with the input in the message.
			return DateUtils.parseDate(s.trim(), PATTERNS);
		} catch (ParseException e) {
			throw new BaseException("无法解析日期：" + s, e);
		}
	}

	/** 按指定格式严格解析日期。 */
	public static Date parse(String s, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict mode makes values such as month 13 throw ParseException instead of rolling over.
		format.setLenient(false);
		return format.parse(s);
	}

	/** 以 yyyy-MM-dd HH:mm:ss 格式化，null返回""。 */
	public static String format(Date d) {
		return format(d, DEFAULT_PATTERN);
	}

	/** 以指定格式格式化，null返回""。 */
	public static String format(Date d, String pattern) {
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(d);
	}
}

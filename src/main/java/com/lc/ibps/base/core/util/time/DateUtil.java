/*
 * Shifts a date by an amount of one Calendar field, in the default time zone.
 */
package com.lc.ibps.base.core.util.time;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算工具。
 */
public class DateUtil {

	private DateUtil() {
	}

	/** 在日期的指定字段上增加数量（负数为减），返回新日期。 */
	public static Date add(Date base, int calendarField, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(base);
		// add carries into larger fields; moving a day-31 date forward by one MONTH clamps it to
		// the last day of a shorter month.
		cal.add(calendarField, amount);
		return cal.getTime();
	}
}

/*
 * Checks that a field value parses as a date and, optionally, that it lies within configured
 * bounds. initialize reads the format and the start and end bound settings from the field options,
 * fixes the current time once, and resolves each bound through resolveBoundary. isValid then
 * parses the value and records in code the rule it tested, and getErrorArgs and getCode read that
 * code. So initialize must run before isValid, and isValid before getErrorArgs.
 */
package com.lc.ibps.base.bo.validator.constraints.impl;

import com.lc.ibps.base.bo.exception.BoBaseException;
import com.lc.ibps.base.bo.validator.constraints.AbstractValidator;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.core.util.time.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 日期验证器。
 * 
 */
public class DateValidator extends AbstractValidator {

	/**
	 * 日期格式化。
	 */
	private String pattern = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 开始日期。
	 */
	private Date startTime;
	/**
	 * 结束日期。
	 */
	private Date endTime;
	
	/**
	 * 当前日期。
	 */
	private Date curDate;
	
	/**
	 * 错误消息引用key。
	 */
	private String code;
	
	@Override
	public void initialize(Object value, JSONObject option) {
		super.initialize(value, option);
		
		String datefmt = this.getFieldOptionByKey("datefmt");
		// A non-empty datefmt replaces the default pattern. Unless datefmt_type is "custom", a
		// type of date, datetime or time then overrides it with a fixed pattern, and any other
		// type keeps datefmt.
		this.pattern = StringUtil.isEmpty(datefmt) ? this.pattern : datefmt;
		String fmtType = this.getFieldOptionByKey("datefmt_type");
		
		if(!"custom".equalsIgnoreCase(fmtType)){
			if("date".equalsIgnoreCase(fmtType)){
				this.pattern = "yyyy-MM-dd";
			}else if("datetime".equalsIgnoreCase(fmtType)){
				this.pattern = "yyyy-MM-dd HH:mm:ss";
			}else if("time".equalsIgnoreCase(fmtType)){
				this.pattern = "HH:mm:ss";
			}
		}
		
		String start_date_type = this.getFieldOptionByKey("start_date_type");
		String start_date = this.getFieldOptionByKey("start_date");
		String start_date_interval = this.getFieldOptionByKey("start_date_interval");
		
		String end_date_type = this.getFieldOptionByKey("end_date_type");
		String end_date = this.getFieldOptionByKey("end_date");
		String end_date_interval = this.getFieldOptionByKey("end_date_interval");
		
		curDate = new Date();
		
		// A bound is set only when both its type and its value are given; otherwise it stays null
		// and that side goes unchecked.
		if(StringUtil.isNotEmpty(start_date_type) && StringUtil.isNotEmpty(start_date)){
			startTime = resolveBoundary(start_date_type, start_date, start_date_interval);
		}
		if(StringUtil.isNotEmpty(end_date_type) && StringUtil.isNotEmpty(end_date)){
			endTime= resolveBoundary(end_date_type, end_date, end_date_interval);
		}
	}
	
	/**
	 * 解析日期边界。
	 * 
	 * @param dateType
	 * @param date
	 * @param interval
	 * @return
	 */
	private Date resolveBoundary(String dateType, String date, String interval) {
		Date result = null;

		// For "specific" the value is a literal date parsed with the field pattern or the
		// defaults, and a parse failure becomes a BoBaseException rather than a validation error.
		if ("specific".equalsIgnoreCase(dateType)) {
			try {
				result = parseDate(date, pattern);
			} catch (Exception e) {
				throw new BoBaseException("日期边界[" + date + "]解析出错！", e);
			}
		} else if ("today".equalsIgnoreCase(dateType)) {
			result = curDate;
		} else if ("before".equalsIgnoreCase(dateType)||"after".equalsIgnoreCase(dateType)) {
			// For "before" and "after" the date argument is a count and interval is a unit code.
			// An unknown unit or a non-numeric count leaves calField or timesVal at -1, so null is
			// returned and no bound applies.
			Date baseDate = curDate;
			int calField = -1;
			boolean isBefore = "before".equalsIgnoreCase(dateType);
			if(!StringUtil.isEmpty(interval)){
				//判断单位
				if("y".equalsIgnoreCase(interval)){
					calField = Calendar.YEAR;
				}else if("m".equalsIgnoreCase(interval)){
					calField = Calendar.MONTH;
				}else if("d".equalsIgnoreCase(interval)){
					calField = Calendar.DATE;
				}else if("h".equalsIgnoreCase(interval)){
					calField = Calendar.HOUR_OF_DAY;
				}else if("mi".equalsIgnoreCase(interval)){
					calField = Calendar.MINUTE;
				}else if("s".equalsIgnoreCase(interval)){
					calField = Calendar.SECOND;
				}
			}
			
			Integer times = StringConverter.toInteger(date);
			int timesVal = times==null?-1:times;
			
			if(calField!=-1&&timesVal!=-1){
				// Example: "before" with count 2 and unit "d" moves back two days and clears the
				// time to 00:00:00.000. "after" with count 1 and unit "m" moves forward one month
				// and pushes the day and time to that month's end at 23:59:59.999.
				Date tempDate = DateUtil.add(baseDate, calField, isBefore?-timesVal:timesVal);
				// The checks below rely on Calendar's field constants rising from YEAR through
				// MONTH, DATE, HOUR_OF_DAY, MINUTE and SECOND to MILLISECOND, so every field finer
				// than the chosen unit is reset.
				Calendar cal = Calendar.getInstance();
				cal.setTime(tempDate);
				//重新设置低于当前日历单位的数据为边界值
				if(calField<Calendar.MONTH)cal.set(Calendar.MONTH, isBefore?Calendar.JANUARY:Calendar.DECEMBER);
				if(calField<Calendar.DATE){
					//本月底
					int day = 1;
					if(!isBefore){
						// Adding one month and then setting day 0 rolls back to the last day of
						// cal's own month, such as 30 for April.
						Calendar monthCal = Calendar.getInstance();
						monthCal.setTime(cal.getTime());
						monthCal.add(Calendar.MONTH, 1);//+1个月
						monthCal.set(Calendar.DATE, 0);//-1天
						day = monthCal.get(Calendar.DATE);
					}
					cal.set(Calendar.DATE, day);
				}
				if(calField<Calendar.HOUR_OF_DAY)cal.set(Calendar.HOUR_OF_DAY, isBefore?0:23);
				if(calField<Calendar.MINUTE)cal.set(Calendar.MINUTE, isBefore?0:59);
				if(calField<Calendar.SECOND)cal.set(Calendar.SECOND, isBefore?0:59);
				if(calField<Calendar.MILLISECOND)cal.set(Calendar.MILLISECOND, isBefore?0:999);
				result = cal.getTime();
			}
		}
		
		return result;
	}

	@Override
	public boolean isValid() {
		if(BeanUtils.isEmpty(value)){
			return true;
		}
		
		Date date = null;
		try {
			// A value that matches none of the patterns sets code "date", so the error arguments
			// carry the expected format.
			date = parseDate(value.toString(),pattern);
		} catch (ParseException e) {
			code = "date";
			return false;
		}
		
		if(BeanUtils.isEmpty(date)){
			return false;
		}
		
		if (BeanUtils.isEmpty(startTime) && BeanUtils.isEmpty(endTime)) {// 对start和end都为空情况进行处理，不是所有情况下error都非空
			return true;
		} else if (BeanUtils.isNotEmpty(startTime) && BeanUtils.isNotEmpty(endTime)) {
			// code records which bound rule applied even when the value passes, and getErrorArgs
			// picks its arguments from it.
			code = "daterange";
			if (date.before(startTime) || date.after(endTime)) {
				return false;
			}
		} else if (BeanUtils.isNotEmpty(startTime) && BeanUtils.isEmpty(endTime)) {
			code = "mindate";
			if (date.before(startTime)) {
				return false;
			}
		} else if (BeanUtils.isEmpty(startTime) && BeanUtils.isNotEmpty(endTime)) {
			code = "maxdate";
			if (date.after(endTime)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 解析日期。
	 * 
	 * @param strDate
	 * @param pattern
	 * @return
	 * @throws ParseException 
	 */
	private static Date parseDate(String strDate, String pattern) throws ParseException{
		//加入默认规则
		List<String> defaultPatterns = Arrays.asList("yyyy","yyyy-MM-dd","yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH","yyyy-MM-dd HH:mm","yyyy-MM","HH:mm:ss","HH:mm","yyyy-MM-dd HH:mm:ss.SSS");
		// The configured pattern is appended after the fixed defaults unless it is already among
		// them. DateUtils.parseDate tries the patterns in order and throws ParseException when
		// none matches.
		List<String> parsePatterns = new ArrayList<String>();
		for(String defaultPattern:defaultPatterns){
			parsePatterns.add(defaultPattern);
		}
		if(!parsePatterns.contains(pattern)){
			parsePatterns.add(pattern);
		}
		return DateUtils.parseDate(strDate, parsePatterns.toArray(new String[parsePatterns.size()]));
	}
	
	/**
	 * 把Date转换为语义化日期字符串。
	 * 
	 * @param date
	 * @return
	 */
	private String formatDate(Date date){
		return DateFormatUtil.format(date, pattern);
	}

	@Override
	public List<Object> getErrorArgs() {
		List<Object> errorArgs = super.getErrorArgs();

		// The arguments follow code: the pattern for "date", the end bound for "maxdate", the
		// start bound for "mindate", and both bounds otherwise, each formatted with the field
		// pattern.
		if(code.equalsIgnoreCase("date")){//定义格式
			errorArgs.add(pattern);
		}else if(code.equalsIgnoreCase("maxdate")){
			errorArgs.add(formatDate(this.endTime));
		}else if(code.equalsIgnoreCase("mindate")){
			errorArgs.add(formatDate(this.startTime));
		}else{
			errorArgs.add(formatDate(this.startTime));
			errorArgs.add(formatDate(this.endTime));
		}
		
		return errorArgs;
	}
	
	@Override
	public String getMessage() {
		return "必须正确写日期";
	}
	@Override
	public String getCode() {
		return code;
	}
}

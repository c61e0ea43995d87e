/*
 * Reads one ResultSet column as display text, choosing how to read it by the BoColumnPo's column
 * type. Whatever the type, an empty result comes back as "" instead of null. readClob gathers a
 * CLOB's characters for the clob branch.
 */
package com.lc.ibps.base.bo.util;

import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.time.DateFormatUtil;

import java.io.Reader;
import java.math.RoundingMode;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Date;

public class ColumnUtil {

	private ColumnUtil() {

	}
	/**
	 * 获取表格字段的值。
	 * @param boColumnPo
	 * @param rs
	 * @return
	 */
	public static String getValue(BoColumnPo boColumnPo, ResultSet rs) throws SQLException{
		String columnType = boColumnPo.getColumnType();
		String columnName = boColumnPo.getName();
		String value = "";
		if ("clob".equals(columnType)) {
			try {
				Clob clob=rs.getClob(columnName );
				value = readClob(clob);
			} catch (SQLException e) {
				value = (String) rs.getObject(columnName);
			}
		} else if ("int".equals(columnType)
				|| ("number".equals(columnType) && (boColumnPo.getDecimalLen() == 0))) {
			Long v = rs.getLong(columnName);
			if (BeanUtils.isNotEmpty(v) && !rs.wasNull()) {
				value = String.valueOf(v);
			}
		} else if ("number".equals(columnType)) {
			Double v = rs.getDouble(columnName);
			Integer deciamlLen = boColumnPo.getDecimalLen();
			// 按小数位数截断，不使用千分位分组
			DecimalFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(deciamlLen);
			format.setRoundingMode(RoundingMode.DOWN);
			format.setGroupingUsed(false);
			value = rs.wasNull() ? "" : format.format(v);
		}else if("date".equals(columnType)){
			Date date = null;
			Object object = rs.getObject(columnName);
			// Only java.util.Date values, including subclasses such as Timestamp, are formatted.
			// Any other object yields "".
			if(object instanceof Date) date = (Date)object;
			value = BeanUtils.isNotEmpty(date) ? DateFormatUtil.format(date, "yyyy-MM-dd HH:mm:ss"):"";
		}
		else {
			value = rs.getString(columnName);
		}
		if (BeanUtils.isEmpty(value)) {
			value = "";
		}
		return value;
	}


	/**
	 * 读取大对象中的字符内容，读取失败时返回null。
	 * @return
	 */
	private static String readClob(Clob clob) {
		if(clob == null) {
			return null;
		}
		StringBuilder sbu = new StringBuilder();// 一个存储每一段的数据
		Reader reader = null;
		try{
			reader = clob.getCharacterStream();// 取出大对象里面的字符流

			// 取出reader流中的内容
			char [] ch = new char[60000]; // 接收一下长度不为零就说明里面有数据
			int len = 0;
			// Reads in chunks of 60000 characters until the reader returns -1. Any failure yields
			// null, which getValue then turns into "".
			while((len=reader.read(ch))!=-1) {
				sbu.append(ch, 0, len);
			}
		}catch(Exception e){
			sbu = null;
		}finally{
			try{
				if(reader != null) reader.close();
			}catch(Exception e){
			}
		}
		// 这里将String 返回 也可以返回StringBuilder
		if(sbu == null) {
			return null;
		}
		return sbu.toString();
	}

}

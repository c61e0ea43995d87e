/*
 * Read-only column description tying a column name to an attribute code, with type and length
 * settings.
 */
package com.lc.ibps.base.framework.table.model;

/**
 * 数据库表字段模型
 */
public interface Column {

	String getName();

	String getAttrCode();

	/**
	 * 字段类型：varchar、number、int、date、clob
	 */
	String getColumnType();

	String getIsPk();

	String getIsNull();

	String getComment();

	Integer getCharLen();

	Integer getIntLen();

	Integer getDecimalLen();
}

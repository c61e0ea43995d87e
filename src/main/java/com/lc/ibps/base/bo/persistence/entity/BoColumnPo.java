/*
 * Describes one physical column of a business object table and implements the framework Column
 * type. This lets a table's column list be exposed as Columns. Besides name, type and nullability,
 * it records key flags, the referenced parent column, the attribute it stores and its length
 * settings. The key flags are strings, and BoTablePo counts a column as a key only when its flag
 * equals Y, ignoring case.
 */
package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.base.framework.table.model.Column;

/**
 * 业务对象物理表字段
 */
public class BoColumnPo implements Column {

	private String id;
	/** 所属表ID */
	private String tableId;
	/** 所属表名 */
	private String tableName;
	/** 字段名 */
	private String name;
	private String comment;
	/**
	 * Kept apart from comment. Both are plain strings with no link between them in this class.
	 */
	private String desc;
	/** 字段类型 */
	private String columnType;
	/** 是否允许为空 */
	private String isNull;
	/** 是否主键 */
	private String isPk;
	/** 是否外键 */
	private String isFk;
	/** 外键引用字段 */
	private String fkRefColumn;
	/** 默认值 */
	private String defaultValue;
	/**
	 * Format is a free string and is not validated here.
	 */
	private String format;
	/** 对应属性编码 */
	private String attrCode;
	/** 业务对象定义ID */
	private String defId;
	/** 字符长度 */
	private Integer charLen = 0;
	/** 整数位长度 */
	private Integer intLen = 0;
	/** 小数位长度 */
	private Integer decimalLen = 0;
	/** 序号 */
	private Integer index;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getIsNull() {
		return isNull;
	}

	public void setIsNull(String isNull) {
		this.isNull = isNull;
	}

	/**
	 * BoTablePo.getPrimayKey treats the column as a primary key only for "Y" or "y". Null or any
	 * other value means it is not a key.
	 */
	public String getIsPk() {
		return isPk;
	}

	public void setIsPk(String isPk) {
		this.isPk = isPk;
	}

	/**
	 * BoTablePo.getForeignKey uses this flag the same way: only "Y" in either case marks a foreign
	 * key.
	 */
	public String getIsFk() {
		return isFk;
	}

	public void setIsFk(String isFk) {
		this.isFk = isFk;
	}

	public String getFkRefColumn() {
		return fkRefColumn;
	}

	public void setFkRefColumn(String fkRefColumn) {
		this.fkRefColumn = fkRefColumn;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getAttrCode() {
		return attrCode;
	}

	public void setAttrCode(String attrCode) {
		this.attrCode = attrCode;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	/**
	 * charLen, intLen and decimalLen start at 0 rather than null. Their setters still accept null,
	 * after which these getters return null.
	 */
	public Integer getCharLen() {
		return charLen;
	}

	public void setCharLen(Integer charLen) {
		this.charLen = charLen;
	}

	public Integer getIntLen() {
		return intLen;
	}

	public void setIntLen(Integer intLen) {
		this.intLen = intLen;
	}

	public Integer getDecimalLen() {
		return decimalLen;
	}

	public void setDecimalLen(Integer decimalLen) {
		this.decimalLen = decimalLen;
	}

	/**
	 * Unlike the length fields, the index has no default and is null until set.
	 */
	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}
}

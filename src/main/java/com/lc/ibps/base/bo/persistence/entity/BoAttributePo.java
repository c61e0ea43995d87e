/*
 * Holds one attribute of a business object definition. That means its code and labels, data type,
 * default value, nullability, format, the column it maps to, size limits and sort order. It is a
 * plain bean with no behaviour beyond getters and setters.
 */
package com.lc.ibps.base.bo.persistence.entity;

/**
 * 业务对象属性
 */
public class BoAttributePo {

	private String id;
	/** 所属业务对象定义ID */
	private String defId;
	private String code;
	private String name;
	private String desc;
	/**
	 * Stored separately from dataType. Neither is checked or constrained in this class.
	 */
	private String type;
	/** 数据类型 */
	private String dataType;
	/** 默认值 */
	private String defValue;
	/** 是否允许为空 */
	private String isNull;
	/**
	 * Format is a free string here and is not matched against any known format key.
	 */
	private String format;
	/** 对应字段名 */
	private String fieldName;
	/** 长度 */
	private Integer attrLength;
	/** 精度 */
	private Integer precision;
	/** 排序号 */
	private Integer sn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDefValue() {
		return defValue;
	}

	public void setDefValue(String defValue) {
		this.defValue = defValue;
	}

	/**
	 * The nullability flag is a string, not a boolean, so whatever value is stored is returned
	 * unchanged.
	 */
	public String getIsNull() {
		return isNull;
	}

	public void setIsNull(String isNull) {
		this.isNull = isNull;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Returns null when no length was set, because the field is a boxed Integer with no default.
	 * Unboxing it needs a null check.
	 */
	public Integer getAttrLength() {
		return attrLength;
	}

	public void setAttrLength(Integer attrLength) {
		this.attrLength = attrLength;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	/**
	 * The sort number is also boxed and starts as null, so comparisons on it must allow for null.
	 */
	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}

/*
 * Records which table column holds a given attribute of a business object definition. It
 * implements the attribute-column interface that the mapping service returns.
 */
package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.api.bo.model.IBoAttrColumn;

/**
 * 业务对象属性与表字段的对应关系
 */
public class BoAttrColumnPo implements IBoAttrColumn {

	/**
	 * Identifier of this mapping row itself, distinct from the definition and table ids it links.
	 */
	private String id;
	/** 业务对象定义ID */
	private String defId;
	/** 表ID */
	private String tableId;
	/** 属性编码 */
	private String attrCode;
	/** 字段名 */
	private String fieldName;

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

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getAttrCode() {
		return attrCode;
	}

	public void setAttrCode(String attrCode) {
		this.attrCode = attrCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}

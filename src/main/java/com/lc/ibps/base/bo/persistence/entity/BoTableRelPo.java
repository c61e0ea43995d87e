/*
 * Links a parent table to a child table. It records the path, the child's foreign-key column, the
 * parent column that key refers to, and the relation kind as a string.
 */
package com.lc.ibps.base.bo.persistence.entity;

/**
 * 业务对象表父子关系
 */
public class BoTableRelPo {

	/**
	 * Identifier of the link row itself, separate from parentId and subId, which hold table ids.
	 */
	private String id;
	/** 父表ID */
	private String parentId;
	/** 子表ID */
	private String subId;
	/** 路径 */
	private String path;
	/** 外键字段 */
	private String fkColumn;
	/** 外键引用的父表字段 */
	private String fromColumn;
	/** 关系类型 */
	private String relation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFkColumn() {
		return fkColumn;
	}

	public void setFkColumn(String fkColumn) {
		this.fkColumn = fkColumn;
	}

	public String getFromColumn() {
		return fromColumn;
	}

	public void setFromColumn(String fromColumn) {
		this.fromColumn = fromColumn;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
}

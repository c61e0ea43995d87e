/*
 * Links a parent business object definition to a child one. It records the path, the child
 * attribute holding the foreign key, the parent attribute that key refers to, and the relation
 * kind as a string.
 */
package com.lc.ibps.base.bo.persistence.entity;

/**
 * 业务对象定义父子关系
 */
public class BoDefRelPo {

	/**
	 * Identifier of the link row itself, separate from parentId and subId, which hold definition
	 * ids.
	 */
	private String id;
	/** 父定义ID */
	private String parentId;
	/** 子定义ID */
	private String subId;
	/** 路径 */
	private String path;
	/** 外键属性编码 */
	private String fk;
	/** 外键引用的父属性编码 */
	private String fromAttr;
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

	public String getFk() {
		return fk;
	}

	public void setFk(String fk) {
		this.fk = fk;
	}

	public String getFromAttr() {
		return fromAttr;
	}

	public void setFromAttr(String fromAttr) {
		this.fromAttr = fromAttr;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
}

/*
 * Holds one node of a business object tree: its id, parent id, name and code, data type, kind,
 * owning object code, icon and an optional format. There are no setters, so a node's values are
 * fixed once constructed.
 */
package com.lc.ibps.base.bo.persistence.vo;

/**
 * 业务对象树的节点。
 */
public class TreeVo {
	private String id;
	private String name;
	private String code;
	private String parentId;
	private String dataType;
	private String type;
	private String boCode;
	private String icon;
	private String format;

	/**
	 * Leaves format null. Use the nine-argument constructor to set it.
	 */
	public TreeVo(String id, String name, String code, String parentId, String dataType, String type, String boCode,
			String icon) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.parentId = parentId;
		this.dataType = dataType;
		this.type = type;
		this.boCode = boCode;
		this.icon = icon;
	}

	public TreeVo(String id, String name, String code, String parentId, String dataType, String type, String boCode,
			String icon, String format) {
		// Delegates the eight shared fields to the shorter constructor and then sets format, so
		// both constructors fill those fields the same way.
		this(id, name, code, parentId, dataType, type, boCode, icon);
		this.format = format;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getParentId() {
		return parentId;
	}

	public String getDataType() {
		return dataType;
	}

	public String getType() {
		return type;
	}

	public String getBoCode() {
		return boCode;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Returns null for nodes built with the eight-argument constructor.
	 */
	public String getFormat() {
		return format;
	}
}

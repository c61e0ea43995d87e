/*
 * Models a business object's physical table as a tree. Each node holds its own columns and child
 * tables, plus the foreign-key and referenced columns that link it to its parent. Fields marked as
 * runtime state hold per-row values: whether the row is new, its key value and its parent key
 * value. Lookup helpers scan the column list for key flags or a name, and scan only the direct
 * children for a table name. Every name match ignores case.
 */
package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业务对象物理表
 */
public class BoTablePo implements Table {

	/**
	 * Table id, distinct from name, which is the physical table name used by the name lookups.
	 */
	private String id;
	/** 表名 */
	private String name;
	/** 业务对象定义编码 */
	private String defCode;
	private String desc;
	/**
	 * Kept apart from desc. Both are plain strings with no link between them in this class.
	 */
	private String comment;
	/** 主键字段 */
	private String pkColumn;
	/** 外键字段 */
	private String fkColumn;
	/** 外键引用的父表字段 */
	private String fromColumn;
	/** 关系类型 */
	private String relation;
	/** 是否外部表 */
	private String isExternal;
	/** 表类型 */
	private String tableType;
	/** 数据源别名 */
	private String dsAlias;
	/** 路径 */
	private String path;
	/** 定义版本 */
	private Integer defVersion;
	/** 创建时间 */
	private Date createTime;
	/** 运行时：是否新增 */
	private boolean add;
	/** 运行时：当前行业务主键值 */
	private String bizId;
	/** 运行时：当前行外键值 */
	private String parentId;
	/** 运行时：外键引用的父表字段 */
	private BoColumnPo fkRelColumn;
	/** 字段列表 */
	private List<BoColumnPo> boColumnList = new ArrayList<BoColumnPo>();
	/** 子表列表 */
	private List<BoTablePo> subTableList = new ArrayList<BoTablePo>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefCode() {
		return defCode;
	}

	public void setDefCode(String defCode) {
		this.defCode = defCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPkColumn() {
		return pkColumn;
	}

	public void setPkColumn(String pkColumn) {
		this.pkColumn = pkColumn;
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

	public String getIsExternal() {
		return isExternal;
	}

	public void setIsExternal(String isExternal) {
		this.isExternal = isExternal;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getDefVersion() {
		return defVersion;
	}

	public void setDefVersion(Integer defVersion) {
		this.defVersion = defVersion;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * A primitive boolean, so it reads false until setAdd(true) is called.
	 */
	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public BoColumnPo getFkRelColumn() {
		return fkRelColumn;
	}

	public void setFkRelColumn(BoColumnPo fkRelColumn) {
		this.fkRelColumn = fkRelColumn;
	}

	/**
	 * Returns the live list, so changes made through it also show in getColumnList, getColumn and
	 * the key lookups.
	 */
	public List<BoColumnPo> getBoColumnList() {
		return boColumnList;
	}

	/**
	 * Accepts null. The key and name lookups then return an empty list or null, while
	 * getColumnList returns null.
	 */
	public void setBoColumnList(List<BoColumnPo> boColumnList) {
		this.boColumnList = boColumnList;
	}

	public List<BoTablePo> getSubTableList() {
		return subTableList;
	}

	/**
	 * Accepts null, and getSubTableByName then returns null. addSubTable requires this list to be
	 * non-null.
	 */
	public void setSubTableList(List<BoTablePo> subTableList) {
		this.subTableList = subTableList;
	}

	/** 追加子表 */
	public void addSubTable(BoTablePo subTable) {
		// Appends without checking for duplicates, so adding the same child twice lists it twice.
		subTableList.add(subTable);
	}

	/** 字段列表（与 boColumnList 为同一对象） */
	@Override
	@SuppressWarnings("unchecked")
	public List<Column> getColumnList() {
		// The double cast exposes boColumnList itself rather than a copy. The list must therefore
		// hold only BoColumnPo instances, since the other lookups iterate it as that type.
		return (List<Column>) (List<?>) boColumnList;
	}

	/** 主键字段 */
	public List<Column> getPrimayKey() {
		// A fresh list is built on each call, so callers may change the result without touching
		// the table.
		List<Column> list = new ArrayList<Column>();
		if (boColumnList == null) {
			return list;
		}
		for (BoColumnPo column : boColumnList) {
			// The constant-first comparison makes a null flag simply not match. For columns
			// flagged "Y", "n" and null, only the first is returned.
			if ("Y".equalsIgnoreCase(column.getIsPk())) {
				list.add(column);
			}
		}
		return list;
	}

	/** 外键字段 */
	public List<Column> getForeignKey() {
		List<Column> list = new ArrayList<Column>();
		if (boColumnList == null) {
			return list;
		}
		for (BoColumnPo column : boColumnList) {
			// Same rule as for primary keys: only "Y" or "y" marks a foreign key.
			if ("Y".equalsIgnoreCase(column.getIsFk())) {
				list.add(column);
			}
		}
		return list;
	}

	/** 按名称获取字段（忽略大小写） */
	public BoColumnPo getColumn(String columnName) {
		// A null name, or no columns at all, returns null without scanning.
		if (columnName == null || boColumnList == null || boColumnList.isEmpty()) {
			return null;
		}
		for (BoColumnPo column : boColumnList) {
			// Returns the first match ignoring case, so with columns ID and id a lookup of "Id"
			// gets ID. A column with a null name never matches.
			if (columnName.equalsIgnoreCase(column.getName())) {
				return column;
			}
		}
		return null;
	}

	/** 按名称获取直接子表（忽略大小写） */
	public BoTablePo getSubTableByName(String tableName) {
		// Searches only direct children, never grandchildren. An empty child list falls through to
		// null.
		if (tableName == null || subTableList == null) {
			return null;
		}
		for (BoTablePo subTable : subTableList) {
			// The first child whose name matches ignoring case wins. A child with a null name
			// never matches.
			if (tableName.equalsIgnoreCase(subTable.getName())) {
				return subTable;
			}
		}
		return null;
	}
}

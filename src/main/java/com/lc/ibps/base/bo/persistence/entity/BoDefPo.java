/*
 * Persistent form of a business object definition: its scalar settings, its attributes, its child
 * definitions and, for a child, the foreign key link to its parent. Definitions form a tree
 * through subDefList. Key attributes are found by code through getAttr, so pk and fk must hold
 * codes present in attrList to resolve. getCommonAttrList and getSubMap build new collections on
 * every call rather than caching them.
 */
package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.api.bo.model.IBoDef;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务对象定义
 */
public class BoDefPo implements IBoDef {

	private String id;
	private String code;
	private String name;
	private String desc;
	/** 数据格式 */
	private String dataFormat;
	/** 数据源别名 */
	private String dsAlias;
	/** 数据源名称 */
	private String dsName;
	/** 主键属性编码 */
	private String pk;
	/** 分类ID */
	private String typeId;
	/** 选项 */
	private String options;
	/** 是否生成表 */
	private String isCreateTable;
	private String state;
	private String status;
	/** 是否主定义 */
	private String isMain;
	/** 业务对象类型 */
	private String boType;
	/** 表名 */
	private String tblName;
	/** 本子定义的外键属性编码 */
	private String fk;
	/** 外键引用的父属性编码 */
	private String fromAttr;
	/** 关系类型 */
	private String relation;
	/** 保存方式 */
	private String saveType;
	/** 版本 */
	private Integer version;
	/** 版本数 */
	private Integer versionCount;
	/** 创建时间 */
	private Date createTime;
	/** 属性列表 */
	private List<BoAttributePo> attrList = new ArrayList<BoAttributePo>();
	/** 子定义列表 */
	private List<BoDefPo> subDefList = new ArrayList<BoDefPo>();
	/** 定义关系列表 */
	private List<BoDefRelPo> boDefRelList = new ArrayList<BoDefRelPo>();
	/** 外键引用的父属性 */
	private BoAttributePo fkRelAttribute;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getIsCreateTable() {
		return isCreateTable;
	}

	public void setIsCreateTable(String isCreateTable) {
		this.isCreateTable = isCreateTable;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getBoType() {
		return boType;
	}

	public void setBoType(String boType) {
		this.boType = boType;
	}

	public String getTblName() {
		return tblName;
	}

	public void setTblName(String tblName) {
		this.tblName = tblName;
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

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Integer getVersionCount() {
		return versionCount;
	}

	public void setVersionCount(Integer versionCount) {
		this.versionCount = versionCount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<BoAttributePo> getAttrList() {
		return attrList;
	}

	/**
	 * Replaces the list wholesale. If the list is set to null, getAttr and getCommonAttrList treat
	 * it as empty, but getAttrList then returns null.
	 */
	public void setAttrList(List<BoAttributePo> attrList) {
		this.attrList = attrList;
	}

	public List<BoDefPo> getSubDefList() {
		return subDefList;
	}

	public void setSubDefList(List<BoDefPo> subDefList) {
		this.subDefList = subDefList;
	}

	/**
	 * Returns the live list; with no setter, callers fill it through this reference.
	 */
	public List<BoDefRelPo> getBoDefRelList() {
		return boDefRelList;
	}

	public BoAttributePo getFkRelAttribute() {
		return fkRelAttribute;
	}

	public void setFkRelAttribute(BoAttributePo fkRelAttribute) {
		this.fkRelAttribute = fkRelAttribute;
	}

	/** 追加子定义 */
	public void addSubDef(BoDefPo subDef) {
		// Appends without checking for duplicates, so a repeated code leaves two entries here and
		// getSubMap keeps only the later one. Throws NullPointerException if setSubDefList has set
		// the list to null.
		subDefList.add(subDef);
	}

	/** 按编码获取属性 */
	public BoAttributePo getAttr(String code) {
		// A null code returns null at once. A definition with no pk or fk therefore yields null
		// from getPkAttr or getFkAttr rather than matching an attribute whose code is null.
		if (code == null || attrList == null) {
			return null;
		}
		// Linear scan that returns the first match; codes compare case-sensitively, so 'Id' does
		// not find 'id'.
		for (BoAttributePo attr : attrList) {
			if (code.equals(attr.getCode())) {
				return attr;
			}
		}
		return null;
	}

	/** 主键属性 */
	public BoAttributePo getPkAttr() {
		// Null when pk is unset or names no attribute in attrList.
		return getAttr(pk);
	}

	/** 外键属性 */
	public BoAttributePo getFkAttr() {
		return getAttr(fk);
	}

	/** 除主键、外键外的普通属性 */
	public List<BoAttributePo> getCommonAttrList() {
		List<BoAttributePo> list = new ArrayList<BoAttributePo>();
		if (attrList == null) {
			return list;
		}
		for (BoAttributePo attr : attrList) {
			String attrCode = attr.getCode();
			// Drops attributes whose code equals pk or fk. Example: attributes id, parentId and
			// title with pk 'id' and fk 'parentId' leave only title; with fk null, only id is
			// dropped. An attribute with a null code is kept.
			if (attrCode != null && (attrCode.equals(pk) || attrCode.equals(fk))) {
				continue;
			}
			list.add(attr);
		}
		return list;
	}

	/** 子定义编码 -> 子定义 */
	public Map<String, BoDefPo> getSubMap() {
		// Later entries overwrite earlier ones with the same code, and a null code becomes the
		// null key, which HashMap accepts.
		Map<String, BoDefPo> map = new HashMap<String, BoDefPo>();
		if (subDefList == null) {
			return map;
		}
		for (BoDefPo subDef : subDefList) {
			map.put(subDef.getCode(), subDef);
		}
		return map;
	}
}

/*
 * Declares a business data record with an id, a version, an owning definition and audit context
 * such as the current user, tenant and IP. Its values live in a named-value store. That store can
 * be filled from a serialized data string or merged with more data. It can be written back out as
 * a string, or turned into a nested map keyed by object code.
 */
package com.lc.ibps.api.bo.model;

import java.util.Date;
import java.util.Map;

/**
 * 业务数据对象
 */
public interface IDataObject {

	void setId(String id);

	String getId();

	String getCurUserId();

	String getTenantId();

	String getOptIp();

	/**
	 * 数据版本
	 */
	int getVersion();

	void setVersion(int version);

	/**
	 * 页面提交时的数据版本，0表示不校验
	 */
	int getPageVersion();

	String getDefId();

	void setDefId(String defId);

	void setCreateTime(Date createTime);

	Date getCreateTime();

	void setSaveType(String saveType);

	IBoDef getIboDef();

	void setIboDef(IBoDef boDef);

	String getString(String name);

	String getAttrName();

	void setAttrName(String attrName);

	/**
	 * 表单配置（JSON）
	 */
	String getFormOptions();

	/**
	 * 初始化缺省的数据结构
	 */
	void init();

	void merge(String data);

	void setData(String data);

	String getData();

	void set(String name, Object value);

	Object get(String name);

	String getDataType();

	Boolean isEmpty();

	/**
	 * 数据转为 {业务对象编码: {属性: 值, 子对象编码: Map或List}}
	 */
	Map<String, Object> instData2Map();
}

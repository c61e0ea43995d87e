/*
 * Stores one business object instance as a serialized data string tied to its definition id and
 * creation time.
 */
package com.lc.ibps.base.bo.persistence.entity;

import java.util.Date;

/**
 * 业务对象实例（JSON存储）
 */
public class BoInstancePo {

	private String id;
	/** 业务对象定义ID */
	private String defId;
	/** 实例数据(JSON) */
	private String instData;
	/** 创建时间 */
	private Date createTime;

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

	public String getInstData() {
		return instData;
	}

	public void setInstData(String instData) {
		this.instData = instData;
	}

	/**
	 * Returns the stored Date reference itself. Because Date is mutable, a caller changing it
	 * changes this object.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

/*
 * Holds the outcome of saving business data. This covers the save mode, whether the record was
 * added or updated, the saved record's id, and the definition and data object involved.
 */
package com.lc.ibps.api.bo.vo;

import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;

/**
 * 业务数据保存的结果。
 */
public class BoResultVo {
	/** 保存方式 */
	private String saveMode;
	/** 操作：add 或 upd */
	private String action;
	/** 保存记录的ID */
	private String resultId;
	/** 业务对象定义 */
	private IBoDef boDef;
	/** 数据对象 */
	private IDataObject dataObject;

	public BoResultVo() {
	}

	/**
	 * Save mode, definition and data object can be set here but have no getters. Only action and
	 * result id can be read back.
	 */
	public void setSaveMode(String saveMode) {
		this.saveMode = saveMode;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public void setBoDef(IBoDef boDef) {
		this.boDef = boDef;
	}

	public void setDataObject(IDataObject dataObject) {
		this.dataObject = dataObject;
	}
}

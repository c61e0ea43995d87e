/*
 * Bundles business object definitions and their parent-child relations for import or export. Both
 * lists start empty rather than null, and the add methods append to them.
 */
package com.lc.ibps.base.bo.persistence.vo;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;

/**
 * 业务对象导入导出的值对象。
 */
public class BoDefImpExpVo {
	/** 业务对象定义列表 */
	private List<BoDefPo> boDefList;
	/** 业务对象关系列表 */
	private List<BoDefRelPo> boDefRelList;

	public BoDefImpExpVo() {
		this(new ArrayList<BoDefPo>());
	}

	public BoDefImpExpVo(List<BoDefPo> boDefList) {
		// A null list is replaced by an empty one. A non-null list is kept as given, so later
		// additions also change the caller's list.
		this.boDefList = boDefList != null ? boDefList : new ArrayList<BoDefPo>();
		this.boDefRelList = new ArrayList<BoDefRelPo>();
	}

	public List<BoDefPo> getBoDefList() {
		return boDefList;
	}

	public List<BoDefRelPo> getBoDefRelList() {
		return boDefRelList;
	}

	public void setBoDefRelList(List<BoDefRelPo> boDefRelList) {
		this.boDefRelList = boDefRelList;
	}

	/**
	 * 追加一个业务对象定义。
	 */
	public void addBoDef(BoDefPo boDef) {
		if (boDefList == null) {
			boDefList = new ArrayList<BoDefPo>();
		}
		boDefList.add(boDef);
	}

	/**
	 * 追加业务对象关系，null时忽略。
	 */
	public void addBoDefRelList(List<BoDefRelPo> rels) {
		if (rels == null) {
			return;
		}
		// setBoDefRelList accepts null, so the list is recreated here before appending.
		if (boDefRelList == null) {
			boDefRelList = new ArrayList<BoDefRelPo>();
		}
		// Appends without removing duplicates, so passing the same relations twice stores them
		// twice.
		boDefRelList.addAll(rels);
	}
}

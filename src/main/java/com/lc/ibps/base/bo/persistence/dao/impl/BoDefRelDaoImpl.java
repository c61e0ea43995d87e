/*
 * Write-side MyBatis DAO for BoDefRelPo relation rows, offering deletes by parent id, by sub id or
 * by path prefix, each passing a named statement key and one value to deleteByKey.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoDefRelDao;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoDefRel 实体Dao
 * </pre>
 */
@Repository
public class BoDefRelDaoImpl extends MyBatisDaoImpl<String, BoDefRelPo> implements BoDefRelDao{
	
	private static final long serialVersionUID = -3458832524963546832L;

	@Override
	public String getNamespace() {
		return BoDefRelPo.class.getName();
	}

	@Override
	public void deleteByParentId(String parentId) {
		this.deleteByKey("deleteByParentId", parentId);
	}
	
	@Override
	public void deleteBySubId(String subId) {
		this.deleteByKey("deleteBySubId", subId);
	}
	
	/**
	 * Callers pass the bare path and the value sent gets a trailing %, so "a.b" becomes "a.b%"; a
	 * null path becomes "null%".
	 */
	@Override
	public void deleteByPath(String path) {
		this.deleteByKey("deleteByPath", path + "%");
	}

}

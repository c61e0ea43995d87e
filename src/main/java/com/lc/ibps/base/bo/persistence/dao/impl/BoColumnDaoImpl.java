/*
 * Write-side MyBatis DAO for BoColumnPo rows with String keys, adding a bulk delete of the column
 * rows belonging to one table id.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoColumnDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class BoColumnDaoImpl extends MyBatisDaoImpl<String, BoColumnPo> implements BoColumnDao {
	

	/**
	 * Same namespace as BoColumnQueryDaoImpl.
	 */
	@Override
	public String getNamespace() {
		return BoColumnPo.class.getName();
	}

	@Override
	public void deleteByTableId(String tableId) {
		this.deleteByKey("deleteByTableId", tableId);
	}
	
}

/*
 * Read-side counterpart of BoColumnDaoImpl for BoColumnPo, adding a lookup that returns the list
 * of column rows for one table id through the findByTableId statement key.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoColumnQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BoColumnQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoColumnPo> implements BoColumnQueryDao {
	@Override
	public String getNamespace() {
		return BoColumnPo.class.getName();
	}

	@Override
	public List<BoColumnPo> findByTableId(String tableId) {
		return this.findByKey("findByTableId", tableId);
	}
}

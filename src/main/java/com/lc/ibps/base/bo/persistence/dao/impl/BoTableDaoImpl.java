/*
 * Write-side DAO for business-object tables. Beyond the inherited MyBatis operations it only
 * supplies its namespace, the fully qualified BoTablePo class name.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoTableDao;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoTable 实体Dao
 * </pre>
 */
@Repository
public class BoTableDaoImpl extends MyBatisDaoImpl<String, BoTablePo> implements BoTableDao{
	
	@Override
	public String getNamespace() {
		return BoTablePo.class.getName();
	}

}

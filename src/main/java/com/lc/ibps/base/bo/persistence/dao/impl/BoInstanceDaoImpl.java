/*
 * Write-side DAO for business-object instances. It only names its namespace, the fully qualified
 * BoInstancePo class name, and relies on the inherited MyBatis operations for all else.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoInstanceDao;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoInstance 实体Dao
 * </pre>
 */
@Repository
public class BoInstanceDaoImpl extends MyBatisDaoImpl<String, BoInstancePo> implements BoInstanceDao{

	
	@Override
	public String getNamespace() {
		return BoInstancePo.class.getName();
	}
	
}

/*
 * Write-side DAO for business-object definitions that adds nothing to the inherited MyBatis
 * operations except its namespace, the fully qualified BoDefPo class name.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoDefDao;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoDef 实体Dao
 * </pre>
 */
@Repository
public class BoDefDaoImpl extends MyBatisDaoImpl<String, BoDefPo> implements BoDefDao{
	
	@Override
	public String getNamespace() {
		return BoDefPo.class.getName();
	}

}

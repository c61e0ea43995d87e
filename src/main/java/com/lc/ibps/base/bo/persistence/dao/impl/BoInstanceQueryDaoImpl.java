/*
 * Read-side DAO for business-object instances with no queries of its own. The inherited query
 * helpers run under the fully qualified BoInstancePo class name as namespace.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoInstanceQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoInstance 实体Dao
 * </pre>
 */
@Repository
public class BoInstanceQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoInstancePo> implements BoInstanceQueryDao{

	@Override
	public String getNamespace() {
		return BoInstancePo.class.getName();
	}
	
}

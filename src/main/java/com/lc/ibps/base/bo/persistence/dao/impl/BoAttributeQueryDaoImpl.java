/*
 * Read-side DAO for business-object attributes that lists them by definition id through findByKey.
 * Its namespace is the fully qualified BoAttributePo class name.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoAttributeQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BoAttributeQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoAttributePo> implements BoAttributeQueryDao{
	
	@Override
	public String getNamespace() {
		return BoAttributePo.class.getName();
	}
	
	@Override
	public List<BoAttributePo> findByDefId(String defId) {
		return this.findByKey("findByDefId", defId);
	}
	
}

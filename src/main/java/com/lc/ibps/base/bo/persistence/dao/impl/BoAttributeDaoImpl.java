/*
 * Write-side DAO for business-object attributes that adds a delete by definition id, passing the
 * bare id string to the deleteByDefId statement.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoAttributeDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class BoAttributeDaoImpl extends MyBatisDaoImpl<String,BoAttributePo> implements BoAttributeDao{
	
	
	@Override
	public String getNamespace() {
		return BoAttributePo.class.getName();
	}
	
	@Override
	public void deleteByDefId(String defId) {
		this.deleteByKey("deleteByDefId", defId);
	}
	
}

/*
 * Deletes attribute-column rows by definition id, by table id, or by both. Each method passes a
 * named statement key and its argument to the inherited deleteByKey. getNamespace returns the
 * fully qualified BoAttrColumnPo class name, so renaming or moving that class changes the
 * namespace.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoAttrColumn 实体Dao
 * </pre>
 */
@Repository
public class BoAttrColumnDaoImpl extends MyBatisDaoImpl<String, BoAttrColumnPo> implements BoAttrColumnDao{
	
	private static final long serialVersionUID = -3458832524963546832L;

	@Override
	public String getNamespace() {
		return BoAttrColumnPo.class.getName();
	}
		
	@Override
	public void deleteByDefId(String defId) {
		this.deleteByKey("deleteByDefId", defId);
	}

	@Override
	public void deleteByTableId(String tableId) {
		this.deleteByKey("deleteByTableId", tableId);
	}

	@Override
	public void deleteByDefTableId(String defId, String tableId) {
		// Both ids go into one parameter map under the keys defId and tableId, which the
		// deleteByDefTableId statement reads by name.
		this.deleteByKey("deleteByDefTableId", b().a("defId", defId).a("tableId", tableId).p());
	}

}

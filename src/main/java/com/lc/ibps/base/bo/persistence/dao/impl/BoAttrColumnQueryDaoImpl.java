/*
 * Reads attribute-column rows by combinations of definition id, table id, attribute code and field
 * name, using the inherited MyBatis query helpers. The getBy methods return one row through
 * getByKey, and the findBy methods return lists through findByKey. A lookup by a single id passes
 * the bare id string. A lookup by several keys puts its arguments into one parameter map whose key
 * names must match the statement's parameters.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoAttrColumn 实体Dao
 * </pre>
 */
@Repository
public class BoAttrColumnQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoAttrColumnPo> implements BoAttrColumnQueryDao {
	
	private static final long serialVersionUID = 8900312532651506358L;

	@Override
	public String getNamespace() {
		return BoAttrColumnPo.class.getName();
	}
	
	@Override
	public BoAttrColumnPo getByDefIdAttrCode(String defId, String attrCode) {
		// The keys defId and attrCode are the parameter names the getByDefIdAttrCode statement
		// reads, and getByKey returns a single row for them.
		return this.getByKey("getByDefIdAttrCode", b().a("defId", defId).a("attrCode", attrCode).p());
	}
	
	@Override
	public BoAttrColumnPo getByDefIdFieldName(String defId, String fieldName) {
		return this.getByKey("getByDefIdFieldName", b().a("defId", defId).a("fieldName", fieldName).p());
	}

	@Override
	public BoAttrColumnPo getByTableIdFieldName(String tableId, String fieldName) {
		return this.getByKey("getByTableIdFieldName", b().a("tableId", tableId).a("fieldName", fieldName).p());
	}

	@Override
	public BoAttrColumnPo getByDefIdTableIdFieldName(String defId, String tableId, String fieldName) {
		// A field name is narrowed by both a definition and a table, so all three keys go into the
		// map.
		return this.getByKey("getByDefIdTableIdFieldName", b().a("defId", defId).a("tableId", tableId).a("fieldName", fieldName).p());
	}

	@Override
	public List<BoAttrColumnPo> findByDefId(String defId) {
		return this.findByKey("findByDefId", defId);
	}

	@Override
	public List<BoAttrColumnPo> findByTableId(String tableId) {
		return this.findByKey("findByTableId", tableId);
	}

	@Override
	public List<BoAttrColumnPo> findByDefTableId(String defId, String tableId) {
		// Same defId and tableId pair as the single-row getters use, but findByKey returns every
		// matching row as a list.
		return this.findByKey("findByDefTableId", b().a("defId", defId).a("tableId", tableId).p());
	}

}

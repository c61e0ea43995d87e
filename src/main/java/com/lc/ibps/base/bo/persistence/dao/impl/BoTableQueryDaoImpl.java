/*
 * Looks up business-object tables by definition code, by definition code with a version, or by
 * parent id, and lists the tables of main definitions, all through the inherited query helpers.
 * Both getByDefCode overloads share one statement key and differ only in whether defVersion is in
 * the map.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoTableQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoTable 实体Dao
 * </pre>
 */
@Repository
public class BoTableQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoTablePo> implements BoTableQueryDao {
	
	@Override
	public String getNamespace() {
		return BoTablePo.class.getName();
	}

	@Override
	public BoTablePo getByDefCode(String defCode) {
		return this.getByKey("getByDefCode", b().a("defCode", defCode).p());
	}

	@Override
	public BoTablePo getByDefCode(String defCode, Integer defVersion) {
		// defVersion is an Integer, so a null version can still be put into the map.
		return this.getByKey("getByDefCode", b().a("defCode", defCode).a("defVersion", defVersion).p());
	}

	@Override
	public List<BoTablePo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", b().a("parentId", parentId).p());
	}

	@Override
	public List<BoTablePo> findByMainBodef() {
		// This method takes no parameter, so the statement key alone selects the rows.
		return this.findByKey("findByMainBodef");
	}

}

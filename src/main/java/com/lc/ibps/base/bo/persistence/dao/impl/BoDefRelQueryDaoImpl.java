/*
 * Read-side MyBatis DAO for BoDefRelPo relation rows, with lookups by parent id, sub id, parent
 * and sub pair, or parent id plus path prefix; findByParentId passes the bare id, the others a map
 * built with b().
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoDefRelQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoDefRel 实体Dao
 * </pre>
 */
@Repository
public class BoDefRelQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoDefRelPo> implements BoDefRelQueryDao {
	
	private static final long serialVersionUID = 8900312532651506358L;

	@Override
	public String getNamespace() {
		return BoDefRelPo.class.getName();
	}

	@Override
	public List<BoDefRelPo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", parentId);
	}

	/**
	 * Yields a single relation through getByKey, not a list.
	 */
	@Override
	public BoDefRelPo getByPSID(String parentId, String subId) {
		Map<String, Object> params = b().a("parentId", parentId).a("subId", subId).p();
		return this.getByKey("getByPSID", params);
	}

	@Override
	public List<BoDefRelPo> findBySubId(String subId) {
		return this.findByKey("findBySubId", b().a("subId", subId).p());
	}

	/**
	 * As in deleteByPath, "a.b" is sent as "a.b%".
	 */
	@Override
	public List<BoDefRelPo> findByPP(String parentId, String path) {
		return this.findByKey("findByPP", b().a("parentId", parentId).a("path", path + "%").p());
	}

}

/*
 * Reads table-relation rows by parent id, by a parent and sub id pair, or by parent id with a path
 * prefix, through the inherited query helpers. getByPSID returns one row, and the other two
 * methods return lists.
 */
package com.lc.ibps.base.bo.persistence.dao.impl;

import com.lc.ibps.base.bo.persistence.dao.BoTableRelQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：BoTableRel 实体Dao
 * </pre>
 */
@Repository
public class BoTableRelQueryDaoImpl extends MyBatisQueryDaoImpl<String, BoTableRelPo>
		implements BoTableRelQueryDao {
	private static final long serialVersionUID = 8900312532651506358L;
 
	@Override
	public String getNamespace() {
		return BoTableRelPo.class.getName();
	}

	@Override
	public List<BoTableRelPo> findByParentId(String parentId) {
		return this.findByKey("findByParentId", parentId);
	}

	@Override
	public BoTableRelPo getByPSID(String parentId, String subId) {
		// The map keys parentId and subId are the parameter names the getByPSID statement reads,
		// and getByKey returns a single row for them.
		Map<String, Object> params = b().a("parentId", parentId).a("subId", subId).p();
		return this.getByKey("getByPSID", params);
	}

	@Override
	public List<BoTableRelPo> findByPP(String parentId, String path) {
		// As in deleteByPath, % is appended, so parent p with path abc is queried with the pattern
		// abc%.
		return this.findByKey("findByPP", b().a("parentId", parentId).a("path", path + "%").p());
	}
}

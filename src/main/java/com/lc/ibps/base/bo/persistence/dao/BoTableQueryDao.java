/*
 * Query-side DAO for BoTablePo, fetching one table by definition code with an optional definition
 * version, listing tables by parent id, and listing those returned by findByMainBodef.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：物理表 CQDAO接口
 * </pre>
 */
public interface BoTableQueryDao extends IQueryDao<String, BoTablePo> {

	BoTablePo getByDefCode(String defCode);

	BoTablePo getByDefCode(String defCode, Integer defVersion);

	List<BoTablePo> findByParentId(String parentId);

	List<BoTablePo> findByMainBodef();

}

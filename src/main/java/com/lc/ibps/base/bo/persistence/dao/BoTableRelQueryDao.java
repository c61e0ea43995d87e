/*
 * Query-side DAO for BoTableRelPo, listing relations by parent id or by parent id and path, and
 * fetching one by a parent and sub id pair.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：BO表关联关系 CQDAO接口
 * </pre>
 */
public interface BoTableRelQueryDao extends IQueryDao<String, BoTableRelPo>{

	List<BoTableRelPo> findByParentId(String parentId);

	BoTableRelPo getByPSID(String  parentId, String subId);

	List<BoTableRelPo> findByPP(String parentId, String path);

}

/*
 * Query-side DAO for BoDefRelPo relations, looked up by parent id, by sub id, by a parent and sub
 * id pair, or by parent id together with a path.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：BO管理 CQDAO接口
 * </pre>
 */
public interface BoDefRelQueryDao extends IQueryDao<String, BoDefRelPo>{

	List<BoDefRelPo> findByParentId(String parentId);

	List<BoDefRelPo> findBySubId(String subId);

	BoDefRelPo getByPSID(String parentId, String subId);

	List<BoDefRelPo> findByPP(String parentId, String path);

}

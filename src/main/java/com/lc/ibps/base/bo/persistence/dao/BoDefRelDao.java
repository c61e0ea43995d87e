/*
 * Write-side DAO for BO definition relations, with bulk deletes keyed by parent id, by path, or by
 * sub id.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoDefRelPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：BO管理 DAO接口
 * </pre>
 */
public interface BoDefRelDao extends IDao<String, BoDefRelPo>{

	void deleteByParentId(String parentId);
	
	void deleteByPath(String path);

	void deleteBySubId(String subId);

}

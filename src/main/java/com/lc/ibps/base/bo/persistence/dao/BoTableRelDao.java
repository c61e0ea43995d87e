/*
 * Write-side DAO for BO table relations, with bulk deletes keyed by parent id or by relation path.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoTableRelPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：BO表关联关系 DAO接口
 * </pre>
 */
public interface BoTableRelDao extends IDao<String, BoTableRelPo>{

	void deleteByParentId(String parentId);
	
	void deleteByPath(String path);
	
}

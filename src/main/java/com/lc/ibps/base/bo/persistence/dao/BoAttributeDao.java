/*
 * Write-side DAO for BO attributes that adds removal of every attribute belonging to one
 * definition id.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：对象模型属性 DAO接口
 * </pre>
 */
public interface BoAttributeDao extends IDao<String, BoAttributePo>{

	void deleteByDefId(String defId);

}

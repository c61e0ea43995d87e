/*
 * Read-side DAO for BO attributes that adds a listing of every attribute belonging to one
 * definition id.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：对象模型属性 CQDAO接口
 * </pre>
 */
public interface BoAttributeQueryDao extends IQueryDao<String, BoAttributePo>{

	List<BoAttributePo> findByDefId(String defId);

}

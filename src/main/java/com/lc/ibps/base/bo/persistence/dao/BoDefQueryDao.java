/*
 * Query-side DAO for BoDefPo. It looks up definitions by parent id, sub id or code, and overloads
 * that take a version add that argument. It also checks whether a code already exists and returns
 * the highest version for a code.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：BO对象 CQDAO接口
 * </pre>
 */
public interface BoDefQueryDao extends IQueryDao<String, BoDefPo>{

	List<BoDefPo> findByParentId(String parentId);

	List<BoDefPo> findByCode(String code);
	
	BoDefPo getByCode(String code);

	List<BoDefPo> findByCode(String code, int version);
	
	BoDefPo getByCode(String code, int version);

	boolean isExistsCode(String code, String isMain, String id);

	boolean isExistsCode(String code, String isMain, String pid, String id);

	int getMaxVersion(String code);

	List<BoDefPo> findBySubId(String subId);

}

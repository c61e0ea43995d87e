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

	List<BoDefPo> findByCode(String name);
	
	BoDefPo getByCode(String name);

	List<BoDefPo> findByCode(String name, int version);
	
	BoDefPo getByCode(String name, int version);

	boolean isExistsCode(String identify, String type, String id);

	boolean isExistsCode(String identify, String type, String id, String subKey);

	int getMaxVersion(String code);

	List<BoDefPo> findBySubId(String subId);

}

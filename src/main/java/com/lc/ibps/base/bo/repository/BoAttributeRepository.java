package com.lc.ibps.base.bo.repository;

import com.lc.ibps.base.bo.domain.BoAttribute;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.framework.repository.IRepository;

/**
 * 
 * <pre> 
 * 描述：Bo类定义属性 服务接口
 * </pre>
 */
public interface BoAttributeRepository extends IRepository<String,BoAttributePo,BoAttribute>{
	
}

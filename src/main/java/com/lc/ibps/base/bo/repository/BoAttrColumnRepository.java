package com.lc.ibps.base.bo.repository;

import com.lc.ibps.base.bo.domain.BoAttrColumn;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.framework.repository.IRepository;

import java.util.List;

/**
 * <pre>
 * 描述：BO字段属性对应表 服务接口
 * </pre>
 */
public interface BoAttrColumnRepository extends IRepository<String, BoAttrColumnPo, BoAttrColumn> {
	
	/**
	 * 根据Bo定义ID获取实体列表
	 * @param defId
	 * @return
	 */
	List<BoAttrColumnPo> findByDefId(String  defId);

	/**
	 * 根据Bo定义ID，字段名称查找字段管理
	 * @param defId
	 * @param attrCode
	 * @return
	 */
	BoAttrColumnPo getByDefIdAttrCode(String defId, String attrCode);
	
}

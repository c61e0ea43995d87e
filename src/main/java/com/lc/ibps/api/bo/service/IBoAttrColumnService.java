/*
 * Looks up the mappings between object attributes and table columns, either all of them for a
 * definition or one by attribute code.
 */
package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IBoAttrColumn;

import java.util.List;

/**
 * 对象属性与表字段对应服务
 */
public interface IBoAttrColumnService {

	List<IBoAttrColumn> findByDefId(String defId);

	IBoAttrColumn getByDefIdAttrCode(String defId, String attrCode);
}

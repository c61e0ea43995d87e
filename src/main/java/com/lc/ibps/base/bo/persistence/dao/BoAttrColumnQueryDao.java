/*
 * Read-side DAO for attribute-to-column mappings. It looks up one mapping by definition and
 * attribute code, or by field name within a definition, a table or both. It also lists mappings by
 * definition, by table, or by both.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * 物理表字段属性CQDAO接口
 *
 */
public interface BoAttrColumnQueryDao extends IQueryDao<String, BoAttrColumnPo> {

	BoAttrColumnPo getByDefIdAttrCode(String defId, String attributeCode);

    BoAttrColumnPo getByDefIdFieldName(String defId, String fieldName);

    BoAttrColumnPo getByTableIdFieldName(String tableId, String fieldName);

    BoAttrColumnPo getByDefIdTableIdFieldName(String defId, String tableId, String fieldName);

    List<BoAttrColumnPo> findByDefId(String defId);

    List<BoAttrColumnPo> findByTableId(String tableId);

    List<BoAttrColumnPo> findByDefTableId(String defId, String tableId);

}

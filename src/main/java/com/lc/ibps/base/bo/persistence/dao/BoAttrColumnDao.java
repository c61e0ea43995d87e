/*
 * Write-side DAO for attribute-to-column mappings that adds bulk deletes scoped by definition, by
 * table, or by both; reads go through BoAttrColumnQueryDao.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * 物理表字段属性DAO接口。
 *
 */
public interface BoAttrColumnDao extends IDao<String, BoAttrColumnPo> {

    void deleteByDefId(String defId);

    void deleteByTableId(String tableId);

    void deleteByDefTableId(String defId, String tableId);

}

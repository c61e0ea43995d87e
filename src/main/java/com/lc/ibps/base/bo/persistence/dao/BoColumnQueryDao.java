/*
 * Read-side DAO for physical table columns that adds a listing of every column belonging to one
 * table id.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * <pre> 
 * 描述：物理字段 CQDAO接口
 * </pre>
 */
public interface BoColumnQueryDao extends IQueryDao<String, BoColumnPo> {

  List<BoColumnPo> findByTableId(String tableId);

}

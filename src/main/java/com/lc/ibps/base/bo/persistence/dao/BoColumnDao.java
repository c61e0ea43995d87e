/*
 * Write-side DAO for physical table columns that adds removal of every column belonging to one
 * table id.
 */
package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：物理字段 DAO接口
 * </pre>
 */
public interface BoColumnDao extends IDao<String, BoColumnPo>{

  void deleteByTableId(String tableId);

}

package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：物理表 DAO接口
 * </pre>
 */
public interface BoTableDao extends IDao<String, BoTablePo>{

}

package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoInstancePo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：BO实例 DAO接口
 * </pre>
 */
public interface BoInstanceDao extends IDao<String, BoInstancePo>{

}

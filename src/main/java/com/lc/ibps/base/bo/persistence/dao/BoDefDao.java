package com.lc.ibps.base.bo.persistence.dao;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre> 
 * 描述：BO对象 DAO接口
 * </pre>
 */
public interface BoDefDao extends IDao<String, BoDefPo>{

}

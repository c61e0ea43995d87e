package com.lc.ibps.base.bo.repository;

import com.lc.ibps.base.bo.domain.BoColumn;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.framework.repository.IRepository;

/**
 * <pre>
 * 描述：bo列信息 服务接口
 * </pre>
 */

public interface BoColumnRepository extends IRepository<String,BoColumnPo,BoColumn>{

}

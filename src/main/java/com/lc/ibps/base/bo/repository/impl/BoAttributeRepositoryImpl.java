/*
 * Wraps BoAttributePo records in BoAttribute domain objects obtained through AppUtil.getBean,
 * either around a new empty record or a record the caller supplies. It also gives the injected
 * BoAttributeQueryDao to the AbstractRepository base through getQueryDao.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.base.bo.domain.BoAttribute;
import com.lc.ibps.base.bo.persistence.dao.BoAttributeQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.repository.BoAttributeRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Bo类定义属性 服务实现类
 * </pre>
 */
@Repository
public class BoAttributeRepositoryImpl extends AbstractRepository<String, BoAttributePo, BoAttribute> implements BoAttributeRepository{
	@Resource
	private BoAttributeQueryDao boAttributeQueryDao;
	
	@Override
	public BoAttribute newInstance() {
		BoAttributePo po = new BoAttributePo();
		BoAttribute bean = AppUtil.getBean(BoAttribute.class);
		bean.setData(po);
		return bean;
	}

	@Override
	public BoAttribute newInstance(BoAttributePo po) {
		// Unlike the no-argument form, this one attaches the caller's record directly instead of
		// creating a new one.
		BoAttribute bean = AppUtil.getBean(BoAttribute.class);
		bean.setData(po);
		return bean;
	}

	@Override
	protected IQueryDao<String, BoAttributePo> getQueryDao() {
		// Only the injected DAO is returned here, and this class adds no query methods of its own.
		return boAttributeQueryDao;
	}
}

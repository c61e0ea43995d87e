/*
 * Follows the same pattern for bo columns. Each newInstance gets a BoColumn from AppUtil.getBean
 * and attaches a BoColumnPo through setData. getQueryDao exposes the injected BoColumnQueryDao to
 * the AbstractRepository base.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.base.bo.domain.BoColumn;
import com.lc.ibps.base.bo.persistence.dao.BoColumnQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.bo.repository.BoColumnRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：bo列信息 服务接口实现
 * </pre>
 */
@Repository
public class BoColumnRepositoryImpl extends AbstractRepository<String,BoColumnPo,BoColumn> implements BoColumnRepository{
	@Resource
	private BoColumnQueryDao boColumnQueryDao;

	@Override
	public BoColumn newInstance() {
		// The record is created before the bean is fetched, and both newInstance forms end with
		// setData, so every returned bean has had its data set.
		BoColumnPo po = new BoColumnPo();
		BoColumn bean = AppUtil.getBean(BoColumn.class);
		bean.setData(po);
		return bean;
	}
	
	@Override
	public BoColumn newInstance(BoColumnPo po) {
		BoColumn bean = AppUtil.getBean(BoColumn.class);
		bean.setData(po);
		return bean;
	}

	@Override
	protected IQueryDao<String, BoColumnPo> getQueryDao() {
		return boColumnQueryDao;
	}
}

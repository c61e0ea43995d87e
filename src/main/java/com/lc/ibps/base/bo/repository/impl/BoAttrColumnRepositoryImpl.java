/*
 * Builds BoAttrColumn domain objects around BoAttrColumnPo records and answers lookups by
 * definition id, or by definition id plus attribute code. Each newInstance takes a bean from
 * AppUtil.getBean and attaches a record to it through setData. Every query goes to the injected
 * BoAttrColumnQueryDao, which getQueryDao also hands to the AbstractRepository base.
 */
package com.lc.ibps.base.bo.repository.impl;

import com.lc.ibps.base.bo.domain.BoAttrColumn;
import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnQueryDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.bo.repository.BoAttrColumnRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：BO字段属性对应表 服务接口实现
 * </pre>
 */
@Repository
public class BoAttrColumnRepositoryImpl extends AbstractRepository<String,BoAttrColumnPo, BoAttrColumn> implements BoAttrColumnRepository{
	@Resource
	private BoAttrColumnQueryDao boAttrColumnQueryDao;
	
	@Override
	public BoAttrColumn newInstance() {
		// A new empty BoAttrColumnPo is made here so the returned bean always carries a record the
		// caller can fill in.
		BoAttrColumnPo po = new BoAttrColumnPo();
		BoAttrColumn bean = AppUtil.getBean(BoAttrColumn.class);
		bean.setData(po);
		return bean;
	}
	
	@Override
	public BoAttrColumn newInstance(BoAttrColumnPo po) {
		BoAttrColumn bean = AppUtil.getBean(BoAttrColumn.class);
		bean.setData(po);
		return bean;
	}

	@Override
	protected IQueryDao<String,BoAttrColumnPo> getQueryDao() {
		return boAttrColumnQueryDao;
	}

	@Override
	public List<BoAttrColumnPo> findByDefId(String defId) {
		// The DAO's list is returned as is, with no filtering, sorting or null check in this
		// class.
		return boAttrColumnQueryDao.findByDefId(defId);
	}

	@Override
	public BoAttrColumnPo getByDefIdAttrCode(String defId, String attrCode) {
		return boAttrColumnQueryDao.getByDefIdAttrCode(defId,attrCode);
	}
}

/*
 * Provides a prototype-scoped, transactional domain object for business object tables. It is
 * backed by a DAO fetched from the application context.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.base.bo.persistence.dao.BoTableDao;
import com.lc.ibps.base.bo.persistence.entity.BoTablePo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BoTable extends AbstractDomain<String, BoTablePo> {
	
	private BoTableDao boTableDao = null;
	
	/**
	 * Looks up the table DAO bean from the application context and registers it with the base
	 * class through setDao.
	 */
	protected void init(){
		this.boTableDao =AppUtil.getBean(BoTableDao.class);
		this.setDao(this.boTableDao);
	}
}

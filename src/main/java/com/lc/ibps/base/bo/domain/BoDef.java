/*
 * Provides a prototype-scoped, transactional domain object for business object definitions. It is
 * backed by a DAO fetched from the application context.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.base.bo.persistence.dao.BoDefDao;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BoDef extends AbstractDomain<String, BoDefPo> {
	
	private BoDefDao boDefDao = null;
	
	/**
	 * Looks up the DAO bean from the application context and registers it with the base class
	 * through setDao.
	 */
	protected void init(){
		this.boDefDao =AppUtil.getBean(BoDefDao.class);
		this.setDao(this.boDefDao);
	}
}

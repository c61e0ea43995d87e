/*
 * Domain object for BoAttributePo records whose data access goes through BoAttributeDao, fetched
 * from the application context and registered with the inherited base.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.base.bo.persistence.dao.BoAttributeDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BoAttribute extends AbstractDomain<String, BoAttributePo> {
	
	/**
	 * Stays null until init looks up the bean.
	 */
	private BoAttributeDao boAttributeDao = null;
	
	protected void init(){
		this.boAttributeDao =AppUtil.getBean(BoAttributeDao.class);
		this.setDao(this.boAttributeDao);
	}
}

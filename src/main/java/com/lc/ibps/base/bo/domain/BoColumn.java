/*
 * Domain object for BoColumnPo records whose data access goes through BoColumnDao, fetched from
 * the application context and registered with the inherited base.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.base.bo.persistence.dao.BoColumnDao;
import com.lc.ibps.base.bo.persistence.entity.BoColumnPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BoColumn extends AbstractDomain<String, BoColumnPo> {
	
	/**
	 * Stays null until init looks up the bean.
	 */
	private BoColumnDao boColumnDao = null;
	
	protected void init(){
		this.boColumnDao =AppUtil.getBean(BoColumnDao.class);
		this.setDao(this.boColumnDao);
	}
}

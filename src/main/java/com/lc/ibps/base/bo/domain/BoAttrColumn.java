/*
 * Domain object for BoAttrColumnPo records whose data access goes through BoAttrColumnDao, fetched
 * from the application context and registered with the inherited base.
 */
package com.lc.ibps.base.bo.domain;

import com.lc.ibps.base.bo.persistence.dao.BoAttrColumnDao;
import com.lc.ibps.base.bo.persistence.entity.BoAttrColumnPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BoAttrColumn extends AbstractDomain<String, BoAttrColumnPo> {
	
	/**
	 * Stays null until init looks up the bean.
	 */
	private BoAttrColumnDao boAttrColumnDao = null;
	
	protected void init(){
		this.boAttrColumnDao =AppUtil.getBean(BoAttrColumnDao.class);
		this.setDao(this.boAttrColumnDao);
	}
}

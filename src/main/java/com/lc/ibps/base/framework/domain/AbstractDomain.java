/*
 * Base for domain objects that hold one persistence object and a DAO set by subclasses; init is an
 * empty post-injection hook for subclasses to override.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.framework.persistence.dao.IDao;

import javax.annotation.PostConstruct;

/**
 * 领域对象基类，注入完成后调用init()
 */
public abstract class AbstractDomain<PK, P> {

	private IDao<PK, P> dao;

	private P data;

	@PostConstruct
	protected void init() {
	}

	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	public void setData(P data) {
		this.data = data;
	}

	public P getData() {
		return data;
	}
}

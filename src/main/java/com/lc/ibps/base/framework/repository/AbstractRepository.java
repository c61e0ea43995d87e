/*
 * Base repository that delegates get to the subclass's query DAO; both newInstance methods are
 * left for subclasses.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * 仓库基类
 */
public abstract class AbstractRepository<PK, P, D> implements IRepository<PK, P, D> {

	protected abstract IQueryDao<PK, P> getQueryDao();

	@Override
	public P get(PK id) {
		return getQueryDao().get(id);
	}

	protected QueryBuilder createQueryBuilder() {
		return new QueryBuilder();
	}
}

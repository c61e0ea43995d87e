package com.lc.ibps.base.framework.persistence.dao;

/**
 * 持久化对象的写操作
 *
 * @param <PK> 主键类型
 * @param <P> 持久化对象类型
 */
public interface IDao<PK, P> {

	void create(P po);

	void update(P po);

	@SuppressWarnings("unchecked")
	void deleteByIds(PK... ids);
}

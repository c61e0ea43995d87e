package com.lc.ibps.base.framework.repository;

/**
 * 仓库：按主键取持久化对象，创建领域对象
 *
 * @param <PK> 主键类型
 * @param <P> 持久化对象类型
 * @param <D> 领域对象类型
 */
public interface IRepository<PK, P, D> {

	P get(PK id);

	D newInstance();

	D newInstance(P po);
}

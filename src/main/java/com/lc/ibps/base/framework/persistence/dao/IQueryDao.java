package com.lc.ibps.base.framework.persistence.dao;

import java.util.List;
import java.util.Map;

/**
 * 持久化对象的查询操作
 *
 * @param <PK> 主键类型
 * @param <P> 持久化对象类型
 */
public interface IQueryDao<PK, P> {

	/**
	 * 按主键查询，不存在时返回null
	 */
	P get(PK id);

	List<P> findByIds(List<PK> ids);

	/**
	 * 统计符合条件（属性名=值）的记录数
	 */
	Integer count(Map<String, Object> filter);
}

/*
 * Implements the IQueryDao reads by running MyBatis selects named namespace.key, so get, findByIds
 * and count map to statements with those keys. Single-row reads go through getOne, which selects a
 * list and takes its first element instead of requiring exactly one row.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;

/**
 * 基于MyBatis的查询操作，语句ID为 命名空间.sqlKey
 */
public abstract class MyBatisQueryDaoImpl<PK, P> implements IQueryDao<PK, P> {

	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	/**
	 * MyBatis映射文件的命名空间
	 */
	public abstract String getNamespace();

	@Override
	public P get(PK id) {
		return getByKey("get", id);
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		// The ids list is passed as given under the "ids" parameter.
		return findByKey("findByIds", b().a("ids", ids).p());
	}

	@Override
	public Integer count(Map<String, Object> filter) {
		// count goes through getOne, so the statement's first result is cast to Integer without a
		// check, and no rows gives null.
		return getOne("count", filter);
	}

	protected P getByKey(String sqlKey, Object param) {
		return getOne(sqlKey, param);
	}

	protected List<P> findByKey(String sqlKey, Object param) {
		return sqlSessionTemplate.selectList(getNamespace() + "." + sqlKey, param);
	}

	protected List<P> findByKey(String sqlKey) {
		return sqlSessionTemplate.selectList(getNamespace() + "." + sqlKey);
	}

	/**
	 * 查询第一条记录，没有时返回null
	 */
	protected <T> T getOne(String sqlKey, Object param) {
		List<T> list = sqlSessionTemplate.selectList(getNamespace() + "." + sqlKey, param);
		// Taking the first row avoids the exception selectOne raises on several rows; any extra
		// rows are ignored.
		return list.isEmpty() ? null : list.get(0);
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}
}

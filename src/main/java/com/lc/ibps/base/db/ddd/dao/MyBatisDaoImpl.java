/*
 * Implements the IDao writes through an injected SqlSessionTemplate. Each write runs the MyBatis
 * statement named by the subclass's namespace plus a fixed key: create, update or deleteByIds.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;

import java.util.Arrays;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;

/**
 * 基于MyBatis的写操作，语句ID为 命名空间.sqlKey
 */
public abstract class MyBatisDaoImpl<PK, P> implements IDao<PK, P> {

	@Resource
	private SqlSessionTemplate sqlSessionTemplate;

	/**
	 * MyBatis映射文件的命名空间
	 */
	public abstract String getNamespace();

	@Override
	public void create(P po) {
		sqlSessionTemplate.insert(getNamespace() + ".create", po);
	}

	@Override
	public void update(P po) {
		sqlSessionTemplate.update(getNamespace() + ".update", po);
	}

	@SafeVarargs
	@Override
	public final void deleteByIds(PK... ids) {
		// Null or empty id arrays skip the database, so the statement never runs with an empty ids
		// list.
		if (ids == null || ids.length == 0) {
			return;
		}
		// The mapper's deleteByIds statement receives the ids as a list under the "ids" parameter.
		deleteByKey("deleteByIds", b().a("ids", Arrays.asList(ids)).p());
	}

	protected void deleteByKey(String sqlKey, Object param) {
		sqlSessionTemplate.delete(getNamespace() + "." + sqlKey, param);
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}
}

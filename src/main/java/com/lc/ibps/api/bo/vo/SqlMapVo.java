/*
 * Mutable holder that carries one SQL statement to execution: a single parameter array for a query
 * or a list of arrays for batch writes, plus the data source alias, a main-table flag and the main
 * key value. Fields stay null or false until set.
 */
package com.lc.ibps.api.bo.vo;

import java.util.List;

/**
 * SQL及其参数的映射对象。
 */
public class SqlMapVo {
	/** SQL语句 */
	private String sql;
	/** 查询参数 */
	private Object[] param;
	/** 批量参数（增、删、改） */
	private List<Object[]> params;
	/** 数据源别名 */
	private String dsAlias;
	/** 是否主表 */
	private boolean main;
	/** 主键值 */
	private String mainKey;

	public SqlMapVo() {
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getParam() {
		return param;
	}

	public void setParam(Object[] param) {
		this.param = param;
	}

	public List<Object[]> getParams() {
		return params;
	}

	public void setParams(List<Object[]> params) {
		this.params = params;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public String getMainKey() {
		return mainKey;
	}

	public void setMainKey(String mainKey) {
		this.mainKey = mainKey;
	}
}

/*
 * Collects field-to-value filters; adding a field twice keeps its last value, and build returns
 * the live map rather than a copy.
 */
package com.lc.ibps.base.framework.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询条件构造器：属性名=值
 */
public class QueryBuilder {

	private final Map<String, Object> filters = new HashMap<String, Object>();

	public QueryBuilder addFilter(String field, Object value) {
		filters.put(field, value);
		return this;
	}

	public Map<String, Object> build() {
		return filters;
	}
}

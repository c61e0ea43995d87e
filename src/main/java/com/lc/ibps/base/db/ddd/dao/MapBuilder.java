/*
 * Fluent builder for parameter maps; a repeated key keeps its last value, and p() returns the live
 * map rather than a copy.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询参数构造器：b().a(key, value).p()
 */
public class MapBuilder {

	private final Map<String, Object> params = new HashMap<String, Object>();

	public MapBuilder a(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public Map<String, Object> p() {
		return params;
	}
}

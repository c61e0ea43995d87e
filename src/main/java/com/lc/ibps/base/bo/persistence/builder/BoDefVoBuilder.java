/*
 * Static-only holder of a build method that takes JSON data and a save type and is declared to
 * return a BoDefVo.
 */
package com.lc.ibps.base.bo.persistence.builder;

import com.lc.ibps.base.bo.persistence.vo.BoDefVo;

/**
 * BO的视图构造器
 *
 */
public class BoDefVoBuilder {
	/**
	 * The private constructor blocks instantiation, so callers use the static build method.
	 */
	private BoDefVoBuilder() {

	}

	public static BoDefVo build(String jsonData, String saveType) {
		return null;
	}
}

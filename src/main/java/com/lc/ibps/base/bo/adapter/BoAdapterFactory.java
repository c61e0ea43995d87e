/*
 * Looks up a format adapter in the application's bean registry by the bean name type plus
 * "BoAdapter".
 */
package com.lc.ibps.base.bo.adapter;

import com.lc.ibps.base.bo.exception.NoMatchAdapterFoundException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;

public class BoAdapterFactory {

	private BoAdapterFactory() {

	}

	public static BoAdapter get(String type) {
		BoAdapter boAdapter = (BoAdapter) AppUtil.getBean(type + "BoAdapter");
		// For example, type "json" resolves bean "jsonBoAdapter"; an empty result raises
		// NoMatchAdapterFoundException.
		if (BeanUtils.isEmpty(boAdapter)) {
			throw new NoMatchAdapterFoundException("未找到匹配数据类型为:" + type + "的适配器");
		}

		return boAdapter;
	}
}

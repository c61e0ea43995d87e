/*
 * Looks up a BoTableStrategy bean by the name dataFormat.value() + "BoTableStrategy" and throws
 * NoMatchStrategyFoundException when that lookup yields an empty result, so callers never receive
 * null.
 */
package com.lc.ibps.base.bo.strategy;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.exception.NoMatchStrategyFoundException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;

public class BoTableStrategyFactory {

	private BoTableStrategyFactory() {
	}

	public static BoTableStrategy get(DataFormat dataFormat) {
		BoTableStrategy strategy=(BoTableStrategy) AppUtil.getBean(dataFormat.value() + "BoTableStrategy");
		if(BeanUtils.isEmpty(strategy)){
			throw new NoMatchStrategyFoundException("未找到匹配数据类型为:" + dataFormat.value() + "的策略");
		}
		return strategy;
	}
}

/*
 * Resolves a BoDefStrategy bean for a data format by building its bean name from the format value,
 * and throws NoMatchStrategyFoundException when no such bean is returned.
 */
package com.lc.ibps.base.bo.strategy;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.exception.NoMatchStrategyFoundException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;

public class BoDefStrategyFactory {

	private BoDefStrategyFactory(){}

	public static BoDefStrategy get(DataFormat dataFormat) {
		// The bean name is value() plus "BoDefStrategy", so a value of "x" looks up
		// "xBoDefStrategy".
		BoDefStrategy strategy=(BoDefStrategy) AppUtil.getBean(dataFormat.value() + "BoDefStrategy");
		if(BeanUtils.isEmpty(strategy)){
			throw new NoMatchStrategyFoundException("未找到匹配数据类型为:" + dataFormat.value() + "的策略");
		}
		return strategy;
	}
}

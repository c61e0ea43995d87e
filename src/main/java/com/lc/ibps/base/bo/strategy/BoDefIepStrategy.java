package com.lc.ibps.base.bo.strategy;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.bo.persistence.vo.BoDefImpExpVo;

import java.util.List;

public interface BoDefIepStrategy {
	/**
	 * 解析导入的字符串
	 * @param str
	 * @return
	 */
	BoDefImpExpVo parse(String str);
	
	/**
	 * 根据boDef列表转换成字符串 （至多一层，无树结构）
	 * @param boDefPoList
	 * @return
	 */
	String load(List<BoDefPo> boDefPoList);
	
	/**
	 * 根据BoDefImpExpVo转换成字符串 （树结构）
	 * @param boDefImpExpVo
	 * @return
	 */
	String load(BoDefImpExpVo boDefImpExpVo);
	
	/**
	 * 获得数据类型
	 * @return
	 */
	DataFormat getDataFormat();
}

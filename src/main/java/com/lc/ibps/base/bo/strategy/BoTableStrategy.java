package com.lc.ibps.base.bo.strategy;

import com.lc.ibps.base.bo.persistence.entity.BoTablePo;

/**
 * BOTable策略接口
 *
 */
public interface BoTableStrategy {
	/**
	 * 解析从数据库获取的表信息生成的Json字符串
	 *
	 * @param json
	 * @return
	 */
	BoTablePo parseFromDB(String json);

	/**
	 * 获取来源的数据格式
	 *
	 * @return
	 */
	String getDataFormat();
}

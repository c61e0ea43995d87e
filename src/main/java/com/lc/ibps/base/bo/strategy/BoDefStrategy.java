package com.lc.ibps.base.bo.strategy;

import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.Map;

/**
 * Converts business object definitions between a string form and BoDefPo. Each implementation
 * handles the format returned by getDataFormat.
 */
public interface BoDefStrategy {
	/**
	 * 解析导入的字符串
	 * 
	 * @param json
	 * @return
	 */
	BoDefPo parse(String json);

	/**
	 * 解析从数据库获取的表信息生成的Json字符串
	 * 
	 * @param json
	 * @return
	 */
	BoDefPo parseFromDB(String json);

	/**
	 * 加载导出的BoDefPO对象成数据字符串
	 * @param po
	 * @return
	 */
	String load(BoDefPo po);

	/**
	 * 获得数据类型
	 * @return
	 */
	DataFormat getDataFormat();

	/**
	 * 根据Table 对象更新 BoDefPo 对象
	 * @param po
	 * @param tableMap (Map类型<BoDefPo的ID,Table>)
	 */
	void updateFromTable(BoDefPo po, Map<String, Table> tableMap);
}

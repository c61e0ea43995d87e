package com.lc.ibps.base.framework.table;

/**
 * 数据库表元数据
 */
public interface ITableMeta {

	/**
	 * 当前数据库中是否已有该表（忽略大小写）
	 */
	boolean isTableExist(String tableName);
}

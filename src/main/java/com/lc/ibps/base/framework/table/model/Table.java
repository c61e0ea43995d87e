/*
 * Table model that exposes nothing but its column list.
 */
package com.lc.ibps.base.framework.table.model;

import java.util.List;

/**
 * 数据库表模型
 */
public interface Table {

	List<Column> getColumnList();
}

/*
 * Names the default data source, whose alias is the Spring bean name "dataSource".
 */
package com.lc.ibps.base.datasource.dynamic;

/**
 * 数据源工具：数据源别名即上下文中DataSource的Bean名称
 */
public class DataSourceUtil {

	/**
	 * 默认数据源的Bean名称
	 */
	private static final String DEFAULT_DS_ALIAS = "dataSource";

	private DataSourceUtil() {
	}

	public static String getDefaultDsAlias() {
		return DEFAULT_DS_ALIAS;
	}
}

/*
 * Builds a new JdbcTemplate on each call, around the DataSource bean whose bean name is the alias.
 */
package com.lc.ibps.base.db.util;

import com.lc.ibps.base.core.util.AppUtil;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 按数据源别名取JdbcTemplate
 */
public class TableMetaUtil {

	private TableMetaUtil() {
	}

	public static JdbcTemplate getJdbcTemplateByDsAlias(String dsAlias) {
		// An unknown alias gives a null bean, which JdbcTemplate rejects; a bean that isn't a
		// DataSource fails the cast.
		return new JdbcTemplate((DataSource) AppUtil.getBean(dsAlias));
	}
}

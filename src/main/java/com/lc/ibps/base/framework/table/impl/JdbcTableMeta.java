/*
 * Reports whether a table exists in the injected JdbcTemplate's current catalog by scanning JDBC
 * metadata.
 */
package com.lc.ibps.base.framework.table.impl;

import com.lc.ibps.base.framework.table.ITableMeta;

import java.sql.ResultSet;

import javax.annotation.Resource;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 通过JDBC元数据读取默认数据源的表信息
 */
@Component
public class JdbcTableMeta implements ITableMeta {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public boolean isTableExist(String tableName) {
		return jdbcTemplate.execute((ConnectionCallback<Boolean>) con -> {
			// Schema and name patterns are null, so every table in the catalog is listed and
			// compared in Java; only TABLE types are requested, so views are left out.
			try (ResultSet rs = con.getMetaData().getTables(con.getCatalog(), null, null, new String[] { "TABLE" })) {
				while (rs.next()) {
					// The case-insensitive compare matches names whether the database stores them
					// in upper or lower case.
					if (rs.getString("TABLE_NAME").equalsIgnoreCase(tableName)) {
						return true;
					}
				}
			}
			return false;
		});
	}
}

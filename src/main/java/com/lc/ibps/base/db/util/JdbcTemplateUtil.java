/*
 * Runs one insert through JdbcTemplate and returns the key the database generated for the new row.
 */
package com.lc.ibps.base.db.util;

import java.sql.PreparedStatement;
import java.sql.Statement;

import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * JdbcTemplate工具
 */
public class JdbcTemplateUtil {

	private JdbcTemplateUtil() {
	}

	/**
	 * 执行插入并返回数据库生成的自增主键（MySQL）
	 */
	public static Long insertAndGetAutoIncrementId(JdbcTemplate jdbcTemplate, String sql, Object[] params) {
		KeyHolder keyHolder = new GeneratedKeyHolder();
		jdbcTemplate.update(con -> {
			// RETURN_GENERATED_KEYS makes the driver report the new key, and update stores it in
			// keyHolder.
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			new ArgumentPreparedStatementSetter(params).setValues(ps);
			return ps;
		}, keyHolder);
		// getKey throws if several keys come back and returns null if none do, in which case
		// longValue throws a NullPointerException.
		return keyHolder.getKey().longValue();
	}
}

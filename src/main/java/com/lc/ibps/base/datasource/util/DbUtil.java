/*
 * Finds the database type behind a data-source alias by reading the JDBC product name once, then
 * caches the normalised result per alias for the life of the process.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.datasource.dynamic.DataSourceUtil;
import com.lc.ibps.base.db.util.TableMetaUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.ConnectionCallback;

/**
 * 数据库类型：mysql（MySQL、MariaDB）、postgres、oracle，其余为产品名小写
 */
public class DbUtil {

	private static final Map<String, String> DB_TYPES = new ConcurrentHashMap<String, String>();

	private DbUtil() {
	}

	public static String getDBtypeByAliases(String dsAlias) {
		// computeIfAbsent runs the lookup only on the first request for an alias. A failure stores
		// no entry, so the next call tries again, and a null alias makes ConcurrentHashMap throw.
		return DB_TYPES.computeIfAbsent(dsAlias, alias -> toDbType(TableMetaUtil.getJdbcTemplateByDsAlias(alias)
				.execute((ConnectionCallback<String>) con -> con.getMetaData().getDatabaseProductName())));
	}

	public static String getCurDBtype() {
		return getDBtypeByAliases(DataSourceUtil.getDefaultDsAlias());
	}

	private static String toDbType(String productName) {
		// Example: "MariaDB" gives "mysql" and "PostgreSQL" gives "postgres", while an unmatched
		// name such as "Foo DB" comes back as "foo db".
		String name = productName.toLowerCase();
		if (name.contains("mysql") || name.contains("mariadb")) {
			return "mysql";
		} else if (name.contains("postgres")) {
			return "postgres";
		} else if (name.contains("oracle")) {
			return "oracle";
		}
		return name;
	}
}

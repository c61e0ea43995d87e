/*
 * Makes a random 32-character hex primary key from a UUID with its hyphens removed.
 */
package com.lc.ibps.base.db.id;

import java.util.UUID;

/**
 * 主键生成工具。
 */
public class UniqueIdUtil {

	private UniqueIdUtil() {
	}

	/** 生成32位无横线UUID主键。 */
	public static String getId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

/*
 * Null-safe collection emptiness check; its simple name clashes with java.util.Collections.
 */
package com.lc.ibps.base.core.util;

import java.util.Collection;

/**
 * 集合工具。
 */
public class Collections {

	private Collections() {
	}

	/** 集合是否为null或空。 */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}

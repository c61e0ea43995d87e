/*
 * Static emptiness test over common value shapes. Any other non-null object, including a
 * whitespace-only string or the number zero, counts as non-empty.
 */
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象判空工具。
 */
public class BeanUtils {

	private BeanUtils() {
	}

	/** 是否为空：null、空字符串、空集合、空Map、空数组。 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Array.getLength also covers primitive arrays, so an empty int[] counts as empty.
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		return false;
	}

	/** 是否非空。 */
	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}

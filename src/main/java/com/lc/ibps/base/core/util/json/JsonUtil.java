/*
 * Null-tolerant readers over json-lib objects, plus conversions between JSON text, maps and lists.
 * Every typed getter except getInt goes through the private get, which returns null for a null or
 * null-object source, a null key or an absent key. The getter then applies isEmpty, so JSONNull
 * and empty values fall back to its default. The parsing helpers return empty collections for
 * blank text.
 */
package com.lc.ibps.base.core.util.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringConverter;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * json-lib 工具。
 */
public class JsonUtil {

	private JsonUtil() {
	}

	/** 是否为空：JSONNull、空的JSON对象，及BeanUtils.isEmpty为空的（null、空字符串、空数组/集合/Map）。 */
	public static boolean isEmpty(Object o) {
		// json-lib represents JSON null either as JSONNull or as a JSONObject whose isNullObject
		// is true, and both count as empty here.
		if (o instanceof JSONNull || (o instanceof JSONObject && ((JSONObject) o).isNullObject())) {
			return true;
		}
		return BeanUtils.isEmpty(o);
	}

	/** 是否非空。 */
	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/** 取字符串值，缺失或为空时返回""。 */
	public static String getString(JSONObject o, String key) {
		return getString(o, key, "");
	}

	/** 取字符串值，缺失或为空时返回默认值。 */
	public static String getString(JSONObject o, String key, String defaultValue) {
		Object value = get(o, key);
		// Empty also covers "" and empty arrays or objects, per BeanUtils.isEmpty, so {"k":""} and
		// {"k":[]} both yield the default.
		if (isEmpty(value)) {
			return defaultValue;
		}
		return value.toString();
	}

	/** 取整数值，缺失或非数字时返回0。 */
	public static int getInt(JSONObject o, String key) {
		if (o == null || o.isNullObject() || key == null) {
			return 0;
		}
		// optInt returns 0 for a missing key or for a value it cannot read as a number.
		return o.optInt(key, 0);
	}

	/** 取布尔值，缺失或为空时返回false。 */
	public static boolean getBoolean(JSONObject o, String key) {
		return getBoolean(o, key, false);
	}

	/** 取布尔值，缺失或为空时返回true。 */
	public static boolean getBool(JSONObject o, String key) {
		// Differs from getBoolean only in the default: a missing key reads as true here and as
		// false there.
		return getBoolean(o, key, true);
	}

	private static boolean getBoolean(JSONObject o, String key, boolean defaultValue) {
		Object value = get(o, key);
		// Non-empty values are read as text, so only "true", "y" and "1" give true; for example,
		// "yes" or 2 give false.
		return isEmpty(value) ? defaultValue : StringConverter.toBoolean(value.toString());
	}

	/** 取JSON对象，非对象时返回null。 */
	public static JSONObject getJSONobject(JSONObject o, String key) {
		Object value = get(o, key);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	/** 取JSON数组，非数组时返回空数组。 */
	public static JSONArray getJSONArray(JSONObject o, String key) {
		Object value = get(o, key);
		// A missing or non-array value yields a fresh empty array, so callers can iterate without
		// a null check; anything added to that array is not stored in the source object.
		return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
	}

	/** 将对象转为JSON对象文本。 */
	public static String getJSONString(Object o) {
		return JSONObject.fromObject(o).toString();
	}

	/** 将JSON对象文本转为Map（JSONNull转为""）。 */
	public static Map<String, Object> getMapFromJson(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (json == null || json.trim().isEmpty()) {
			return map;
		}
		JSONObject obj = JSONObject.fromObject(json);
		// Text such as "null" parses to a null object, which yields the empty map.
		if (obj.isNullObject()) {
			return map;
		}
		Iterator<?> keys = obj.keys();
		while (keys.hasNext()) {
			String key = String.valueOf(keys.next());
			Object value = obj.get(key);
			// JSON nulls become "", so the map never holds JSONNull; nested objects and arrays
			// stay as json-lib types.
			if (value == null || value instanceof JSONNull || JSONNull.getInstance().equals(value)) {
				value = "";
			}
			map.put(key, value);
		}
		return map;
	}

	/** 将JSON数组文本转为列表，对象元素转为Map。 */
	public static List<?> getDTOList(String jsonArray) {
		List<Object> list = new ArrayList<Object>();
		if (jsonArray == null || jsonArray.trim().isEmpty()) {
			return list;
		}
		JSONArray array = JSONArray.fromObject(jsonArray);
		for (int i = 0; i < array.size(); i++) {
			Object element = array.get(i);
			if (element instanceof JSONObject) {
				// Object elements go back through text so they get getMapFromJson's null handling;
				// other elements, including nested arrays, are added unchanged.
				list.add(getMapFromJson(element.toString()));
			} else {
				list.add(element);
			}
		}
		return list;
	}

	/** 是否为JSON对象文本。 */
	public static boolean isJsonObject(String s) {
		// The prefix check rejects non-object text before parsing, and a parse failure returns
		// false instead of throwing.
		if (s == null || !s.trim().startsWith("{")) {
			return false;
		}
		try {
			return !JSONObject.fromObject(s.trim()).isNullObject();
		} catch (Exception e) {
			return false;
		}
	}

	/** 是否为JSON数组文本。 */
	public static boolean isJsonArray(String s) {
		if (s == null || !s.trim().startsWith("[")) {
			return false;
		}
		try {
			// The parsed array is discarded; the call only matters for whether it throws.
			JSONArray.fromObject(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 安全取值。 */
	private static Object get(JSONObject o, String key) {
		// containsKey tells an absent key apart from a key explicitly set to JSON null; the latter
		// comes back as JSONNull for isEmpty to handle.
		if (o == null || key == null || o.isNullObject() || !o.containsKey(key)) {
			return null;
		}
		return o.get(key);
	}
}

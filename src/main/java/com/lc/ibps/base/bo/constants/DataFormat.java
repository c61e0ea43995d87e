/*
 * Enumerates the serialization formats of business object data, JSON or XML, each with its
 * lowercase key.
 */
package com.lc.ibps.base.bo.constants;

/**
 * 业务对象的数据格式。
 */
public enum DataFormat {
	/** JSON格式 */
	JSON("json"),
	/** XML格式 */
	XML("xml");

	private final String value;

	DataFormat(String value) {
		this.value = value;
	}

	/**
	 * 格式键值（小写），也用于拼接策略、适配器的bean名称。
	 */
	public String value() {
		return value;
	}
}

/*
 * Keeps the Spring context and a Properties set in static fields once this instance's setters run,
 * so static callers can fetch beans and settings. Property lookups check system properties first,
 * then the stored Properties, then the caller's default. getBean throws a NullPointerException if
 * it is called before setApplicationContext.
 */
package com.lc.ibps.base.core.util;

import java.util.Properties;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有Spring上下文与配置属性，供静态方法取Bean与属性
 */
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	private static Properties properties = new Properties();

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		AppUtil.context = applicationContext;
	}

	/**
	 * 配置文件中的属性，系统属性同名时优先
	 */
	public void setProperties(Properties properties) {
		AppUtil.properties = properties;
	}

	/**
	 * Delegates to the context, which throws if no single bean of that type exists.
	 */
	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}

	/**
	 * 按名称取Bean，不存在时返回null
	 */
	public static Object getBean(String name) {
		return context.containsBean(name) ? context.getBean(name) : null;
	}

	public static String getProperty(String key, String defaultValue) {
		// Example: a key set both as -Dkey=a and as b in the properties returns a; a key missing
		// from both returns defaultValue.
		return System.getProperty(key, properties.getProperty(key, defaultValue));
	}

	/**
	 * @param trim 是否去掉值的首尾空白
	 */
	public static String getProperty(String key, String defaultValue, boolean trim) {
		String value = getProperty(key, defaultValue);
		return trim && value != null ? value.trim() : value;
	}

	/**
	 * 是否开启多租户
	 */
	public static boolean isTenant() {
		// Any value other than case-insensitive "true", after trimming, counts as disabled.
		return Boolean.parseBoolean(getProperty("tenant.enable", "false", true));
	}
}

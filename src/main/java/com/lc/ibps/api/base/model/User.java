package com.lc.ibps.api.base.model;

/**
 * 用户
 */
public interface User {

	/**
	 * 是否超级管理员
	 */
	boolean isSuper();
}

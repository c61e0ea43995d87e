package com.lc.ibps.api.base.context;

import com.lc.ibps.api.base.model.User;

/**
 * 当前登录上下文，由平台的登录模块实现
 */
public interface CurrentContext {

	/**
	 * 当前用户，未登录时为null
	 */
	User getCurrentUser();

	/**
	 * 当前用户的租户ID，以逗号分隔
	 */
	String getCurrentTenantIds();
}

/*
 * Stand-in, not the platform's code: the real CurrentContext belongs to the platform's sign-in layer,
 * which is not part of this module. This plain stand-in only holds the user and the tenant ids that a
 * caller sets (no user by default), so that the module's tenant filter can run.
 */
package com.lc.ibps.stubs.context;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.api.base.model.User;

import org.springframework.stereotype.Component;

@Component("currentContext")
public class StubCurrentContext implements CurrentContext {

	private volatile User currentUser;

	private volatile String currentTenantIds;

	@Override
	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	@Override
	public String getCurrentTenantIds() {
		return currentTenantIds;
	}

	public void setCurrentTenantIds(String currentTenantIds) {
		this.currentTenantIds = currentTenantIds;
	}
}

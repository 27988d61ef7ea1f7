package com.evtenor.app.action;

import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.security.controller.SecurityManager;

/**
 * Answers the role checks of @Secure action beans: ADMIN is the administrator of CoreActionBeanContext.
 */
public class CoreSecurityManager implements SecurityManager {

	public boolean hasRole(ActionBeanContext context, String role) {
		return "ADMIN".equals(role) && ((CoreActionBeanContext) context).isAdministrator();
	}
}

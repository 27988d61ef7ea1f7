/*
 * Shows apperr.jsp. The step actions redirect here from their post-binding check when isAppOpen is
 * false; this page makes no checks of its own.
 */
package com.evtenor.app.action;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;

@UrlBinding("/apperr.html")
public class AppError extends CoreAction {
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("apperr.jsp");
	}
}

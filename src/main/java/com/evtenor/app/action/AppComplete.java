/*
 * Shows appcomplete.jsp. App7Action.continue7 redirects here after the final save, and this page
 * makes no open or prerequisite check.
 */
package com.evtenor.app.action;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;

@UrlBinding("/appcomplete.html")
public class AppComplete extends CoreAction {
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("appcomplete.jsp");
	}
}

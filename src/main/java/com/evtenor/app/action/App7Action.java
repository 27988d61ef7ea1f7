/*
 * Drives step 7, the last step of the form, guarded by the same open check and prerequisite check
 * as the earlier steps. back7 returns to step 6. continue7 marks the application complete, saves
 * it, removes the application cookie and redirects to AppComplete. The finishing move is the only
 * step move here that removes the cookie instead of storing it.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

@UrlBinding("/app7.html")
public class App7Action extends CoreAction {
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(! isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		Resolution r = assertPrereqs(7);
		if(r != null) return r;
		return forward("app7.jsp");
	}
	
	public Resolution back7() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App6Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	
	public Resolution continue7() {
		Application app = getApplication();
		if(app != null) {
			// Set before save so the saved application carries the flag; if the save fails, the
			// in-memory flag is already true.
			app.setComplete(true);
			this.getApplicationService().save(app);
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			// The cookie is removed only after the id check passes, so a failed final save keeps
			// the cookie in place.
			removeAppCookie(app);
			RedirectResolution res = redirect(AppComplete.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
}

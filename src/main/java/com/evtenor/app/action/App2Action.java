/*
 * Second step of the form. The default handler shows the page unless assertPrereqs(2) returns a
 * redirect. back2 returns to step one, and continue2 saves the application and moves to step
 * three; both store the app cookie first and pass the application as the "application" parameter.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/app2.html")
public class App2Action extends CoreAction {
	
	private static final Logger _log = LogManager.getLogger(App2Action.class);
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(!isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		Resolution r = assertPrereqs(2);
		// A non-null resolution from the prerequisite check replaces the page.
		if(r != null) return r;
		return forward("app2.jsp");
	}
	
	public Resolution back2() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App1Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	public Resolution continue2() {
		Application app = getApplication();
		if(app != null) {
			this.getApplicationService().save(app);
			// A save that leaves the id null keeps the visitor here with an error instead of
			// moving on.
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			RedirectResolution res = redirect(App3Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
}

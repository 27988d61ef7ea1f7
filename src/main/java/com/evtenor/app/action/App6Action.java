/*
 * Drives step 6 of the application form. After binding, any request is sent to AppError unless
 * isAppOpen holds. The default event shows app6.jsp once assertPrereqs(6) lets it through; back6
 * goes to step 5, and continue6 saves the application and goes on to step 7. Both moves store the
 * application cookie and pass the application as the "application" parameter of the redirect.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

@UrlBinding("/app6.html")
public class App6Action extends CoreAction {
	
	/**
	 * Runs after binding so the bound application is available. A non-null Resolution returned
	 * here ends the request in place of the event handler.
	 */
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(! isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		// Any non-null result from the prerequisite check is returned instead of the page.
		Resolution r = assertPrereqs(6);
		if(r != null) return r;
		return forward("app6.jsp");
	}
	
	public Resolution back6() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App5Action.class);
			res.addParameter("application", app);
			return res;
		}
		// With no bound application, the event falls through to forward() with no page named.
		return forward();
	}
	
	public Resolution continue6() {
		Application app = getApplication();
		if(app != null) {
			this.getApplicationService().save(app); // the card is saved in the application's payment list
			// A null id after save counts as a failed save: the error is set and the step is shown
			// again instead of redirecting.
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			RedirectResolution res = redirect(App7Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
}

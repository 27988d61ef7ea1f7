/*
 * Shows the feedback page. On continuefb it saves the bound application, stores its cookie and,
 * when getValidRstep holds, redirects back to the form step numbered by getRstep. A failed save
 * goes to forward(); any other case shows the feedback page again.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;

@UrlBinding("/appfb.html")
public class AppFeedbackAction extends CoreAction {
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("appfb.jsp");
	}
	
	public Resolution continuefb() {
		Application app = getApplication();
		if(app != null) {
			this.getApplicationService().save(app); // the feedback is saved in the application's feedback list
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			if(getValidRstep()) {
				// For example, an rstep of 4 gives "/app4.html"; the path is built from the
				// number, not from an action class.
				RedirectResolution res = new RedirectResolution("/app" + getRstep() + ".html");
				res.addParameter("application", app);
				return res;
			}
		}
		return forward("appfb.jsp");
	}
}

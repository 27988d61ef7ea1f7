/*
 * First step of the application form. The default handler picks the visitor's application in this
 * order: the one already in the bean, then an unfinished one named by the number in the app cookie
 * or its session copy, then a new one, whose cookie is stored. continue1 copies the chosen country
 * onto it, saves it and redirects to step two with it as a parameter. As in the later steps,
 * postInit sends the visitor to AppError when the form is not open.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Application;
import com.evtenor.app.util.ScUtils;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/app1.html")
public class App1Action extends CoreAction {
	
	private static final Logger _log = LogManager.getLogger(App1Action.class);
	
	/**
	 * A non-null Resolution returned here is used in place of the event handler; null lets the
	 * handler run.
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
		_log.info("app loaded 1: " + (getApplication() != null ? getApplication().getId() : "null"));
		if(getApplication() == null) { // we should only use the cookie stored id if the app is not loaded into the bean
			Long appNumber = getCookieAppNumber();
			if(appNumber != null && appNumber > 0) {
				Application app = null;
				try {
					app = getApplicationService().findByNumber(appNumber);
				} catch (FinderException e) {
				}
				if(app != null) {
					
					// A completed application is not reopened; clearing it makes the block below
					// create a fresh one.
					if(app.getComplete() != null && app.getComplete()) {
						setApplication(null);
					} else {
						// allow user to continue completing the app they started earlier
						setApplication(app);
					}
				}
			}
			// Also reached when the lookup threw, found nothing, or no number was stored.
			if(getApplication() == null) {
				try {
					setApplication(getApplicationService().createApplication());
					storeAppCookie(getApplication());
				} catch (FinderException e) {
					_log.error(e);
				}
			}
		}
		_log.info("app loaded 2: " + (getApplication() != null ? getApplication().getId() : "null"));
		return forward("app1.jsp");
	}
	
	public Resolution continue1() {
		Application app = getApplication();
		if(app != null) {
			app.setCountryCode(this.getSelectedCountryCode());
			app.setCountryName(this.getCountryName());
			this.getApplicationService().save(app);
			// A null id after the save means it was not stored, so the visitor stays on this page
			// with the error.
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			
			RedirectResolution res = redirect(App2Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	
	/**
	 * Example: a cookie of "42" gives 42, and a blank cookie falls back to the session copy. A
	 * value of "abc", or a blank in both places, gives null.
	 */
	private Long getCookieAppNumber() {
		Long cookieAppNumber = null;
		String strCookieAppNumber = context.readCookieValue(COOKIE_NAME);
		if(ScUtils.isBlank(strCookieAppNumber)) {
			strCookieAppNumber = (String)getSession().getAttribute("cookie_" + COOKIE_NAME);
		}
		if(ScUtils.isNonBlank(strCookieAppNumber)) {
			try {
				cookieAppNumber = new Long(strCookieAppNumber);
			} catch(NumberFormatException e) {
				cookieAppNumber = null;
			}
		}
		
		return cookieAppNumber;
	}
}

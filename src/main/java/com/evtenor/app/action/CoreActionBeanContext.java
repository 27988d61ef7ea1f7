/*
 * Request context shared by the action beans. It keeps the signed-in user and a saved request URI
 * in the HTTP session, reads and writes cookies, and lets a bean replace the source page Stripes
 * returns to.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.AuthUser;
import com.evtenor.app.util.ScUtils;

import javax.servlet.http.Cookie;

import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.action.Resolution;

public class CoreActionBeanContext extends ActionBeanContext {
	
	public static String APP_BUNDLE = "application";
	
    protected Resolution sourcePageResolutionOverride;
	
	public AuthUser getUser() {
		// getSession() with no argument creates a session when none exists, so even this read can
		// start one.
		return (AuthUser)getRequest().getSession().getAttribute("user");
	}
	public void setUser(AuthUser currentUser) {
		getRequest().getSession().setAttribute("user", currentUser);
	}
	public String getRequestUri() {
		String uri = (String)getRequest().getSession().getAttribute("requestUri");
		if(ScUtils.isNonBlank(uri)) {
			return uri;
		} else {
			return "";
		}
	}
	public void setRequestUri(String uri) {
		getRequest().getSession().setAttribute("requestUri",uri);
	}
	public void storeRequestUri() {
		// Saves the full URL plus "?query" when a query string exists; for example, a request with
		// id=5 is saved ending in "?id=5".
		StringBuffer uri = getRequest().getRequestURL();
		if(getRequest().getQueryString() != null)
			uri.append("?").append(getRequest().getQueryString());
		getRequest().getSession().setAttribute("requestUri",uri.toString());
	}
	public boolean isUserLoggedIn() {
		// Logged in means a user object with a positive id; a user with a null or zero id counts
		// as logged out.
		return ((getUser() != null && getUser().getId() != null && getUser().getId() > 0));
	}
	public boolean isUserLoggedOut() {
		return !isUserLoggedIn();
	}
	public String getUserNaturalName() {
		if(isUserLoggedIn()) {
			return getUser().getNaturalName();
		} else {
			return "";
		}
	}
	
	public void addCookie(Cookie cookie) {
		// cookie domain for the site
		cookie.setDomain("www.school.example");

		this.getResponse().addCookie(cookie);
	}
	
	@SuppressWarnings("deprecation")
	public String readCookieValue(String cookieName) {
		if (cookieName == null)
			return null;

		Cookie[] cookies = getRequest().getCookies();
		if (cookies == null)
			return null;
		try {
			for (int i = 0; i < cookies.length; ++i) {
				// Names match ignoring case. A match whose value is null or "@" is skipped and the
				// search goes on, so a later cookie with the same name can still be used. Any
				// exception ends the search with null.
				if (cookies[i].getName().equalsIgnoreCase(cookieName)) {
					Cookie cookie = cookies[i];
					if(cookie != null && cookie.getValue() != null && !cookie.getValue().equals("@"))
						return cookie.getValue();
				}
			}
		} catch (Exception e) {
		}

		return null;
	}
	
	@Override
	public Resolution getSourcePageResolution() {
		// When a bean sets this override it is used in place of Stripes' own source page, the page
		// a request returns to on validation errors.
		if(sourcePageResolutionOverride != null) return sourcePageResolutionOverride;
		return super.getSourcePageResolution();
	}
	
	public boolean isAdministrator() {
		return (getUser() != null && getUser().getName() != null && getUser().getName().equalsIgnoreCase("admin"));
	}
}

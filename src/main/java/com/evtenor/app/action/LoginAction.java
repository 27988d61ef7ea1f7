/*
 * Shows the login page and handles the login event, which looks the user up by name and password
 * through AuthUserService. A refused or missing user gets an error on the login page. A found user
 * is put on the context and redirected to targetUrl when it is set, or to AdminAction otherwise.
 * Stripes fills name, password and targetUrl through the setters before login runs.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.AuthUser;
import com.evtenor.app.model.service.AuthUserService;
import com.evtenor.app.util.ScUtils;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.integration.spring.SpringBean;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/secure.html")
public class LoginAction extends CoreAction {
	
	private static final Logger _log = LogManager.getLogger(LoginAction.class);
	
	@SpringBean
	private AuthUserService authUserService;
	
	private String name;
	private String password;
	private String targetUrl;
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("login.jsp");
	}
	
	public Resolution login() {
		AuthUser user = null;
		try {
			user = authUserService.find(name, password);
		} catch (FinderException e) {
			_log.info("login refused: " + name);
		}
		if(user == null) {
			setError("The name or password is not correct.");
			return forward("login.jsp");
		}
		
		// The user is set before either redirect is built, so both targets are reached with the
		// user already on the context.
		context.setUser(user);
		// the token on the target URL gives the original request's parameters back
		if(ScUtils.isNonBlank(targetUrl)) {
			// The false flag stops Stripes from adding the context path, so targetUrl is used
			// exactly as given, including any token parameter on it.
			return new RedirectResolution(targetUrl, false);
		}
		// With no targetUrl, the admin list is the landing page.
		return redirect(AdminAction.class);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}

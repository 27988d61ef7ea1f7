/*
 * Shows one application to an admin; AdminAction redirects here with the id. After binding, if no
 * application was bound but an id was, the application is loaded by that id, and the default
 * handler then forwards to the view page.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.security.action.Secure;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@UrlBinding("/appview.html")
@Secure(roles="ADMIN")
public class AppView extends CoreAction {
	private static final Log _log = LogFactory.getLog(AppView.class);
	
	private Application vapp;
	private Integer id;
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution bindAttributes() {
		// A failed lookup is only logged, and the page still renders with vapp null.
		if (vapp == null && id != null) {
			try {
				this.setVapp(getApplicationService().findById(id));
			} catch (FinderException e) {
				_log.error(e);
			}
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("appview.jsp");
	}
	
	public Application getVapp() {
		return vapp;
	}
	public void setVapp(Application vapp) {
		this.vapp = vapp;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}

/*
 * Serves the admin page, which lists stored applications page by page and sends an admin on to the
 * viewer for one of them. The handlers choose the page size: every row, 30, or 1000 when nothing
 * sets it. The view then calls getApps, which builds and fills the list once per bean, newest
 * change first. For the viewApp event the validation method loads the chosen application by id,
 * and the handler redirects to AppView with that id.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.PaginatedListImpl;
import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.security.action.Secure;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@UrlBinding("/admin.html")
@Secure(roles="ADMIN")
public class AdminAction extends CoreAction {
	
	private static final Log _log = LogFactory.getLog(AdminAction.class);
	
	private PaginatedListImpl apps;
	private Integer pagesize;
	private Application vapp;
	private Integer id;
	
	/**
	 * Runs only for viewApp. A failed lookup just leaves vapp null, and the global error then
	 * stops the event before viewApp is called.
	 */
	@ValidationMethod(on="viewApp")
	public void validateResponses(ValidationErrors errors) {
		if(getId() != null && getId() > 0) {
			try{
				setVapp(getApplicationService().findById(getId()));
			} catch (FinderException e) {} // ignored; a missing app is reported by the check below
		}
		if (getVapp() == null) errors.addGlobalError(new SimpleError("Please select an application to view."));
	}
	
	@DefaultHandler
	public Resolution welcome() {
		return forward("admin.jsp");
	}
	
	public Resolution listall() {
		// Zero means no limit: getApps turns it into Integer.MAX_VALUE, so every row lands on one
		// page.
		pagesize = 0;
		return forward("admin.jsp");
	}
	
	public Resolution listpage() {
		pagesize = 30;
		return forward("admin.jsp");
	}
	
	public Resolution viewApp() {
		RedirectResolution r = redirect(AppView.class);
		if(getVapp() != null) {
			r.addParameter("id", getVapp().getId());
			r.addParameter("mode", "view");
			return r;
		}
		return null;
	}
	
	public PaginatedListImpl getApps() {
		// Built lazily and only once, so pagesize must be set by a handler or by binding before
		// the first call. For example, listpage gives setPageSize(30), while a null page size
		// gives 1000.
		if(apps == null) {
			if (this.pagesize == null) { 
				this.pagesize = 1000;
			}
			if (this.pagesize == 0) {
				this.pagesize = Integer.MAX_VALUE;
			}
			this.apps = new PaginatedListImpl(getContext().getRequest(), "changeTime", "desc");
			this.apps.setPageSize(this.pagesize);
			try {
				this.getApplicationService().listAll(this.apps);
			} catch (FinderException e) {
				_log.error("Failed to get application list");
			} 
		}
		
		return apps;
	}
	public Application getVapp() {
		return vapp;
	}
	public void setVapp(Application vapp) {
		this.vapp = vapp;
	}

	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}

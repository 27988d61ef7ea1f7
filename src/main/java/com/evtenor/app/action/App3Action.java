/*
 * Third step, the schools list. The default handler pads the application's schools to four rows so
 * the form always shows four, and publishes that list for binding. save3 takes the schools bound
 * from the form and drops rows left fully blank. It stamps the rest with the application and a
 * create time, replaces the application's schools with them, saves, and shows the page again
 * through welcome. continue3 and feedback both run save3 before leaving the page.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.dao.School;
import com.evtenor.app.util.ScUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/app3.html")
public class App3Action extends CoreAction {
	
	private static final Logger _log = LogManager.getLogger(App3Action.class);
	
	private List<School> schoolList;
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(!isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@DefaultHandler
	public Resolution welcome() {
		Resolution r = assertPrereqs(3);
		if(r != null) return r;
		
		Application app = getApplication();
		if(app != null) {
			if(app.getSchoolList() == null) {
				app.setSchoolList(new ArrayList(4));
			}
			// New rows are linked to the application; an empty list becomes four blank rows.
			while(app.getSchoolList().size() < 4) {
				School school = new School();
				school.setApplication(app);
				app.getSchoolList().add(school);
			}
			setSchoolList(app.getSchoolList());
		}
		return forward("app3.jsp");
	}
	
	@SuppressWarnings("unchecked")
	public Resolution save3() {
		Application app = getApplication();
		if(app != null) {
			// Blank rows are gathered first and removed afterwards, so the list being iterated is
			// not changed during the loop.
			ArrayList<School> rmvlist = new ArrayList<School>(4);
			if(getSchoolList() == null) setSchoolList(new ArrayList());
			for(Iterator<School> iter = getSchoolList().iterator();iter.hasNext();) {
				School school = iter.next();
				if(school != null) {
					// A row is blank only when its name, date, location and degree are all blank.
					// Example: bound rows A (name set), B (blank), C (location set) and D (blank)
					// leave A and C, and welcome later pads back to four with two new blank rows.
					if(ScUtils.isBlank(school.getName()) && ScUtils.isBlank(school.getDate()) && ScUtils.isBlank(school.getLocation()) && ScUtils.isBlank(school.getDegree())) {
						rmvlist.add(school);
					} else {
						school.setApplication(app);
						school.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
					}
				}
			}
			for(Iterator<School> iter = rmvlist.iterator();iter.hasNext();) {
				School bs = iter.next();
				getSchoolList().remove(bs);
			}
			
			// The application's current non-null schools are collected and removed, emptying its
			// list before the kept rows are added back.
			rmvlist = new ArrayList<School>();
			for(Iterator<School> iter = app.getSchoolList().iterator();iter.hasNext();) {
				School school = iter.next();
				if(school != null) rmvlist.add(school);
			}
			for(Iterator<School> iter = rmvlist.iterator();iter.hasNext();) {
				School bs = iter.next();
				app.getSchoolList().remove(bs);
			}
			for(Iterator<School> iter = getSchoolList().iterator();iter.hasNext();) {
				School school = iter.next();
				// Same blank test as above, so only rows with at least one field set are added.
				if(school != null && 
						(!ScUtils.isBlank(school.getName()) || !ScUtils.isBlank(school.getDate()) || !ScUtils.isBlank(school.getLocation()) || !ScUtils.isBlank(school.getDegree()))
				) app.getSchoolList().add(school);
			}
			this.getApplicationService().save(app);
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return welcome();
			}
		}
		
		return welcome();
	}
	
	public Resolution feedback() {
		this.save3(); // keep the schools of the form on the way to the support page
		return super.feedback();
	}
	
	public Resolution back3() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App2Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	public Resolution continue3() {
		Application app = getApplication();
		if(app != null) {
			
			this.save3(); // save school info, but remain on the page if there are errors
			// The resolution save3 returns is discarded; only the validation errors decide whether
			// to stay.
			if(! ScUtils.isEmpty(getContext().getValidationErrors())) {
				return forward();
			}
			
			storeAppCookie(app);
			RedirectResolution res = redirect(App4Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	
	/* 
	 * Accessors and Mutators
	 */
	public List<School> getSchoolList() {
		return schoolList;
	}

	public void setSchoolList(List<School> schoolList) {
		this.schoolList = schoolList;
	}
}

/*
 * Fourth step, choosing a program. The page reads its choices through getProgramList and
 * getMajorList. continue4 clears the selected payment, prices the application from its program and
 * sets the discount from its payment plan, then saves and redirects to step five. back4 returns to
 * step three.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.Constants;
import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.dao.Program;

import java.math.BigDecimal;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

@UrlBinding("/app4.html")
public class App4Action extends CoreAction {
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(! isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		Resolution r = assertPrereqs(4);
		if(r != null) return r;
		return forward("app4.jsp");
	}
	
	public Resolution back4() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App3Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	public Resolution continue4() {
		Application app = getApplication();
		if(app != null) {
			setSelectedPayment(null); // make sure user select a payment option
			
			// The amount is the program's price, or 0 when no program is set. The discount starts
			// at 0 and becomes 0.10 only for a paid-in-full plan. Example: a price of 1000 with a
			// full plan gives amount 1000 and discount rate 0.1; the same price with a monthly
			// plan or no plan gives rate 0.
			BigDecimal amt = BigDecimal.valueOf(0);
			Program p = app.getProgram();
			if(p!=null) {
				amt = p.getPrice();
			}
			app.setAppAmount(amt);
			app.setDiscountRate(BigDecimal.valueOf(0));
			if( app.getPaymentplan() != null && app.getPaymentplan().intValue() == Constants.PAYMENT_PLAN_FULL) {
				app.setDiscountRate(BigDecimal.valueOf(0.10)); // 10% discount paid-in-full
			}
			
			this.getApplicationService().save(app);
			// A null id after the save means it was not stored, so the visitor stays here with the
			// error.
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			RedirectResolution res = redirect(App5Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	
	@SuppressWarnings("unchecked")
	public List getProgramList() {
		return this.getProgramService().listAll();
	}
	
	@SuppressWarnings("unchecked")
	public List getMajorList() {
		return this.getMajorService().listAll();
	}

	public Integer getSelectedProgram() {
		return selectedProgram;
	}

	public void setSelectedProgram(Integer selectedProgram) {
		this.selectedProgram = selectedProgram;
	}

	public Integer getSelectedMajor() {
		return selectedMajor;
	}

	public void setSelectedMajor(Integer selectedMajor) {
		this.selectedMajor = selectedMajor;
	}
}

/*
 * Fifth step, the payment choice. continue5 turns the selected payment into a plan and monthly
 * charge and copies the promotional book fee, application fee and first payment onto the
 * application. It then applies the paid-in-full terms, saves, and redirects to step six; back5
 * returns to step four.
 */
package com.evtenor.app.action;

import com.evtenor.app.model.Constants;
import com.evtenor.app.model.dao.Application;

import java.math.BigDecimal;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/app5.html")
public class App5Action extends CoreAction {
	
	private static final Logger _log = LogManager.getLogger(App5Action.class);
	
	@After(stages=LifecycleStage.BindingAndValidation)
	protected Resolution postInit() {
		if(! isAppOpen()) {
			return redirect(AppError.class);
		}
		return null;
	}
	
	@DefaultHandler
	public Resolution welcome() {
		Resolution r = assertPrereqs(5);
		if(r != null) return r;
		return forward("app5.jsp");
	}
	
	public Resolution back5() {
		Application app = getApplication();
		if(app != null) {
			storeAppCookie(app);
			RedirectResolution res = redirect(App4Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
	
	public Resolution continue5() {
		Application app = getApplication();
		if(app != null) {
			app.setDiscountRate(BigDecimal.valueOf(0));
			// The selected payment must be set here, since its intValue() is read without a null
			// check. A value of 0 means paid in full with no monthly charge, and each listed
			// amount becomes a monthly plan charging that amount. Any other value leaves the plan
			// and monthly charge as they were.
			if(0 == getSelectedPayment().intValue()){
				//Pay-in-full
				app.setPaymentplan(Constants.PAYMENT_PLAN_FULL);
				app.setMonthlyCharge(BigDecimal.valueOf(0));
			} else if(100 == getSelectedPayment().intValue() || 125 == getSelectedPayment().intValue() || 150 == getSelectedPayment().intValue() || 175 == getSelectedPayment().intValue() 
					|| 200 == getSelectedPayment().intValue() || 300 == getSelectedPayment().intValue() || 400 == getSelectedPayment().intValue() || 59 == getSelectedPayment().intValue()
					 || 99 == getSelectedPayment().intValue() || 149 == getSelectedPayment().intValue()){
				//Other pre defined amount
				app.setPaymentplan(Constants.PAYMENT_PLAN_MONTHLY);
				app.setMonthlyCharge(BigDecimal.valueOf(getSelectedPayment().intValue()));
			}
			
			
			app.setBookFee(app.getPromoBookFee());
			app.setAppFee(app.getPromoAppFee());
			app.setFirstPaymentAmount(app.getPromoFirstPaymentAmount());
			
			// Checked after the promo copy, so a full plan overrides it with discount 0.1, no
			// monthly charge and no first payment. Example: 125 gives a monthly plan charging 125
			// with the promo first payment, while 0 gives discount 0.1 and first payment 0.
			if(app.getPaymentplan() != null && app.getPaymentplan().intValue() == Constants.PAYMENT_PLAN_FULL) {
				app.setDiscountRate(BigDecimal.valueOf(0.10)); // 10% discount paid-in-full
				app.setMonthlyCharge(BigDecimal.valueOf(0));
				app.setFirstPaymentAmount(BigDecimal.valueOf(0));
			}
			this.getApplicationService().save(app);
			if(app.getId() == null) {
				setError("Error accessing your application.  Please try again.");
				return forward();
			}
			
			storeAppCookie(app);
			RedirectResolution res = redirect(App6Action.class);
			res.addParameter("application", app);
			return res;
		}
		return forward();
	}
}

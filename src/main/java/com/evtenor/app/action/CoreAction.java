/*
 * Drives a multi-step online application as a Stripes action bean that the per-step actions build
 * on, binding an Application, its first Payment and its first Feedback from the request. After
 * binding, loadPageState fills in any country, program, major and payment selections the request
 * left unset. Each validateAppN method checks one step and, on failure, stores a forward back to
 * that step's action in the shared context field sourcePageResolutionOverride. assertPrereqs runs
 * those checks in step order and returns that override, so a later page sends the user back to the
 * earliest incomplete step. setContext must run before anything else, since nearly every method
 * reads the context.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.exception.ValidationException;
import com.evtenor.app.model.Constants;
import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.dao.CanadianProvince;
import com.evtenor.app.model.dao.Country;
import com.evtenor.app.model.dao.DomesticState;
import com.evtenor.app.model.dao.Feedback;
import com.evtenor.app.model.dao.Major;
import com.evtenor.app.model.dao.Payment;
import com.evtenor.app.model.dao.Program;
import com.evtenor.app.model.dao.School;
import com.evtenor.app.model.service.ApplicationService;
import com.evtenor.app.model.service.CanadianProvinceService;
import com.evtenor.app.model.service.CountryService;
import com.evtenor.app.model.service.DomesticStateService;
import com.evtenor.app.model.service.MajorService;
import com.evtenor.app.model.service.ProgramService;
import com.evtenor.app.util.ScUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.controller.StripesConstants;
import net.sourceforge.stripes.integration.spring.SpringBean;
import net.sourceforge.stripes.validation.CreditCardTypeConverter;
import net.sourceforge.stripes.validation.EmailTypeConverter;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The step classes App1Action through App7Action are passed to forward(Class<? extends
 * CoreAction>), so they extend this class and inherit its binding, validation and page-state
 * handling.
 */
public class CoreAction implements ActionBean {

	private static final Logger _log = LogManager.getLogger(CoreAction.class);

	/**
	 * The cookie holds the application number and is written by storeAppCookie. The same value is
	 * also kept in the session under "cookie_" plus this name.
	 */
	public static final String COOKIE_NAME = "com.evtenor.app.id";

	public static final int ONE_DAY = 86400; // one day in seconds
	public static final int ONE_WEEK = 604800; // one week in seconds
	/**
	 * 28 days times 86400 seconds gives 2419200. storeAppCookie uses it as the cookie's max age.
	 */
	public static final int ONE_MONTH = 2419200; // 4 weeks in seconds (cookie can last up to a month)

	/**
	 * Blank until the request binds it or loadPageState defaults it. Its value selects the address
	 * rules in validateApp1: US, CA or neither.
	 */
	protected String selectedCountryCode;
	/**
	 * Holds the state or province message set by validateApp1 when the lookup or the zip match
	 * fails.
	 */
	protected String stateError;
	
	/**
	 * The monthly amount picked on the payment step, or 0 for the full plan. validateApp5 accepts
	 * only the amounts that loadPageState can also produce.
	 */
	protected Integer selectedPayment;

	//Front-end support page pass in parameter 
	protected String rstep;
	
	/**
	 * Stripes applies this email rule only on the continue1 event. The validation methods below
	 * check email again on later events.
	 */
	@ValidateNestedProperties(value = { @Validate(field = "email", required = true, maxlength = 35, converter = EmailTypeConverter.class, on = "continue1") })
	protected Application application;

	/**
	 * These card rules run only on continue6. The card number also goes through the credit card
	 * converter before validateApp6 compares its first digit with the card type.
	 */
	@ValidateNestedProperties(value = { @Validate(field = "cardtype", required = true, on = "continue6"),
			@Validate(field = "cardnumber", required = true, maxlength = 19, converter = CreditCardTypeConverter.class, on = "continue6"),
			@Validate(field = "cardname", required = true, maxlength = 30, on = "continue6") })
	private Payment payment;
	
	/**
	 * Stripes applies the feedback text rule only on the continuefb event.
	 */
	@ValidateNestedProperties(value = { @Validate(field = "feedbackText", required = true, maxlength = 9999, on = "continuefb") })
	private Feedback feedback;

	/**
	 * Holds a Program id. validateApp4 looks it up and copies the result onto the application.
	 */
	protected Integer selectedProgram;

	/**
	 * Holds a Major id, resolved by validateApp4 in the same way as selectedProgram.
	 */
	protected Integer selectedMajor;

	/**
	 * Holds the field sourcePageResolutionOverride, which the validation methods set and
	 * assertPrereqs reads back.
	 */
	protected CoreActionBeanContext context;

	/** services */

	@SpringBean
	private CountryService countryService;

	@SpringBean
	private DomesticStateService domesticStateService;

	@SpringBean
	private CanadianProvinceService canadianProvinceService;

	@SpringBean
	private ApplicationService applicationService;

	@SpringBean
	private ProgramService programService;

	@SpringBean
	private MajorService majorService;

	public CoreActionBeanContext getContext() {
		return context;
	}

	/**
	 * The cast throws ClassCastException unless Stripes is configured to supply a
	 * CoreActionBeanContext.
	 */
	public void setContext(ActionBeanContext context) {
		this.context = (CoreActionBeanContext) context;
		// preBind runs here, after the context is stored and before any request parameters are
		// bound.
		preBind(); // special post constructor after the context is set - here we can get the request
	}

	// ---------------------------------- support page -------------------------------------------------

	// continue to support page
	public Resolution feedback() {
		// Saves the application with its feedback and redirects to AppFeedbackAction. If there is
		// no application or no email, it stays on the source page; a save that yields no id does
		// the same.
		Application app = getApplication();
		if (app != null) 
		{
			ValidationErrors errors = getContext().getValidationErrors();

			// Without an email the method returns before anything is saved, with the error
			// attached to the email field.
			if(ScUtils.isBlank(app.getEmail()))
			{
				errors.add("application.email", 
						new SimpleError("Please enter your Email address so we are able to respond to your feedback.")
					);
				return forward();
			}
			
			// getFeedback creates and saves a Feedback when the application has none, so this
			// branch runs whenever an application is bound.
			if(getFeedback() != null)
			{
				// remove empty schools
				ArrayList<School> rmvlist = new ArrayList<School>(4);
				// A school is dropped only when all four of name, date, location and degree are
				// blank. Any other school is linked to the application and gets a creation time if
				// it has none.
				for (School school : app.getSchoolList()) 
				{
					if (school != null) 
					{
						if(ScUtils.isBlank(school.getName()) && ScUtils.isBlank(school.getDate()) && 
								ScUtils.isBlank(school.getLocation()) && ScUtils.isBlank(school.getDegree()))
						{
							// omit school by adding to remove list
							rmvlist.add(school);
						}
						else
						{
							school.setApplication(app);
							if(school.getCreateTime() == null)
							{
								school.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
							}
						}
					}
				}
				
				// Removal happens in a second loop because removing from the list while the loop
				// above iterates it would throw ConcurrentModificationException.
				for (School school : rmvlist) 
				{
					app.getSchoolList().remove(school);
				}
				
				// save and stay on the page if it failed
				getApplicationService().save(app);
				// A non-null id after save is taken as proof that the application was stored.
				if (app.getId() != null) 
				{ // application saved
					// The cookie is added before the redirect is built so that it travels with the
					// redirect response.
					storeAppCookie(app);
					
					// The application and rstep travel as parameters so the feedback page can
					// reload the same application and return to the given step.
					RedirectResolution res = redirect(AppFeedbackAction.class);
					res.addParameter("application", app);
					res.addParameter("rstep", this.getRstep());
					return res;
				}
				else
				{
					setError("Error accessing your application.  Please try again.");
					return forward();
				}
			}
		}
		
		// Also reached when getFeedback returns null, which happens only when no application is
		// bound.
		return forward();
	}

	/**
	 * Runs the validations of all steps before the given one and returns the resolution of the first step that
	 * failed, or null if all passed.
	 */
	public Resolution assertPrereqs(int step) {
		// Example: step 4 runs validateApp1, validateApp2 and validateApp3 in that order and stops
		// at the first one that sets an override. Step 1 or lower runs nothing and returns null,
		// and step 8 or higher runs all seven checks. An override already set before the call is
		// returned by the first check reached.
		ValidationErrors errors = getContext().getValidationErrors();
		if (step > 1) {
			validateApp1(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 2) {
			validateApp2(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 3) {
			validateApp3(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 4) {
			validateApp4(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 5) {
			validateApp5(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 6) {
			validateApp6(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		if (step > 7) {
			validateApp7(errors);
			if (context.sourcePageResolutionOverride != null)
				return context.sourcePageResolutionOverride;
		}
		return null;
	}

	/**
	 * Empty hook that setContext calls once the context is available. Subclasses override it to
	 * read the request before binding.
	 */
	protected void preBind() {
	}

	/**
	 * Returning null lets the binding and validation stage go ahead unchanged.
	 */
	@Before(stages = LifecycleStage.BindingAndValidation)
	protected Resolution preBindBase() {
		return null;
	}

	/**
	 * Runs after binding so that values bound from the request take priority over the defaults
	 * that loadPageState derives.
	 */
	@After(stages = LifecycleStage.BindingAndValidation)
	protected void postBindBase() {
		loadPageState();
	}

	/** a step forwarded to by another step's failed validation shows that step's errors */
	@SuppressWarnings("unchecked")
	@After(stages = LifecycleStage.EventHandling)
	protected void postEventBase() {
		// When one action forwards to another, Stripes keeps the earlier beans on this request
		// stack. Copying the top bean's errors lets the target step's page show why the previous
		// step sent the user there.
		Stack<ActionBean> forwarders = (Stack<ActionBean>) getRequest().getAttribute(StripesConstants.REQ_ATTR_ACTION_BEAN_STACK);
		if (forwarders != null && !forwarders.empty())
			getContext().getValidationErrors().putAll(forwarders.peek().getContext().getValidationErrors());
	}

	/**
	 * Sets each selection only while it is still null or blank, so values posted in the request
	 * are never overwritten.
	 */
	protected void loadPageState() {
		Application app = getApplication();
		// The country comes from the application when it has one; otherwise it falls back to "US".
		if (ScUtils.isBlank(getSelectedCountryCode())) {
			if (app != null && ScUtils.isNonBlank(app.getCountryCode())) {
				setSelectedCountryCode(app.getCountryCode());
			} else {
				setSelectedCountryCode("US");
			}
		}
		if (app != null) {
			// Program and major ids are copied only when the related entity and its id are both
			// present.
			if (selectedProgram == null && app.getProgram() != null && app.getProgram().getId() != null)
				selectedProgram = app.getProgram().getId();
			if (selectedMajor == null && app.getMajor() != null && app.getMajor().getId() != null)
				selectedMajor = app.getMajor().getId();
			// A monthly plan maps the stored monthly charge to a radio value and a full plan maps
			// to 0. Any other plan leaves selectedPayment null, which validateApp5 rejects.
			if (selectedPayment == null && app.getPaymentplan() != null) { // paymentplan=2 is Non-Financial
				if (app.getPaymentplan() == Constants.PAYMENT_PLAN_MONTHLY) {
					// 100 is the default for a monthly plan, and it remains when there is no
					// monthly charge or nothing below matches.
					selectedPayment = 100;
					if (app.getMonthlyCharge() != null) {
						// this is the switch that controls the pay plan selection default radio button on page5
						BigDecimal bd100 = BigDecimal.valueOf(100);
						BigDecimal bd125 = BigDecimal.valueOf(125);
						BigDecimal bd150 = BigDecimal.valueOf(150);
						BigDecimal bd175 = BigDecimal.valueOf(175);
						BigDecimal bd200 = BigDecimal.valueOf(200);
						BigDecimal bd300 = BigDecimal.valueOf(300);
						BigDecimal bd400 = BigDecimal.valueOf(400);
						BigDecimal bd59 = BigDecimal.valueOf(59);
						BigDecimal bd99 = BigDecimal.valueOf(99);
						BigDecimal bd149 = BigDecimal.valueOf(149);
						// compareTo is used instead of equals because BigDecimal.equals also
						// compares scale. A stored 100.00 is equal to 100 under compareTo but not
						// under equals.
						if (app.getMonthlyCharge().compareTo(bd100) == 0)
							selectedPayment = 100;
						else if (app.getMonthlyCharge().compareTo(bd125) == 0)
							selectedPayment = 125;
						else if (app.getMonthlyCharge().compareTo(bd150) == 0)
							selectedPayment = 150;
						else if (app.getMonthlyCharge().compareTo(bd175) == 0)
							selectedPayment = 175;
						else if (app.getMonthlyCharge().compareTo(bd200) == 0)
							selectedPayment = 200;
						else if (app.getMonthlyCharge().compareTo(bd300) == 0)
							selectedPayment = 300;
						else if (app.getMonthlyCharge().compareTo(bd400) == 0)
							selectedPayment = 400;
						else if (app.getMonthlyCharge().compareTo(bd59) == 0)
							selectedPayment = 59;
						else if (app.getMonthlyCharge().compareTo(bd99) == 0)
							selectedPayment = 99;
						else if (app.getMonthlyCharge().compareTo(bd149) == 0)
							selectedPayment = 149;
						else if (app.getProgram() != null) {
							// no amount matched: default amount based on the program level
							int level = app.getProgram().getLevel();
							// This fallback runs when no amount matches. Levels 0 and 1 and below
							// give 59, level 2 gives 99 and level 3 gives 149. A level above 3,
							// such as 5, matches no case and keeps the default of 100.
							if (level <= 0)
								selectedPayment = 59;
							if (level == 1)
								selectedPayment = 59;
							if (level == 2)
								selectedPayment = 99;
							if (level == 3)
								selectedPayment = 149;
						}
					} // if null monthlycharge
				} else if (app.getPaymentplan() == Constants.PAYMENT_PLAN_FULL) // non-financial payment plan
				{
					// 0 is one of the values validateApp5 accepts, so a full plan passes the
					// payment step.
					selectedPayment = 0;
				}
			} // if selectedpayment
		} // app if not null
	} // function

	/**
	 * VALIDATION METHODS FROM DATA ENTRY PAGES - a failing step forwards back to its page with the errors.
	 */

	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue1", "continue2", "continue3", "continue4", "continue5", "continue6", "continue7" })
	public void validateApp1(ValidationErrors errors) {
		// Application: generic application data
		Application app = getApplication();
		// Stripes calls this only when no earlier validation errors exist, on any of the continue1
		// to continue7 events. ValidationException serves as a jump to the catch, which sets the
		// override that sends the user back to step 1. Errors still present at the end take the
		// same path.
		try {
			if (app != null) {

				if (ScUtils.isBlank(app.getFirstname())) {
					errors.add("application.firstname", new SimpleError("First name is required."));
				}
				if (ScUtils.isBlank(app.getLastname())) {
					errors.add("application.lastname", new SimpleError("Last name is required."));
				}
				// One filled address line out of the three is enough.
				if (ScUtils.isBlank(app.getAddress1()) && ScUtils.isBlank(app.getAddress2()) && ScUtils.isBlank(app.getAddress3())) {
					errors.add("application.address1", new SimpleError("Address is required."));
				}
				if (ScUtils.isBlank(app.getCity())) {
					errors.add("application.city", new SimpleError("City is required."));
				}
				if (ScUtils.isBlank(app.getEmail())) {
					errors.add("application.email", new SimpleError("Email address is required."));
				}
				if (ScUtils.isBlank(app.getPhone())) {
					errors.add("application.phone", new SimpleError("Phone number is required."));
				}

				// Only US and CA get state or province checks. Any other non-null code goes
				// straight to the country lookup.
				String countryCode = getSelectedCountryCode();
				if (countryCode != null) {
					if(countryCode.equalsIgnoreCase("US")){
						if (ScUtils.isBlank(app.getState())) {
							errors.add("application.state", new SimpleError("State is required."));
						}
						if (ScUtils.isBlank(app.getZipcode())) {
							errors.add("application.zipcode", new SimpleError("Zip code is required."));
						}

						// The exception is thrown here so the state lookup never runs while
						// required fields are missing.
						if(!errors.isEmpty())
							throw new ValidationException();

						// State-zipcode check
						DomesticState domesticState = null;
						try {
							// Two characters or fewer count as a code, so "tx" is upper-cased to
							// "TX", written back to the application and looked up by code. A
							// longer entry such as "Texas" is looked up by name.
							if (app.getState().trim().length() <= 2) {
								app.setState(app.getState().toUpperCase());
								domesticState = getDomesticStateService().findByCode(app.getState());
							} else {
								domesticState = getDomesticStateService().findByName(app.getState());
							}
						} catch (FinderException e) // Cant find it
						{
							// A FinderException is treated the same as a lookup that found
							// nothing.
							domesticState = null;
						}
						if (domesticState == null) // If still null return error.
						{
							// The same problem is reported three ways: as a global error, as an
							// error on the state field, and in stateError for the page to display.
							errors.addGlobalError(new SimpleError("There was a problem with your address."));
							setErrorField("application.state", "Please use the full name of the state or the official two-letter abbreviation with no punctuation marks.");
							setStateError("Please use the full name of the state or the official two-letter abbreviation with no punctuation marks.");
							throw new ValidationException();
						}
						
						// The zip is checked against the resolved state code, so an entry given as
						// a full name is compared by its code.
						boolean valid = ScUtils.isValidStateZip(domesticState.getStateCode(), app.getZipcode());
						if (!valid) {
							errors.addGlobalError(new SimpleError("There was a problem with your address."));
							setErrorField("application.state", "The state and zip code you provided do not match.");
							setStateError("The state and zip code you provided do not match.");
							throw new ValidationException();
						}
					}
					else if(countryCode.equalsIgnoreCase("CA")){
						if (ScUtils.isBlank(app.getState())) {
							errors.add("application.state", new SimpleError("Province is required."));
						}
						if (ScUtils.isBlank(app.getZipcode())) {
							errors.add("application.zipcode", new SimpleError("Postal code is required."));
						}
						
						if(!errors.isEmpty())
							throw new ValidationException();
						
						// Province check
						CanadianProvince canadianProvince = null;
						try {
							// Same code-or-name rule as for US states: "on" becomes "ON" and is
							// looked up by code. Canadian postal codes get no match check.
							if (app.getState().trim().length() <= 2) {
								app.setState(app.getState().toUpperCase());
								canadianProvince = getCanadianProvinceService().findByCode(app.getState());
							} else {
								canadianProvince = getCanadianProvinceService().findByName(app.getState());
							}
						} catch (FinderException e) // Cant find it
						{
							canadianProvince = null;
						}
						if (canadianProvince == null) // If still null return error.
						{
							errors.addGlobalError(new SimpleError("There was a problem with your address."));
							setErrorField("application.state", "Please use the full name of the province or the official two-letter abbreviation with no punctuation marks.");
							setStateError("Canadian province is not valid.  Please use the full name of the province or the official two-letter abbreviation with no punctuation marks.");
							throw new ValidationException();
						}
					}
				} else {
					// No country code means no address rules could be applied. The error is raised
					// at the check that follows.
					errors.addGlobalError(new SimpleError("Please select country."));
				}
				
				// last thing to do
				if(!errors.isEmpty())
					throw new ValidationException();
				
				// final check to make sure country is valid
				Country country = null;
				// Every country code that reaches here is looked up, US and CA included. A
				// FinderException leaves country null, which is reported as not found.
				try {
					country = getCountryService().findByCode(countryCode);
				} catch (FinderException e) {
					// not found, reported below
				}
				if (country == null) {
					errors.addGlobalError(new SimpleError("Country was not found.  Please try again."));
				}
			} else {
				errors.addGlobalError(new SimpleError("Error accessing your application.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
			
		} catch (ValidationException vex) {
			// The override replaces the normal source-page resolution, and assertPrereqs returns
			// it as the first failing step.
			context.sourcePageResolutionOverride = forward(App1Action.class);
		}
	}

	/**
	 * Step 2 requires only the years of service field.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue2", "continue3", "continue4", "continue5", "continue6", "continue7" })
	public void validateApp2(ValidationErrors errors) {
		// Application: generic application data
		Application app = getApplication();
		try {
			if (app != null) {
				if (ScUtils.isBlank(app.getServiceyears())) {
					errors.add("application.serviceyears", new SimpleError("Please enter number of years of Christian service."));
				}
				
				if(!errors.isEmpty())
					throw new ValidationException();
			} 
			else {
				errors.addGlobalError(new SimpleError("Error accessing your application.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
			
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App2Action.class);
		}
	}

	/**
	 * Step 3 fails only when no application is bound.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue3", "continue4", "continue5", "continue6", "continue7" })
	public void validateApp3(ValidationErrors errors) {

		Application app = getApplication();
		try {
			if (app == null) {
				errors.addGlobalError(new SimpleError("Error accessing your application.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
				
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App3Action.class);
		}
	}

	/**
	 * A program or major id that is missing or unknown produces a field error. Any exception from
	 * either lookup is logged and handled the same way.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue4", "continue5", "continue6", "continue7" })
	public void validateApp4(ValidationErrors errors) {
		// selectedProgram and selectedMajor
		Application app = getApplication();
		try {
			if (app != null) 
			{
				Program program = null;
				try {
					program = getProgramService().findById(selectedProgram);
				} catch (Exception e) {
					_log.error(e);
				}
				if (program == null) {
					errors.add("selectedProgram", new SimpleError("Please select from one of the listed programs."));
				}

				Major major = null;
				try {
					major = getMajorService().findById(selectedMajor);
				} catch (Exception e) {
					_log.error(e);
				}
				if (major == null) {
					errors.add("selectedMajor", new SimpleError("Please select from one of the listed majors."));
				}
				
				// Both lookups run before this throw, so program and major errors are reported
				// together.
				if(!errors.isEmpty())
					throw new ValidationException();

				// The application gets the program and major only once both have been found, so a
				// failed step leaves its earlier values in place.
				app.setProgram(program);
				app.setMajor(major);
			} 
			else 
			{
				errors.addGlobalError(new SimpleError("Error accessing your application.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
			
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App4Action.class);
		}
	}

	/**
	 * Checks that the chosen payment amount is one of the accepted values and that the outreach
	 * amount is not negative.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue5", "continue6", "continue7" })
	public void validateApp5(ValidationErrors errors) {
		Application app = getApplication();
		try {

			if (app != null) {
				// Comparing the Integer with int literals unboxes it, so each comparison is
				// numeric. The null check above keeps that unboxing from throwing.
				if (getSelectedPayment() == null) {
					errors.add("selectedPayment", new SimpleError("Please select a payment plan."));
				} else {
					// Bit of a switch to filter out the proper payment plans amounts and provide error checking for the customer.
					if (getSelectedPayment() == 0 || getSelectedPayment() == 100 || getSelectedPayment() == 125 || getSelectedPayment() == 150 || getSelectedPayment() == 175 || getSelectedPayment() == 200
							|| getSelectedPayment() == 300 || getSelectedPayment() == 400 || getSelectedPayment() == 59 || getSelectedPayment() == 99 || getSelectedPayment() == 149) {
						// valid payment plan
					} else {
						errors.add("selectedPayment", new SimpleError("Please select a payment plan."));
					}
				}

				// A null or zero outreach amount passes. Only a value below zero is rejected.
				if (app.getOutreachAmount() != null) {
					if (app.getOutreachAmount().compareTo(BigDecimal.valueOf(0)) < 0) {
						errors.add("application.outreachAmount", new SimpleError("Please enter a valid outreach amount."));
					}
				}
				
				if(!errors.isEmpty())
					throw new ValidationException();
				
			} else {
				errors.addGlobalError(new SimpleError("Error accessing your application.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
				
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App5Action.class);
		}
	}

	/**
	 * Checks the card type, expiry and CVV after Stripes has applied the continue6 field rules.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue6", "continue7" })
	public void validateApp6(ValidationErrors errors) {
		// Payment: credit card info
		Application app = getApplication();
		try {

			// getPayment creates and saves a Payment if the application has none. A missing card
			// type or number then ends in the global error below.
			if (app != null && getPayment() != null && getPayment().getCardtype() != null && getPayment().getCardnumber() != null) {
				// the card type must match the first digit of the card number
				Integer ctype = Integer.valueOf(getPayment().getCardnumber().trim().substring(0, 1));
				if (!getPayment().getCardtype().equals(ctype)) {
					errors.add("payment.cardnumber", new SimpleError("Card type is not correct for the card number entered.  Please try again."));
				}

				Calendar today = Calendar.getInstance();
				int year = today.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 scale the expiry
				// month uses.
				int month = today.get(Calendar.MONTH) + 1; // starts at 0

				if (getPayment().getCardexpm() == null) {
					errors.add("payment.cardexpm", new SimpleError("Please select month of expiration."));
				}
				if (getPayment().getCardexpy() == null) {
					errors.add("payment.cardexpy", new SimpleError("Please select year of expiration."));
				}
				
				// Presence is checked first so that the comparisons below never unbox a null month
				// or year.
				if(!errors.isEmpty())
					throw new ValidationException();

				if (getPayment().getCardexpm() < 1 || getPayment().getCardexpm() > 12) {
					errors.add("payment.cardexpm", new SimpleError("Expiration month is not valid.  Please try again."));
				}
				// The year must lie between 2018 and ten years past the current year, inclusive.
				if (getPayment().getCardexpy() < 2018 || getPayment().getCardexpy() > (year + 10)) {
					errors.add("payment.cardexpy", new SimpleError("Expiration year is not valid.  Please try again."));
				}

				if(!errors.isEmpty())
					throw new ValidationException();
				
				// Example: if the current month is 3, an expiry in month 2 of the current year is
				// rejected and month 3 is accepted. Any earlier year fails outright.
				if (getPayment().getCardexpy() < year || (getPayment().getCardexpy() == year && getPayment().getCardexpm() < month)) {
					errors.add("payment.cardexpm", new SimpleError("Credit card expiration date is in the past.  Please try again."));
				}

				if(!errors.isEmpty())
					throw new ValidationException();

				// The CVV must be from 1 to 9999. Null, zero and negative values are rejected.
				if (getPayment().getCardcvv2() == null || getPayment().getCardcvv2() <= 0 || getPayment().getCardcvv2() > 9999) {
					errors.add("payment.cardcvv2", new SimpleError("Please enter CVV code on back of card."));
				}
				
				if(!errors.isEmpty())
					throw new ValidationException();

			} else {
				errors.addGlobalError(new SimpleError("Error validating your payment information.  Please try again."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
			
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App6Action.class);
		}
	}

	/**
	 * Step 7 passes only when the agreement flag is present and true.
	 */
	@ValidationMethod(when = ValidationState.NO_ERRORS, on = { "continue7" })
	public void validateApp7(ValidationErrors errors) {

		Application app = getApplication();
		try {
			if (app != null && app.getAgreement() != null && app.getAgreement()) {
				// OK
			} else {
				errors.addGlobalError(new SimpleError("Please click the \"I Agree\" box before continuing."));
			}
			
			// final catch
			if(!errors.isEmpty())
				throw new ValidationException();
			
		} catch (ValidationException vex) {
			context.sourcePageResolutionOverride = forward(App7Action.class);
		}
	}

	/**
	 * HELPER BEAN METHODS
	 */

	public boolean isAppOpen() {
		// The application counts as open when none is bound or when its complete flag is null or
		// false.
		Application app = getApplication();
		// if the application is not started yet it's open also
		// if the application is not completed yet, then it's open
		return app == null || app.getComplete() == null || !app.getComplete();
	}

	/**
	 * Get country name from selectedCountryCode with service
	 * 
	 * @return country name or null if not found
	 */
	public String getCountryName() {
		// Returns null when there is no application, no selected code, or no match. Lookup
		// failures are swallowed.
		if (getApplication() != null) {
			String countryCode = getSelectedCountryCode();
			if (countryCode != null) {
				Country c = null;
				try {
					c = getCountryService().findByCode(countryCode);
				} catch (FinderException e) {
					// not found
				}
				if (c != null)
					return c.getCountry();
			}
		}
		return null;
	}

	/**
	 * Loads lazily and caches the result in the field. If the application has no payments, it
	 * creates one, appends it, saves the whole application and then returns the first element. So
	 * this getter can write to the database.
	 */
	public Payment getPayment() {
		if (payment == null) {
			Application app = getApplication();
			if (app != null) {
				List<Payment> paymentList = app.getPaymentList();
				if (paymentList == null) // Hold list of all credit card payments
				{
					paymentList = new ArrayList<Payment>();
					app.setPaymentList(paymentList);
				}

				if (paymentList.size() == 0) {
					payment = new Payment();
					payment.setApplication(app);
					payment.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
					paymentList.add(payment);

					getApplicationService().save(app);
				} // end if size = 0
				payment = paymentList.get(0);
			} // end if app not null
		} // end if payment null
		return payment;
	}

	/**
	 * Works like getPayment for the feedback list. feedback() relies on it returning non-null
	 * whenever an application is bound.
	 */
	public Feedback getFeedback() {
		if (feedback == null) {
			Application app = getApplication();
			if (app != null) {
				List<Feedback> feedbackList = app.getFeedbackList();
				if (feedbackList == null) { // Hold list of all feedback fields
					feedbackList = new ArrayList<Feedback>();
					app.setFeedbackList(feedbackList);
				}

				if (feedbackList.size() == 0) {
					feedback = new Feedback();
					feedback.setApplication(app);
					feedback.setCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
					feedbackList.add(feedback);

					getApplicationService().save(app);
				} // end if size = 0
				feedback = feedbackList.get(0);
			} // end if app not null
		} // end if feedback null
		return feedback;
	}

	
	/**
	 * Path "/" makes the cookie visible to every page on the site. The session copy keeps the
	 * number available for the rest of the session as well.
	 */
	public void storeAppCookie(Application app) {
		if (app == null)
			return;

		Cookie cookie = new Cookie(COOKIE_NAME, app.getAppNumber().toString());
		cookie.setPath("/");
		cookie.setMaxAge(ONE_MONTH);
		context.addCookie(cookie);
		getSession().setAttribute("cookie_" + COOKIE_NAME, app.getAppNumber().toString());

	}

	/**
	 * A max age of 0 tells the browser to delete the cookie. The app argument is used only for the
	 * null check.
	 */
	public void removeAppCookie(Application app) {
		if (app == null)
			return;

		Cookie cookie = new Cookie(COOKIE_NAME, null);
		cookie.setPath("/");
		cookie.setMaxAge(0); // deleting cookie
		context.addCookie(cookie);
		getSession().setAttribute("cookie_" + COOKIE_NAME, "");
	}

	/**
	 * Replaces all existing validation errors with this single global error, unlike setErrorField,
	 * which adds to them.
	 */
	public void setError(String error) {
		if (error == null)
			return;

		ValidationErrors errors = new ValidationErrors();
		errors.addGlobalError(new SimpleError(error));
		getContext().setValidationErrors(errors);
	}

	/**
	 * Adds to the current errors, so validateApp1 keeps its global error alongside this field
	 * error.
	 */
	public void setErrorField(String fieldname, String error) {
		if (fieldname == null || error == null)
			return;

		ValidationErrors errors = getContext().getValidationErrors();
		errors.add(fieldname, new SimpleError(error));
		getContext().setValidationErrors(errors);
	}

	/**
	 * Like setError, this replaces all existing errors, here with a single error for the given
	 * field and message key.
	 */
	public void setLocalizableError(String fieldname, String messageKey) {
		if (fieldname == null || messageKey == null)
			return;

		ValidationErrors errors = new ValidationErrors();
		errors.add(fieldname, new LocalizableError(messageKey));
		getContext().setValidationErrors(errors);
	}

	/**
	 * Adds a SimpleMessage to the context's message list without touching validation errors.
	 */
	public void setMessage(String _message) {
		if (_message == null)
			return;

		SimpleMessage message = new SimpleMessage(_message);
		getContext().getMessages().add(message);
	}

	/**
	 * Adds a LocalizableError using locerror as the message key, and only when the value is blank.
	 */
	protected void missing(ValidationErrors errors, String value, String locfield, String locerror) {
		if (ScUtils.isBlank(value))
			errors.add(locfield, new LocalizableError(locerror));
	}

	/**
	 * Forward methods for overriding the validation
	 */

	/**
	 * forwards to the source page
	 */
	public Resolution forward() {
		// The source page is the page that posted the current request.
		return context.getSourcePageResolution();
	}

	/**
	 * forwards to a JSP page directly relative to WEB-INF/
	 * 
	 * @param jsp
	 * @return the resolution, or null if jsp is blank
	 */
	public ForwardResolution forward(String jsp) {
		// Example: "app/step.jsp" and "/app/step.jsp" both become "/WEB-INF/app/step.jsp".
		if (ScUtils.isBlank(jsp))
			return null;
		else
			return new ForwardResolution("/WEB-INF" + (jsp.startsWith("/") ? jsp : "/" + jsp));
	}

	/**
	 * forwards to an action; to the page that was posted when it is this action, whose event would
	 * otherwise run again on this bean
	 */
	public ForwardResolution forward(Class<? extends CoreAction> action) {
		// Example: when validateApp1 fails inside App1Action, the user goes back to the page that
		// was posted. When there is no source page, the method falls back to the action's default
		// event.
		if (action == getClass() && getContext().getSourcePage() != null)
			return new ForwardResolution(getContext().getSourcePage());
		return new ForwardResolution(action);
	}

	/**
	 * forwards to an action and event
	 */
	public ForwardResolution forward(Class<? extends CoreAction> action, String event) {
		return new ForwardResolution(action, event);
	}

	/**
	 * Redirect methods with no parameters
	 */

	/**
	 * redirects to the actionBean's default event
	 */
	public RedirectResolution redirect() {
		// getClass gives the runtime subclass, so this redirects to the concrete step action, not
		// to CoreAction.
		return new RedirectResolution(this.getClass());
	}

	/**
	 * redirects to an action
	 */
	public RedirectResolution redirect(Class<? extends CoreAction> action) {
		return new RedirectResolution(action);
	}

	/**
	 * redirects to an action and event
	 */
	public RedirectResolution redirect(Class<? extends CoreAction> action, String event) {
		return new RedirectResolution(action, event);
	}

	public HttpServletRequest getRequest() {
		return context.getRequest();
	}

	public HttpSession getSession() {
		return getRequest().getSession();
	}
	/**
	 * Returns the runtime subclass name, not CoreAction.
	 */
	public String getBeanclass() { return this.getClass().getName(); }
	
	public CountryService getCountryService() {
		return countryService;
	}

	public void setCountryService(CountryService countryService) {
		this.countryService = countryService;
	}

	public DomesticStateService getDomesticStateService() {
		return domesticStateService;
	}

	public void setDomesticStateService(DomesticStateService domesticStateService) {
		this.domesticStateService = domesticStateService;
	}

	public CanadianProvinceService getCanadianProvinceService() {
		return canadianProvinceService;
	}

	public void setCanadianProvinceService(CanadianProvinceService canadianProvinceService) {
		this.canadianProvinceService = canadianProvinceService;
	}
	
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public ApplicationService getApplicationService() {
		return applicationService;
	}

	public void setApplicationService(ApplicationService applicationService) {
		this.applicationService = applicationService;
	}

	public ProgramService getProgramService() {
		return programService;
	}

	public void setProgramService(ProgramService programService) {
		this.programService = programService;
	}

	public MajorService getMajorService() {
		return majorService;
	}

	public void setMajorService(MajorService majorService) {
		this.majorService = majorService;
	}

	public String getRstep() {
		return rstep;
	}

	public void setRstep(String rstep) {
		this.rstep = rstep;
	}
	
	/**
	 * Only the exact strings "1" to "7" are valid. Values such as "01", " 1" or "8" return false.
	 */
	public boolean getValidRstep() {
		return (rstep != null && (
				rstep.equals("1") || rstep.equals("2") || rstep.equals("3") || rstep.equals("4") || 
				rstep.equals("5") || rstep.equals("6") || rstep.equals("7"))
				);
	}

	public String getSelectedCountryCode() {
		return selectedCountryCode;
	}

	public void setSelectedCountryCode(String selectedCountryCode) {
		this.selectedCountryCode = selectedCountryCode;
	}

	public String getStateError() {
		return stateError;
	}

	public void setStateError(String stateError) {
		this.stateError = stateError;
	}

	public Integer getSelectedPayment() {
		return selectedPayment;
	}

	public void setSelectedPayment(Integer selectedPayment) {
		this.selectedPayment = selectedPayment;
	}

}

/*
 * Walks an application through steps 2 to 7 and completion, checking the redirects, the pages and
 * what the database holds. step(n) gives valid form data for step n. atStep(n) posts steps 1 to
 * n-1 in one session and follows each redirect, so every test starts on a real page whose hidden
 * fields carry the key on. The tests post one page's data with a change and check that it either
 * moves on with a 302 or stays with an error. After completion every step page redirects to the
 * error page.
 */
package com.evtenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtenor.app.model.dao.Application;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;

/** Steps 2 to 7, the completion and the closed application, and the rules the steps rest on. */
public class AppStepsTest extends WebTestSupport {

    /**
     * Next year keeps the card expiry in the future whenever the tests run.
     */
    static final String NEXT_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    /**
     * Step 1 reuses App1Test's valid address, and any n above 6 gives step 7. Each array ends with
     * the event parameter of its step.
     */
    static String[] step(int n) {
        switch (n) {
            case 1: return App1Test.US;
            case 2: return new String[] {"application.serviceyears", "5", "continue2", "x"};
            case 3: return new String[] {"schoolList[0].name", "Central High", "schoolList[0].date", "1990",
                "schoolList[1].name", "State University", "schoolList[1].degree", "BA", "continue3", "x"};
            case 4: return new String[] {"selectedProgram", "2", "selectedMajor", "1", "continue4", "x"};
            case 5: return new String[] {"selectedPayment", "99", "continue5", "x"};
            case 6: return new String[] {"payment.cardtype", "4", "payment.cardnumber", "4111111111111111",
                "payment.cardname", "Jo Doe", "payment.cardexpm", "1", "payment.cardexpy", NEXT_YEAR,
                "payment.cardcvv2", "123", "continue6", "x"};
            default: return new String[] {"application.agreement", "true", "continue7", "x"};
        }
    }

    /** a browser on the page of step n, the steps before it done */
    static Browser atStep(int n) throws Exception {
        Browser b = new Browser().get("/app1.html");
        for (int i = 1; i < n; i++) {
            b.post("/app" + i + ".html", step(i));
            // When a step is refused, the failure message carries the page's errors, so a broken
            // step names its own message.
            assertEquals("step " + i + " " + b.errors(), 302, b.status);
            b.follow();
        }
        assertTrue(b.body.contains("Step " + n + " of 7"));
        return b;
    }

    @Test
    public void anApplicationGoesThroughAllSevenSteps() throws Exception {
        Browser b = atStep(3);
        // save3 stores a partial step 3 and returns the page itself with a 200 rather than moving
        // on.
        b.post("/app3.html", "schoolList[0].name", "Central High", "save3", "x");
        assertEquals(200, b.status);
        assertTrue(b.body.contains("Step 3 of 7") && b.body.contains("Central High"));
        b.post("/app3.html", step(3)).follow();
        for (int n = 4; n <= 7; n++) {
            b.post("/app" + n + ".html", step(n));
            assertEquals("step " + n + " " + b.errors(), 302, b.status);
            // The last redirect is not followed yet, so its location still holds the key of the
            // completion page.
            if (n < 7) b.follow();
        }
        assertTrue(b.location, b.location.contains("/appcomplete.html?application="));
        String key = b.key();
        b.follow();
        assertTrue(b.body.contains("your application is complete") && b.body.contains("Jo Doe"));

        Application app = app(key);
        assertTrue(app.getComplete());
        assertEquals(2, app.getSchoolList().size());
        // The expected amount, plan and monthly charge follow from the step 4 and step 5 values in
        // step(n).
        assertEquals(new BigDecimal("3600.00"), app.getAppAmount());
        assertEquals(Integer.valueOf(1), app.getPaymentplan());
        assertEquals(0, new BigDecimal(99).compareTo(app.getMonthlyCharge()));
        assertEquals("4111111111111111", app.getPaymentList().get(0).getCardnumber());

        // Once the application is complete, every step page from 2 to 7 redirects to the error
        // page, even with a valid key.
        for (int n = 2; n <= 7; n++) {
            b.get("/app" + n + ".html?application=" + key);
            assertTrue(b.location, b.location.endsWith("/apperr.html"));
        }
        b.follow();
        assertTrue(b.body.contains("already complete"));
        // A GET of step 1 in the same session then starts a new application rather than reopening
        // the completed one.
        assertFalse(app.getId().equals(app(b.get("/app1.html").key()).getId()));
    }

    @Test
    public void eachBackButtonReturnsOneStepWithTheDataKept() throws Exception {
        Browser b = atStep(7);
        // kept[k] is text that the page of step k must still show after going back; the loop
        // checks k from 6 down to 1.
        String[] kept = {"", "Little Rock", "value=\"5\"", "State University", "value=\"2\" selected=\"selected\"",
            "checked=\"checked\"", "4111111111111111"};
        for (int n = 7; n > 1; n--) {
            // Only the back event is posted, so leaving a step backwards does not require that
            // page's fields.
            b.post("/app" + n + ".html", "back" + n, "x");
            assertTrue(b.location, b.location.contains("/app" + (n - 1) + ".html?application="));
            b.follow();
            assertTrue(b.body.contains("Step " + (n - 1) + " of 7"));
            assertTrue("step " + (n - 1), b.body.contains(kept[n - 1]));
        }
    }

    @Test
    public void payingInFullIsPlan2WithATenPercentDiscountAndStep5ShowsTheSavedPlan() throws Exception {
        Browser b = atStep(5);
        // Payment 0 is paying in full; the test expects plan 2, a 10 percent discount and no
        // monthly charge.
        b.post("/app5.html", "selectedPayment", "0", "continue5", "x");
        Application app = app(b.key());
        assertEquals(Integer.valueOf(2), app.getPaymentplan());
        assertEquals(0, new BigDecimal("0.10").compareTo(app.getDiscountRate()));
        assertEquals(0, BigDecimal.ZERO.compareTo(app.getMonthlyCharge()));
        // Going back from step 6 shows step 5 with the saved choice checked; the later choice of
        // 125 then replaces it.
        b.follow().post("/app6.html", "back6", "x").follow();
        assertTrue(b.body.contains("checked=\"checked\" id=\"pay0\""));
        b.post("/app5.html", "selectedPayment", "125", "continue5", "x").follow().post("/app6.html", "back6", "x").follow();
        assertTrue(b.body.contains("checked=\"checked\" id=\"pay125\""));
    }

    @Test
    public void mistakesAreCaughtOnTheirPage() throws Exception {
        assertStays(atStep(2), 2, "Please enter number of years of Christian service.", "application.serviceyears", "");
        assertStays(atStep(4), 4, "Please select from one of the listed programs.", "selectedProgram", "");
        assertStays(atStep(5), 5, "Please select a payment plan.", "selectedPayment", "");
        // 98 is refused just like an empty choice.
        assertStays(atStep(5), 5, "Please select a payment plan.", "selectedPayment", "98");
        // The same Browser serves all three failures, since each refused post returns step 6 again
        // with its hidden fields.
        Browser b = atStep(6);
        assertStays(b, 6, "Card type is not correct for the card number entered.  Please try again.", "payment.cardtype", "5");
        assertStays(b, 6, "Credit card expiration date is in the past.  Please try again.",
            "payment.cardexpy", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
        assertStays(b, 6, "Please enter CVV code on back of card.", "payment.cardcvv2", "");
        assertStays(atStep(7), 7, "Please click the \"I Agree\" box before continuing.", "application.agreement", "");
    }

    /**
     * Posts step n's valid data with one field set to value and expects the same page back with
     * the given error in its list; a field name not in step(n) leaves the data unchanged.
     */
    private void assertStays(Browser b, int n, String error, String field, String value) throws Exception {
        String[] fields = step(n).clone();
        for (int i = 0; i < fields.length; i += 2) if (fields[i].equals(field)) fields[i + 1] = value;
        b.post("/app" + n + ".html", fields);
        assertEquals(200, b.status);
        assertTrue(b.body.contains("Step " + n + " of 7"));
        assertTrue(b.errors().toString(), b.errors().contains(error));
    }

    @Test
    public void aLaterStepShowsTheFirstIncompleteStep() throws Exception {
        Browser b = new Browser().get("/app1.html");
        // A fresh application asked for step 4 is sent back to step 1, the first step lacking
        // data, with that step's errors.
        b.get("/app4.html?application=" + b.key());
        assertTrue(b.body.contains("Step 1 of 7"));
        assertTrue(b.errors().toString(), b.errors().contains("First name is required."));
        b = atStep(3);
        // Steps 1 and 2 are done here, yet step 6 shows step 4, so an untouched step 3 does not
        // count as incomplete.
        b.get("/app6.html?application=" + b.key());
        assertTrue(b.body.contains("Step 4 of 7"));
        assertTrue(b.errors().toString(), b.errors().contains("Please select from one of the listed programs."));
    }
}

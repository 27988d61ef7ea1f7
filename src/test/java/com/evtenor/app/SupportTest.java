/*
 * Checks the support page, which any step opens with the feedback event, and the notification page
 * of an application. Feedback posted from a step is saved to the application and then returns to
 * that step with what was typed there kept. Without an email on step 1 the support page is
 * refused. The notification page looks up an application by its eapp key and links to its
 * completion page.
 */
package com.evtenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.util.CryptoUtil;

import org.junit.Test;

/** The support page reached from any step, and the notification page. */
public class SupportTest extends WebTestSupport {

    @Test
    public void feedbackFromStep3IsSavedAndReturnsToStep3() throws Exception {
        Browser b = AppStepsTest.atStep(3);
        // The step's own fields are posted along with feedback, and the test later finds them on
        // step 3 again.
        b.post("/app3.html", "schoolList[0].name", "Hill School", "feedback", "Support");
        assertTrue(b.location, b.location.contains("/appfb.html?"));
        b.follow().post("/appfb.html", "feedback.feedbackText", "", "continuefb", "x");
        assertEquals(200, b.status);
        assertTrue(b.errors().toString(), b.errors().contains("Your feedback is a required field"));

        b.post("/appfb.html", "feedback.feedbackText", "Where do I send my transcripts?", "continuefb", "x");
        assertTrue(b.location, b.location.contains("/app3.html?application="));
        Application app = app(b.key());
        assertEquals("Where do I send my transcripts?", app.getFeedbackList().get(0).getFeedbackText());
        assertTrue(b.follow().body.contains("Hill School"));
        // rstep=3 opens the support page again, showing the saved text.
        assertTrue(b.get("/appfb.html?rstep=3&application=" + b.key()).body.contains("Where do I send my transcripts?"));
    }

    @Test
    public void supportNeedsAnEmailToAnswerTo() throws Exception {
        Browser b = new Browser().get("/app1.html").post("/app1.html", "application.email", "", "feedback", "Support");
        assertEquals(200, b.status);
        assertTrue(b.body.contains("Step 1 of 7"));
        assertTrue(b.errors().contains("Please enter your Email address so we are able to respond to your feedback."));
    }

    @Test
    public void theNotificationPageShowsTheApplicant() throws Exception {
        Browser b = AppStepsTest.atStep(2);
        String key = b.key();
        b.get("/appnotify.html?eapp=" + key);
        assertTrue(b.body.contains("Jo Doe") && b.body.contains("jo@example.org"));
        // Pulls the href of the completion link out of the whole page.
        String link = b.body.replaceAll("(?s).*href=\"([^\"]*appcomplete.html\\?application=[^\"]*)\".*", "$1");
        // The two keys are compared after decryption, so only the application number they carry
        // must match.
        assertEquals(CryptoUtil.decrypt(key), CryptoUtil.decrypt(link.substring(link.indexOf('=') + 1)));

        // An unknown key is answered with a message on a normal 200 page.
        b.get("/appnotify.html?eapp=nonsense");
        assertEquals(200, b.status);
        assertTrue(b.body.contains("No application was found."));
        assertFalse(b.body.contains("Jo Doe"));
    }
}

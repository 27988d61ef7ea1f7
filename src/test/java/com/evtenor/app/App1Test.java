/*
 * Drives step 1 of the enrollment form over HTTP through WebTestSupport's Browser and checks the
 * saved Application in the database. US holds one valid US address as name, value pairs. with()
 * copies it with a few values swapped, and step1() posts the copy from a fresh session, so each
 * rule is tested against an otherwise valid form. A 302 means the step was accepted; a 200 means
 * the page came back with errors.
 */
package com.evtenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtenor.app.model.dao.Application;

import java.util.Arrays;

import org.junit.Test;

/** Step 1 of the enrollment application and the address rules it rests on. */
public class App1Test extends WebTestSupport {

    /**
     * Flat name, value pairs in the order Browser.post takes them; continue1 is the event
     * parameter that submits step 1.
     */
    static final String[] US = {"application.firstname", "Jo", "application.lastname", "Doe",
        "application.address1", "1 Main St", "application.city", "Little Rock", "application.state", "AR",
        "application.zipcode", "72201", "selectedCountryCode", "US", "application.email", "jo@example.org",
        "application.phone", "501-555-0100", "continue1", "Continue"};

    /**
     * Returns a copy with the values of the named fields replaced and leaves the original alone; a
     * name absent from fields is ignored, not added. For example, with(US, "application.state",
     * "Arkansas") changes only the value after "application.state".
     */
    static String[] with(String[] fields, String... changes) {
        String[] result = fields.clone();
        for (int c = 0; c < changes.length; c += 2)
            for (int i = 0; i < result.length; i += 2)
                if (result[i].equals(changes[c])) result[i + 1] = changes[c + 1];
        return result;
    }

    Browser step1(String... fields) throws Exception {
        // The GET comes first so that post has the page's hidden application key and _sourcePage
        // to send back.
        Browser b = new Browser().get("/app1.html");
        return b.post("/app1.html", fields);
    }

    @Test
    public void step1CreatesTheApplicationAndContinuesToStep2() throws Exception {
        Browser b = new Browser().get("/app1.html");
        assertEquals(200, b.status);
        // The GET alone already creates an application, found through the key in the form.
        Application created = app(b.key());
        assertTrue(created.getId() > 0);

        b.post("/app1.html", US);
        assertEquals(302, b.status);
        assertTrue(b.location, b.location.contains("/app2.html?application="));
        Application saved = app(b.key());
        assertEquals(created.getId(), saved.getId());
        assertEquals("Jo", saved.getFirstname());
        // Only the code "US" is posted, so the application fills in the country name itself.
        assertEquals("United States", saved.getCountryName());
    }

    @Test
    public void aKeyThatIsNotOursStartsANewApplication() throws Exception {
        // This Browser never loaded a page, so post sends no hidden fields and the appended
        // application pair is the only key sent.
        String[] fields = Arrays.copyOf(US, US.length + 2);
        fields[US.length] = "application";
        fields[US.length + 1] = "not-a-key";
        Browser b = new Browser().post("/app1.html", fields);
        assertEquals(302, b.status);
        assertEquals("Jo", app(b.key()).getFirstname());
    }

    @Test
    public void theSameSessionResumesItsApplication() throws Exception {
        Browser b = new Browser().get("/app1.html");
        Integer first = app(b.key()).getId();
        b.get("/app1.html");
        assertEquals(first, app(b.key()).getId());
        // A new Browser has no session cookie and gets an application of its own.
        assertTrue(!first.equals(app(new Browser().get("/app1.html").key()).getId()));
    }

    @Test
    public void stateAndZipMustMatch() throws Exception {
        // The zip 10001 does not fit the state AR, so the page returns with the error.
        Browser b = step1(with(US, "application.zipcode", "10001"));
        assertEquals(200, b.status);
        assertTrue(b.body.contains("The state and zip code you provided do not match."));

        // A full state name is accepted as well as the code, while an unknown name gets its own
        // message.
        assertEquals(302, step1(with(US, "application.state", "Arkansas")).status);
        b = step1(with(US, "application.state", "Atlantis"));
        assertTrue(b.body.contains("Please use the full name of the state"));
    }

    @Test
    public void aCanadianAddressNeedsAProvince() throws Exception {
        String[] ca = with(US, "selectedCountryCode", "CA", "application.state", "ON", "application.zipcode", "M5V 2T6");
        assertEquals(302, step1(ca).status);
        Browser b = step1(with(ca, "application.state", "XX"));
        assertEquals(200, b.status);
        assertTrue(b.body.contains("Canadian province is not valid."));
    }

    @Test
    public void requiredFieldsAndTheEmailAreChecked() throws Exception {
        Browser b = step1(with(US, "application.firstname", ""));
        assertEquals(200, b.status);
        assertTrue(b.errors().contains("First name is required."));

        b = step1(with(US, "application.email", "not-an-email"));
        assertEquals(200, b.status);
        assertTrue(b.body, b.body.contains("is not a valid email address"));
    }
}

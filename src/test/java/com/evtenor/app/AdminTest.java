/*
 * Exercises the admin pages end to end with the Browser helper: logging in through /secure.html,
 * the list of applications paged by thirty, viewing one application, getting the first request's
 * parameters back after login, and refusing a user who is not the administrator. The tests build
 * their data through the Spring service beans and the form steps, then check statuses, redirect
 * locations and page text.
 */
package com.evtenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.dao.AuthUser;
import com.evtenor.app.model.service.ApplicationService;
import com.evtenor.app.model.service.AuthUserService;

import org.junit.Test;

/** The admin login, the list of applications and one application's view. */
public class AdminTest extends WebTestSupport {

    /**
     * With no pending redirect, the helper loads the login page first; otherwise it follows the
     * redirect that led there. Either way, the post sends the name, the password and a "login"
     * parameter that selects the login event.
     */
    static Browser login(Browser b, String name, String password) throws Exception {
        if (b.location == null) b.get("/secure.html");
        else b.follow();
        return b.post("/secure.html", "name", name, "password", password, "login", "x");
    }

    static int rows(Browser b) {
        // A body with n rows that start "<tr><td>" splits into n + 1 pieces, so two rows give a
        // count of 2. Header rows written with "<th>" are not counted.
        return b.body.split("<tr><td>").length - 1;
    }

    @Test
    public void loginLandsOnTheListAndAWrongPasswordIsRefused() throws Exception {
        Browser b = new Browser().get("/admin.html");
        // An unauthenticated request to the admin page is redirected to the login page, which
        // carries the page to return to.
        assertTrue(b.location, b.location.contains("/secure.html?targetUrl="));
        login(b, "admin", "wrong");
        // A wrong password shows the login page again with status 200 instead of redirecting.
        assertEquals(200, b.status);
        assertTrue(b.errors().contains("The name or password is not correct."));
        // The password check is case-sensitive: the upper-case form is refused.
        b.post("/secure.html", "name", "admin", "password", "ENROLL-ADMIN", "login", "x");
        assertTrue(b.errors().contains("The name or password is not correct."));
        b.post("/secure.html", "name", "admin", "password", "enroll-admin", "login", "x");
        assertTrue(b.location, b.location.contains("/admin.html"));
        assertEquals(200, b.follow().status);
        assertTrue(b.body.contains("<h1>Applications</h1>"));
    }

    @Test
    public void theListIsPagedByThirty() throws Exception {
        ApplicationService service = bean("applicationService", ApplicationService.class);
        // 31 new applications guarantee at least two pages of 30. Earlier tests may have added
        // more, so the expected totals come from listAll.
        for (int i = 0; i < 31; i++) {
            Application app = service.createApplication();
            app.setEmail("list" + i + "@example.org");
            service.save(app);
        }
        int all = service.listAll().size();
        Browser b = login(new Browser(), "admin", "enroll-admin").follow();
        assertEquals(all, rows(b.get("/admin.html?listall=")));
        assertEquals(30, rows(b.get("/admin.html?listpage=")));
        assertTrue(b.body.contains("page=2"));
        // For example, with 31 applications in all, page 2 holds 1 row; the min caps the count at
        // 30 when there are more.
        assertEquals(Math.min(30, all - 30), rows(b.get("/admin.html?listpage=&page=2")));
        // The last one created appears on the first page, which shows the list is newest first.
        assertTrue(b.get("/admin.html?listpage=").body.contains("list30@example.org")); // newest first
    }

    @Test
    public void viewAppShowsTheApplicationAndNeedsAnId() throws Exception {
        Browser b = AppStepsTest.atStep(7);
        Integer id = app(b.key()).getId();
        login(b, "admin", "enroll-admin").follow();
        // An empty id keeps the admin on the page with an error instead of redirecting.
        b.post("/admin.html", "id", "", "viewApp", "x");
        assertTrue(b.errors().contains("Please select an application to view."));
        b.post("/admin.html", "id", id.toString(), "viewApp", "x");
        assertTrue(b.location, b.location.contains("/appview.html?"));
        b.follow();
        // The card number must appear only in masked form; the full number must not appear
        // anywhere in the page.
        assertTrue(b.body.contains("Application " + id + ": Jo Doe") && b.body.contains("************1111")
            && b.body.contains("Central High") && !b.body.contains("4111111111111111"));
    }

    @Test
    public void theLoginGivesTheOriginalParametersBack() throws Exception {
        Integer id = app(new Browser().get("/app1.html").key()).getId();
        Browser b = new Browser().get("/appview.html?id=" + id);
        assertTrue(b.location, b.location.contains("/secure.html?targetUrl="));
        login(b, "admin", "enroll-admin");
        // After login, the redirect carries a token instead of the original id, yet the right
        // application is shown. The parameters come back through TokenizedRequest.
        assertTrue(b.location, b.location.contains("/appview.html?token="));
        assertTrue(b.follow().body.contains("Application " + id + ":"));
    }

    @Test
    public void aUserOtherThanAdminIsRefused() throws Exception {
        AuthUser clerk = new AuthUser();
        clerk.setName("clerk");
        clerk.setPassword("clerk-pw");
        bean("authUserService", AuthUserService.class).save(clerk);
        Browser b = login(new Browser(), "clerk", "clerk-pw");
        // The clerk's login itself succeeds with a redirect, but the admin page answers 403,
        // because CoreSecurityManager grants ADMIN only to the administrator.
        assertEquals(302, b.status);
        assertEquals(403, b.follow().status);
        // The same session is also refused on a single application's view.
        assertEquals(403, b.get("/appview.html?id=1").status);
    }
}

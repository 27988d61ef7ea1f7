/*
 * Base class of the web tests: the first constructor starts one embedded Jetty for the whole run,
 * and Browser sends requests to it. Browser keeps the status, Location header, body and cookies of
 * the last response, so a test chains get, post and follow on one instance within one session.
 * post sends back the hidden key fields of the last page before its own fields. key() and app()
 * turn that key into the saved Application through the Spring service.
 */
package com.evtenor.app;

import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.service.ApplicationService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.stripes.util.CryptoUtil;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Serves src/main/webapp with its web.xml and Spring context, and the test pages of src/test/webapp
 * beside it, in an embedded Jetty, once for all tests, and drives it over HTTP like a browser that
 * keeps its session and follows no redirect.
 */
public abstract class WebTestSupport {

    /**
     * Static so that all test classes in the JVM share one server; null until the first start.
     */
    private static Server server;
    private static WebAppContext webapp;
    /**
     * The root URL, including the port picked at start.
     */
    protected static String base;

    protected static synchronized void startServer() throws Exception {
        // Later calls return at once, so only the first test class starts the server.
        if (server != null) return;
        server = new Server();
        // No port is set, so a free one is taken and read back after start.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("localhost");
        server.addConnector(connector);
        webapp = new WebAppContext("src/main/webapp", "/");
        // Serves test pages such as include.jsp beside the application's pages, with
        // src/main/webapp first.
        webapp.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "src/test/webapp"}));
        // Classes come from the test classpath first, so the ApplicationService that bean()
        // returns is the same class the tests use.
        webapp.setParentLoaderPriority(true);
        // Only Stripes and JSTL jars on the container classpath are scanned for tag libraries and
        // annotations.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
                ".*/stripes-[^/]*\\.jar$|.*/jstl-[^/]*\\.jar$");
        // Adds annotation scanning to the server's configuration list, before the jetty-web.xml
        // step.
        Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + connector.getLocalPort();
    }

    /**
     * JUnit builds one instance per test, so this runs before every test, but startServer starts
     * the server only once; a failed start is rethrown unchecked.
     */
    public WebTestSupport() {
        try {
            startServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T> T bean(String name, Class<T> type) {
        return WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext()).getBean(name, type);
    }

    /** the application an `application=` key stands for, fresh from the database */
    protected static Application app(String key) throws Exception {
        // The key is decrypted to the application number, which the service then looks up.
        return bean("applicationService", ApplicationService.class).findByNumber(Long.valueOf(CryptoUtil.decrypt(key)));
    }

    public static class Browser {
        public int status;
        public String location;
        public String body = "";
        /**
         * Maps cookie name to value; a response that sets the same name again replaces it.
         */
        private final Map<String, String> cookies = new LinkedHashMap<String, String>();

        public Browser get(String path) throws Exception {
            return send(path, null);
        }

        /** posts the form fields given as name, value pairs, with the hidden application and _sourcePage of the last page */
        public Browser post(String path, String... fields) throws Exception {
            StringBuilder data = new StringBuilder();
            // Hidden fields go first, and only when the last page has them, so a pair in fields
            // with the same name is sent after them.
            for (String hidden : new String[] {"application", "_sourcePage", "rstep", "targetUrl"}) {
                if (hidden(hidden) != null) add(data, hidden, hidden(hidden));
            }
            for (int i = 0; i < fields.length; i += 2) add(data, fields[i], fields[i + 1]);
            return send(path, data.toString());
        }

        public Browser follow() throws Exception {
            return get(location);
        }

        private static void add(StringBuilder data, String name, String value) throws Exception {
            data.append(data.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8"))
                .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }

        private Browser send(String path, String form) throws Exception {
            // A full URL is used as it is; a path is put after base.
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path).openConnection();
            // Redirects come back as responses, so tests can check the 302 and its location.
            c.setInstanceFollowRedirects(false);
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) cookie.append(e.getKey()).append('=').append(e.getValue()).append("; ");
            c.setRequestProperty("Cookie", cookie.toString());
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = c.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            status = c.getResponseCode();
            location = c.getHeaderField("Location");
            List<String> setCookies = c.getHeaderFields().get("Set-Cookie");
            if (setCookies != null) {
                for (String set : setCookies) {
                    // A cookie bound to a domain is skipped.
                    if (set.toLowerCase().contains("domain=")) continue; // not for this host
                    String pair = set.split(";")[0];
                    // "JSESSIONID=abc; Path=/" is stored as JSESSIONID mapped to abc.
                    cookies.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            // HttpURLConnection throws on getInputStream for error statuses, so the body comes
            // from the error stream, which may be null.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                in.close();
            }
            body = bytes.toString("UTF-8");
            return this;
        }

        public String hidden(String name) {
            // Finds the first tag where name="..." comes before value="..." and returns the value
            // as it stands in the HTML, with entities left undecoded.
            Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^>]*value=\"([^\"]*)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }

        /** the application key of the last redirect, or of the page's form */
        public String key() {
            // For "/app2.html?application=ab12&x=1" this gives "ab12"; without a key in the
            // location, the form's hidden field is used.
            if (location != null && location.contains("application=")) return location.replaceAll(".*application=([^&]*).*", "$1");
            return hidden("application");
        }

        public List<String> errors() {
            List<String> errors = new ArrayList<String>();
            // Collects the text of every li element in page order; an li spanning lines is not
            // matched, because the dot stops at line ends.
            Matcher m = Pattern.compile("<li>(.*?)</li>").matcher(body);
            while (m.find()) errors.add(m.group(1));
            return errors;
        }
    }
}

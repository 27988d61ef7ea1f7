/*
 * Runs a small HTTP server on a free port whose answer is the path and how often it was asked, and
 * points the include.jsp test page at it through the at parameter. Three loads in one session
 * check that the cached include keeps its first answer while the uncached one is fetched each
 * time. A second session fetches the cached one anew. A base under /down makes each path fail on
 * its first fetch, to check that an error answer is neither shown nor cached.
 */
package com.evtenor.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The include tag on a page (src/test/webapp/include.jsp): the URI's body in a span of the style, fetched once a session unless cache="false", an error answer neither shown nor kept. */
public class IncludeTagTest extends WebTestSupport {

    @Test
    public void theBodyComesInItsSpanAndIsFetchedOnceASession() throws Exception {
        final Map<String, Integer> fetches = new HashMap<String, Integer>();
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                String path = x.getRequestURI().getPath().substring(1);
                int n;
                synchronized (fetches) {
                    // Counts per path, so "kept" answers "kept 1" first and "kept 2" the next time
                    // it is fetched.
                    n = fetches.containsKey(path) ? fetches.get(path) + 1 : 1;
                    fetches.put(path, n);
                }
                byte[] body = (path + " " + n).getBytes("UTF-8");
                // Any path under down/ answers 500 on its first fetch and 200 after that.
                x.sendResponseHeaders(path.startsWith("down/") && n == 1 ? 500 : 200, body.length); // down/: fails once
                x.getResponseBody().write(body);
                x.close();
            }
        });
        http.start();
        try {
            String page = "/include.jsp?at=" + URLEncoder.encode("http://localhost:" + http.getAddress().getPort(), "UTF-8");
            Browser b = AdminTest.login(new Browser(), "admin", "enroll-admin");
            for (int load = 1; load <= 3; load++) {
                b.get(page);
                assertTrue(b.body, b.body.contains("<span class=\"notice\">kept 1</span>"));
                assertTrue(b.body, b.body.contains("<span class=\"plain\">fresh " + load + "</span>"));
            }
            // A new login is a new session, so kept is fetched a second time.
            b = AdminTest.login(new Browser(), "admin", "enroll-admin").get(page);
            assertTrue(b.body, b.body.contains("<span class=\"notice\">kept 2</span>"));
            String down = page + URLEncoder.encode("/down", "UTF-8");
            // b.get(down) runs before b.body is read, so the check sees the new page; its failed
            // fetch left nothing kept.
            assertFalse(b.get(down).body, b.body.contains("kept"));
            // The second load fetches down/kept again and now shows it.
            assertTrue(b.get(down).body, b.body.contains("<span class=\"notice\">down/kept 2</span>"));
        } finally {
            http.stop(0);
        }
    }
}

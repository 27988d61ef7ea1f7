/*
 * Checks that an exception in a request both renders the error page and is mailed. A thread plays
 * a minimal SMTP server on localhost port 25 and collects the message body in mail while the test
 * sends a request that fails. Afterwards the test waits for that thread and checks the mail. The
 * request carries two event parameters at once, continue1 and feedback, which Stripes refuses
 * while resolving the handler.
 */
package com.evtenor.app;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The error page: a failing request shows the exception (debug mode) and mails it to the mail-host. */
public class ErrorPageTest extends WebTestSupport {

    @Test
    public void aFailingRequestShowsTheErrorPageAndMailsTheTrace() throws Exception {
        final StringBuilder mail = new StringBuilder();
        // A backlog of 1 and a single accept, so only the first connection is served.
        final ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getByName("localhost"));
        Thread server = new Thread() {
            public void run() {
                try (Socket s = smtp.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    out.print("220 localhost\r\n");
                    out.flush();
                    boolean data = false;
                    // Outside DATA each command is answered 250. DATA switches to collecting lines
                    // until a line holding a single dot, and QUIT ends the exchange.
                    for (String line; (line = in.readLine()) != null; ) {
                        if (data) {
                            if (line.equals(".")) data = false;
                            else mail.append(line).append('\n');
                            // Answered once the dot closes the message, not after each line.
                            if (!data) out.print("250 queued\r\n");
                        } else if (line.toUpperCase().startsWith("DATA")) {
                            data = true;
                            out.print("354 go on\r\n");
                        } else if (line.toUpperCase().startsWith("QUIT")) {
                            out.print("221 bye\r\n");
                            out.flush();
                            return;
                        } else {
                            out.print("250 ok\r\n");
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                    // A failure is written into mail, so the final assertions show it.
                    mail.append(e);
                }
            }
        };
        server.start();
        try {
            Browser b = new Browser().get("/app1.html?continue1=x&feedback=x");
            assertTrue(b.body, b.body.contains("an error happened"));
            assertTrue(b.body.contains("Multiple event parameters"));
            assertTrue(b.body.contains("AnnotatedClassActionResolver.getEventNameFromRequestParams"));
            // Waits up to ten seconds for the mail exchange to finish before the socket is closed.
            server.join(10000);
        } finally {
            smtp.close();
        }
        assertTrue(mail.toString(), mail.toString().contains("Stack Trace:"));
        assertTrue(mail.toString().contains("Multiple event parameters"));
    }
}

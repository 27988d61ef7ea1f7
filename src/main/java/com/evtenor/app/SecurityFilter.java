/*
 * Gates every request on a "user" session attribute. Requests with a user go down the chain,
 * wrapped in a TokenizedRequest when they carry a token parameter; requests for public resources
 * go down the chain without a user; all others are redirected to /secure.html with a targetUrl. On
 * a request with no session or a new one, storeRedirect saves the request's parameter map in the
 * session under a random token and returns the request URL with that token appended.
 * isPublicResource decides by servlet path using the fixed publicUrls set and the file extension.
 */
package com.evtenor.app;

import com.evtenor.app.util.ScUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityFilter implements Filter {
    private static final Log _log = 
      LogFactory.getLog(SecurityFilter.class);
    /**
     * Compared against the trimmed, lowercased servlet path, so entries only match if written in
     * lowercase.
     */
    private static Set<String> publicUrls = new HashSet<String>();
    /**
     * Only assigned here, so while false the home-page check in isPublicResource is skipped and
     * "/index.html" stays public through publicUrls.
     */
    private static boolean secureHome = false;

    static {
        publicUrls.add("/exit.jsp");
        publicUrls.add("/error.jsp");
        publicUrls.add("/login.jsp");
        publicUrls.add("/secure.html");
        publicUrls.add("/app1.html");
        publicUrls.add("/app2.html");
        publicUrls.add("/app3.html");
        publicUrls.add("/app4.html");
        publicUrls.add("/app5.html");
        publicUrls.add("/app6.html");
        publicUrls.add("/app7.html");
        publicUrls.add("/appcomplete.html");
        publicUrls.add("/apperr.html");
        publicUrls.add("/appnotify.html");
        publicUrls.add("/promo.html");
        publicUrls.add("/appnotifyfb.html");
        publicUrls.add("/index.html");
        publicUrls.add("/terms.html");
        publicUrls.add("/appfb.html");
    }

    public SecurityFilter() {
    }


    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain)
        throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        String targetUrl = "";
        
        // Passing false avoids creating a session just to test for one; an absent or new session
        // marks a first visit, so the return URL and its saved parameters are recorded before the
        // user check.
        HttpSession sess = request.getSession(false);
        if (sess == null || sess.isNew()) {
            sess = request.getSession(true);

            // store the server redirect to get token
            targetUrl = storeRedirect(request);
        }
            
        // The session was made above when missing, so getSession() here returns an existing
        // session.
        if (request.getSession().getAttribute("user") != null) {
            boolean filtered = false;
            
            // if we are getting redirect with post data, process it.
            if (request.getParameter(TokenizedRequest.TOKEN_NAME) != null) {
                try {
                    String postToken =
                        request.getParameter(TokenizedRequest.TOKEN_NAME);
                    if (postToken != null) {
                        _log.debug("processing token: " + postToken);

                        TokenizedRequest newrequest = 
                            new TokenizedRequest(request, response, postToken);
                        filterChain.doFilter(newrequest, response);
                        // Set so the plain chain call below is skipped; otherwise the chain would
                        // run twice for one request.
                        filtered = true;
                    }
                } catch (IOException e) {
                    _log.error(e);
                    throw e;
                } catch (ServletException e) {
                    _log.error(e);
                    // Logs the root cause and its own cause before rethrowing, so nested failures
                    // show in the log.
                    _log.error(e.getRootCause());
                    if (e.getRootCause() != null) {
                        _log.error(e.getRootCause().getCause());
                    }
                    throw e;
                }
            }

            if (!filtered) {
                _log.debug("user: " + request.getSession().getAttribute("user"));

                try {
                    filterChain.doFilter(request, response);
                } catch (IOException e) {
                    _log.error(e);
                    throw e;
                } catch (ServletException e) {
                    _log.error(e);
                    _log.error(e.getRootCause());
                    if (e.getRootCause() != null) {
                        _log.error(e.getRootCause().getCause());
                    }
                    throw e;
                }
            }
        } else if (isPublicResource(request)) {
            _log.debug("request: " + request);
            filterChain.doFilter(request, response);
        } else {
            _log.debug("redirecting");
            
            // targetUrl is still empty when the session already existed, so the parameters are
            // stored now under a fresh token.
            if (ScUtils.isBlank(targetUrl)) {
                targetUrl = storeRedirect(request);
            }

            _log.debug("redirecting to: " + (request.getContextPath() + 
                                             "/secure.html?targetUrl=" + 
                                             targetUrl));
            response.sendRedirect(request.getContextPath() + 
                                  "/secure.html?targetUrl=" + targetUrl);
        }
    }
    
    protected boolean isPublicResource(HttpServletRequest request) {
        String resource = request.getServletPath();
        if (resource != null) {
            // Normalizing lets "/Login.JSP " match "/login.jsp" in publicUrls.
            resource = resource.trim().toLowerCase();
        }
            
        if (secureHome && 
            (resource.equals("/") || resource.equals("/index.html"))) {
            return false;
        }
            
        // The listed paths win first, then ".jsp" and ".html" are protected and anything else is
        // public: "/login.jsp" gives true, "/account.jsp" gives false, "/css/site.css" gives true.
        if (publicUrls.contains(resource)) {
            return true;
        } else if (resource.endsWith(".jsp") || 
                   resource.endsWith(".html")) {
            return false;
        } else {
            return true;
        }
    }
    
    protected String storeRedirect(HttpServletRequest request) {
        try {
            Random random = new Random();

            // nextInt spans the full int range, so the token may be negative, e.g. "-734".
            int postToken = random.nextInt();
            StringBuffer urlbuf = new StringBuffer();
            // getRequestURL leaves out the query string; the parameters survive only through the
            // map stored under the token.
            urlbuf.append(request.getRequestURL());
            urlbuf.append("?").
                append(TokenizedRequest.TOKEN_NAME).
                append("=").
                append(postToken);

            HttpSession session = request.getSession(true);
            if (session != null) {
                // The key joins TOKEN_MAP_NAME and the token, so each token gets its own session
                // attribute.
                session.setAttribute(TokenizedRequest.TOKEN_MAP_NAME +
                                     postToken, 
                                     request.getParameterMap());
            }

            return urlbuf.toString();
        } catch (Exception e) {
            // Any failure yields null instead of a URL, and the caller then builds the redirect
            // from that value.
            return null;
        }
    }

    public void destroy() {
    }
}

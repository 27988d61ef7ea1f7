/*
 * Wraps a request so that every parameter lookup reads one map, chosen once in the constructor.
 * That map is the one saved in the session under the token's key or, when that key holds nothing,
 * the live request's own parameters. All four getters read the same map, so they always agree with
 * each other.
 */
package com.evtenor.app;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers with the parameters of an earlier request, stored in the session by SecurityFilter
 * under TOKEN_MAP_NAME + token before the visitor was sent to the login.
 */
public class TokenizedRequest extends HttpServletRequestWrapper {

    public static final String TOKEN_NAME = "token";
    public static final String TOKEN_MAP_NAME = "com.evtenor.app.token.";

    /**
     * Set once in the constructor and read by every parameter getter.
     */
    private Map<String, String[]> parameters;

    @SuppressWarnings("unchecked")
    public TokenizedRequest(HttpServletRequest request, HttpServletResponse response, String token) {
        super(request);
        // For example, token "ab12" reads the session attribute "com.evtenor.app.token.ab12". The
        // attribute is read but not removed, so repeating the same token gives the same parameters
        // again.
        parameters = (Map<String, String[]>) request.getSession().getAttribute(TOKEN_MAP_NAME + token);
        // An unknown or expired token falls back to the request's own parameters instead of
        // leaving the map null.
        if (parameters == null) {
            parameters = request.getParameterMap();
        }
    }

    public String getParameter(String name) {
        String[] values = parameters.get(name);
        // An empty array is answered with null, the same as an absent name; otherwise the first
        // value is returned.
        return values != null && values.length > 0 ? values[0] : null;
    }

    public Map<String, String[]> getParameterMap() {
        // A read-only view, so callers cannot change a map that may live in the session.
        return Collections.unmodifiableMap(parameters);
    }

    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(parameters.keySet());
    }

    public String[] getParameterValues(String name) {
        // Returns null when the name is absent.
        return parameters.get(name);
    }
}

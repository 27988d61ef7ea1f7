/*
 * Logs the failed request's URI together with the throwable, puts the throwable on the request and
 * forwards to the "error" event of ErrorHelperActionBean. The error page then reads the cause from
 * the same request object. init does nothing, and the only field is a static logger.
 */
package com.evtenor.app;

import com.evtenor.app.action.ErrorHelperActionBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.exception.ExceptionHandler;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Hands an exception raised while handling a request to the error page (ErrorHelperActionBean)
 * in the request attribute "exception".
 */
public class AppExceptionHandler implements ExceptionHandler {
    private static final Logger _log = LogManager.getLogger(AppExceptionHandler.class);

    public void init(Configuration configuration) {
    }

    public void handle(Throwable throwable, HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // Logging comes before the forward, so the cause is recorded even if the forward itself
        // throws.
        _log.error("request failed: " + request.getRequestURI(), throwable);
        // This must be set before execute, because the forward passes this same request object on
        // to the error bean.
        request.setAttribute("exception", throwable);
        new ForwardResolution(ErrorHelperActionBean.class, "error").execute(request, response);
    }
}

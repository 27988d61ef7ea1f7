/*
 * Turns a request parameter into an Application for Stripes binding. The value is decrypted, read
 * as an application number and looked up through ApplicationService. When the value is missing,
 * not numeric or matches nothing, a new stored Application is created instead. A validation error
 * is recorded only when no application results.
 */
package com.evtenor.app.model.converter;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Application;
import com.evtenor.app.model.service.ApplicationService;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.controller.StripesFilter;
import net.sourceforge.stripes.integration.spring.SpringBean;
import net.sourceforge.stripes.integration.spring.SpringHelper;
import net.sourceforge.stripes.util.CryptoUtil;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ApplicationConverter implements TypeConverter<Application> {

    private static final Logger _log = LogManager.getLogger(ApplicationConverter.class);

    /**
     * Filled inside convert by SpringHelper.injectBeans; the setter below also allows setting it
     * directly.
     */
    @SpringBean
    protected ApplicationService applicationService;

    public void setLocale(Locale locale) {}

    public Application convert(String input, Class<? extends Application> targetType,
                               Collection<ValidationError> errors) {
        Application app = null;
        try {
            if (input != null) {
                String dinput = CryptoUtil.decrypt(input);
                // Bean injection runs on each non-null conversion, before the service is first
                // used below.
                SpringHelper.injectBeans(this,
                        StripesFilter.getConfiguration().getServletContext());
                // A null or non-numeric decrypted text makes parseLong throw
                // NumberFormatException. A DataAccessException from the lookup is not caught and
                // reaches the caller.
                app = applicationService.findByNumber(Long.parseLong(dinput));
            }
        }
        catch (FinderException ignored) {
        }
        catch (NumberFormatException ignored) { // not a key of ours: a new application is made below
        }
        if (app == null) {
            try {
                app = getApplicationService().createApplication();
            }
            catch (FinderException e) {
                _log.error(e);
            }
        }
        // Reached only when creation also gave no application; the caller then gets null along
        // with this error.
        if (app == null)
            errors.add(new SimpleError(
                    "Error accessing your application.  Please try again."));
        return app;
    }

    public ApplicationService getApplicationService() {
        return applicationService;
    }

    public void setApplicationService(ApplicationService applicationService) {
        this.applicationService = applicationService;
    }

}

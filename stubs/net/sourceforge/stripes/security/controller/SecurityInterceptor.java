/*
 * Stand-in for the interceptor of the Stripes security plug-in, which no package registry serves.
 * After the handler is resolved it refuses (HTTP 403) a handler of a @Secure action bean, or a
 * @Secure handler, to a user who has none of its roles, as the configured SecurityManager answers.
 */
package net.sourceforge.stripes.security.controller;

import javax.servlet.http.HttpServletResponse;

import net.sourceforge.stripes.action.ErrorResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.config.ConfigurableComponent;
import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.controller.ExecutionContext;
import net.sourceforge.stripes.controller.Interceptor;
import net.sourceforge.stripes.controller.Intercepts;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.security.action.Secure;

@Intercepts(LifecycleStage.HandlerResolution)
public class SecurityInterceptor implements Interceptor, ConfigurableComponent {

    public static final String SECURITY_MANAGER_CLASS = "SecurityManager.Class";

    private SecurityManager securityManager;

    public void init(Configuration configuration) throws Exception {
        Class<? extends SecurityManager> type = configuration.getBootstrapPropertyResolver()
                .getClassProperty(SECURITY_MANAGER_CLASS, SecurityManager.class);
        if (type != null) {
            securityManager = type.newInstance();
        }
    }

    public Resolution intercept(ExecutionContext context) throws Exception {
        Resolution resolution = context.proceed();
        Secure secure = context.getHandler() == null ? null : context.getHandler().getAnnotation(Secure.class);
        if (secure == null) {
            secure = context.getActionBean().getClass().getAnnotation(Secure.class);
        }
        if (resolution == null && secure != null && !isAllowed(context, secure)) {
            return new ErrorResolution(HttpServletResponse.SC_FORBIDDEN);
        }
        return resolution;
    }

    protected boolean isAllowed(ExecutionContext context, Secure secure) {
        if (securityManager == null) {
            return false;
        }
        for (String role : secure.roles().split(",")) {
            if (securityManager.hasRole(context.getActionBeanContext(), role.trim())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Stand-in for the role check of the Stripes security plug-in, which no package registry serves.
 * The application implements it and names the class in the StripesFilter init-param
 * SecurityManager.Class.
 */
package net.sourceforge.stripes.security.controller;

import net.sourceforge.stripes.action.ActionBeanContext;

public interface SecurityManager {
    /** true when the user of the context has the role */
    boolean hasRole(ActionBeanContext context, String role);
}

/*
 * Stand-in for the annotation of the Stripes security plug-in, which no package registry serves.
 * Marks an action bean (or a handler) whose handlers only users with one of the roles may run;
 * SecurityInterceptor enforces it.
 */
package net.sourceforge.stripes.security.action;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Documented
public @interface Secure {
    /** comma separated role names; the user needs one of them */
    String roles();
}

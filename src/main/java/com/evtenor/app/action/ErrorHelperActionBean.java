/*
 * Error page bean. Its default handler forwards to the error page, which reads the exception the
 * failed request left in the "exception" request attribute. The page then decides whether to show
 * it, and can have it mailed through ScUtils.
 */
package com.evtenor.app.action;

import com.evtenor.app.util.AppProperties;
import com.evtenor.app.util.ScUtils;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.DontBind;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@UrlBinding("/errorHelper.html")
public class ErrorHelperActionBean extends CoreAction implements ActionBean {

   private static final Log _log = LogFactory.getLog(ErrorHelperActionBean.class);

   @DefaultHandler
   @DontBind // the parameters are those of the request that failed
   public Resolution error() {
       return forward("/error.jsp");
   }

   public boolean getShowExceptions() {
      // True only in dev mode with an exception present, but any failure during the check also
      // yields true.
      boolean result = false;
      try {
         result = (AppProperties.isDevMode() && getExceptions() != null);
      }
      catch (Exception e) {
         _log.error(e);
         result = true;
      }
      return result;
   }

   public Throwable getExceptions() {
      Throwable result = null;
      // A non-Throwable attribute makes the cast fail; that is logged and null is returned.
      try {
         result = (Throwable) getContext().getRequest()
            .getAttribute("exception");
         if (result != null) {
            return result;
         }
      }
      catch (Exception e) {
         _log.error(e);
         result = null;
      }

      return result;
   }

   public String getMailException() {
      return ScUtils.sendExceptionEmail(getExceptions(), "ErrorHelper exception");
   }
}

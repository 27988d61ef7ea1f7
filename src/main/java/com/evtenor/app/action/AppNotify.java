/*
 * Notification page for one application. The encrypted eapp parameter is decrypted with Stripes'
 * CryptoUtil and read as an application number. When that application is found it is loaded into
 * the bean, so getWebLink can build a link from its primary key. A failure along the way only
 * logs, and the page is still shown with no application set.
 */
package com.evtenor.app.action;

import com.evtenor.app.exception.FinderException;
import com.evtenor.app.model.dao.Application;
import com.evtenor.app.util.ScUtils;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.UrlBinding;
import net.sourceforge.stripes.util.CryptoUtil;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@UrlBinding("/appnotify.html")
public class AppNotify extends CoreAction {
	private static final Logger _log = LogManager.getLogger(AppNotify.class);
	
	private String eapp;
	private int rand;
	
	@DefaultHandler
	public Resolution welcome() {
		if(eapp != null) {
			String strapp = CryptoUtil.decrypt(eapp);
			if(ScUtils.isNonBlank(strapp)) {
				Long appn = null;
				try {
					// A string that is not a number leaves appn null, and the parse error is
					// logged.
					appn = Long.valueOf(strapp);
				} catch(NumberFormatException e) {
					_log.error(e);
				}
				if(!ScUtils.isZero(appn)) {
					Application app = null;
					try {
						app = getApplicationService().findByNumber(appn);
					} catch (FinderException e) {
						_log.error("Failed to find app by number: " + appn);
					}
					if(app != null) {
						setApplication(app);
					}
				}
			}
		}
		return forward("appnotify.jsp");
	}
	
	public String getWebLink() {
		// Returns null when no application was loaded or it has no primary key yet.
		if(getApplication() != null && getApplication().getPrimaryKey() != null) {
			return "https://www.school.example/emenroll/appcomplete.html?application=" + getApplication().getPrimaryKey();
		}
		return null;
	}
	
	public String getEapp() {
		return eapp;
	}
	public void setEapp(String eapp) {
		this.eapp = eapp;
	}
	public int getRand() {
		return rand;
	}
	public void setRand(int rand) {
		this.rand = rand;
	}
}

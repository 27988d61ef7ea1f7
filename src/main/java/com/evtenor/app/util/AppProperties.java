/*
 * Reads the deployment mode, mail host and application name from the bundle named by
 * CoreActionBeanContext.APP_BUNDLE, looking it up on each call; when the lookup throws, the error
 * is logged and a built-in default is returned.
 */
package com.evtenor.app.util;

import com.evtenor.app.action.CoreActionBeanContext;

import java.util.ResourceBundle;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AppProperties {

	private static final Logger _log = LogManager.getLogger(AppProperties.class);

	public static boolean isDevMode() {
		// Only the exact value "debug" counts as dev mode, and a missing bundle or key also yields
		// "debug".
		return getApplicationDeploymentMode().equals("debug");
	}



	public static String getApplicationDeploymentMode() {
		String mode = "debug";
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(CoreActionBeanContext.APP_BUNDLE);
			mode = bundle.getString("application-deploy-mode");
			if (mode == null) mode = "debug";
		} catch(Exception e) {
			_log.error(e);
		}
		return mode;
	}

	public static String getMailHost() {
		String host = "127.0.0.1";
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(CoreActionBeanContext.APP_BUNDLE);
			host = bundle.getString("mail-host");
			if (host == null) host = "127.0.0.1";
		} catch(Exception e) {
			_log.error(e);
		}
		return host;
	}

	public static String getAppName() {
		String app = "unknown";
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(CoreActionBeanContext.APP_BUNDLE);
			// A missing key makes getString throw, leaving "unknown" as the result.
			app = bundle.getString("application-name");
		} catch(Exception e) {
			_log.error(e);
		}
		return app;
	}

}

package com.evtenor.app.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Application constants, offered to the pages by name through getNameToValueMap.
 */
public class Constants {

	/** application payment plans */
	public static final int PAYMENT_PLAN_MONTHLY = 1;
	public static final int PAYMENT_PLAN_FULL = 2;

	public static Map<String, Object> getNameToValueMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Field field : Constants.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				try {
					map.put(field.getName(), field.get(null));
				} catch (IllegalAccessException e) {
					// public fields are always readable
				}
			}
		}
		return map;
	}

}

/*
 * Registers ApplicationConverter with Stripes on top of the default converters.
 */
package com.evtenor.app.model.converter;

import com.evtenor.app.model.dao.Application;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.validation.DefaultTypeConverterFactory;

public class TypeConverterFactory extends DefaultTypeConverterFactory {

	@SuppressWarnings("unchecked")
	public void init(Configuration configuration) {
		super.init(configuration);
		// Runs after super.init, so the default registrations already exist.
		add(Application.class, ApplicationConverter.class);
	}

}

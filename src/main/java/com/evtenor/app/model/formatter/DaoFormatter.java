package com.evtenor.app.model.formatter;

import com.evtenor.app.model.dao.DaoEntity;

import java.util.Locale;

import net.sourceforge.stripes.format.Formatter;

/**
 * Formats any class that implements the DaoEntity interface and returns the
 * Hibernate primary key of that object.
 * 
 */
public class DaoFormatter implements Formatter<DaoEntity> {

    public void setFormatType(String formatType) {
    }

    public void setFormatPattern(String formatPattern) {
    }

    public void setLocale(Locale locale) {
    }

    public void init() {
    }

    public String format(DaoEntity input) {
        return input.getPrimaryKey();
    }

}

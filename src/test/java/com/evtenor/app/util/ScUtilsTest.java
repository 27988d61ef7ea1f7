/*
 * Unit tests of the ScUtils helpers: money formatting, conversion between Date and the Mapics date
 * number, and splitting a ~ separated string.
 */
package com.evtenor.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ScUtilsTest {

    @Test
    public void getPrettyKeepsTheCents() {
        assertEquals("12.60", ScUtils.getPretty(Float.valueOf(12.6f)));
        assertEquals("1,234.50", ScUtils.getPretty(1234.5d));
        // A float and a BigDecimal of the same amount give the same text.
        assertEquals(ScUtils.getPretty(new BigDecimal("12.60")), ScUtils.getPretty(12.6f));
    }

    @Test
    public void aSevenDigitMapicsDateKeepsItsCenturyAndLeadingBlanksAreSkipped() {
        Calendar cal = new GregorianCalendar();
        // The test expects "0990507" to read as 7 May 1999.
        cal.setTime(ScUtils.convertFromMapicsToDate("0990507"));
        assertEquals(1999, cal.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, cal.get(Calendar.MONTH));
        assertEquals(7, cal.get(Calendar.DATE));

        Date date = new GregorianCalendar(2024, Calendar.MAY, 7).getTime();
        // A date converted to a Mapics number and back keeps its year 2024.
        cal.setTime(ScUtils.convertFromMapicsToDate(String.valueOf(ScUtils.convertToMapics(date))));
        assertEquals(2024, cal.get(Calendar.YEAR));

        // Leading blanks are skipped, giving the same date as without them.
        cal.setTime(ScUtils.convertFromMapicsToDate("  990507"));
        assertEquals(1999, cal.get(Calendar.YEAR));
        assertEquals(7, cal.get(Calendar.DATE));
    }

    @Test
    public void getListFromStringKeepsTheLastItem() {
        // The array has 20 entries here, with "" after the last item, and the last item C is kept.
        String[] list = ScUtils.getListFromString("A~B~C");
        assertEquals(20, list.length);
        assertArrayEquals(new String[] {"A", "B", "C", ""}, Arrays.copyOf(list, 4));
        assertEquals("", list[19]);
    }
}

package com.gardevik.common;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * The Monday-to-Sunday week that the attendance list asks the server for.
 */
public class CalendarUtilsTest {

    @Test
    public void weekOfASundayEndsThatSunday() {
        Calendar sunday = CalendarUtils.getInstance().getNewCalendar();
        sunday.clear();
        sunday.set(2024, Calendar.MARCH, 17);
        // as WorkAttendancePresenter asks: Monday, then Sunday of the same calendar
        assertEquals("2024-03-11", CalendarUtils.getInstance().getDateOfWeek(sunday, Calendar.MONDAY));
        assertEquals("2024-03-17", CalendarUtils.getInstance().getDateOfWeek(sunday, Calendar.SUNDAY));
    }
}

package com.neusoft.gopayjy.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate(String pattern) {
        return getCurrentDateByOffset(pattern, Calendar.YEAR, 0);
    }

    /** Today moved by amount units of the Calendar field, in the pattern. */
    public static String getCurrentDateByOffset(String pattern, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendarField, amount);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}

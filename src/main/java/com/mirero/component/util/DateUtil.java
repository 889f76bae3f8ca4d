/*
 * Static helpers that format a Date with a chosen pattern and parse second-precision timestamps.
 * Each call builds a new SimpleDateFormat with the China locale.
 */
package com.mirero.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String DATE_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats as DATE_TIME_FORMAT, e.g. 2017-05-01 12:30.
     */
    public static String format(Date date) {
        return format(date, DATE_TIME_FORMAT);
    }

    public static String format(Date date, String pattern) {
        // A fresh formatter per call because SimpleDateFormat keeps mutable state that threads
        // sharing one instance would corrupt; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses DATE_TIME_FORMAT_SECOND text; returns null when it cannot be parsed.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Text such as 2017-05-01 12:30:45 parses, while 2017-05-01 12:30 lacks seconds and
            // gives null; characters after a full match are ignored.
            return new SimpleDateFormat(DATE_TIME_FORMAT_SECOND, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

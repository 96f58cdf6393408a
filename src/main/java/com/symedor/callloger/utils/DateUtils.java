/*
 * Converts between epoch milliseconds and date or time strings with SimpleDateFormat in the
 * device's default locale. Parse failures return 0 and format failures return an empty string
 * instead of throwing. A new formatter is built on each call, so no SimpleDateFormat instance is
 * shared between threads.
 */
package com.symedor.callloger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Expects day, full month name in the device language and four-digit year; null or unparseable
     * text gives 0, the same value as the epoch start.
     */
    public static long parseLongDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        long timestamp = 0;
        try {
            Date date = format.parse(dateStr);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Works like parseLongDate, but for a two-digit day, month and four-digit year separated by
     * slashes.
     */
    public static long parseSlashDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        long timestamp = 0;
        try {
            Date date = format.parse(dateStr);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String formatLongDate(long milliSeconds) {
        String date = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

            date = format.format(new Date(milliSeconds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the device's default time zone, so the same instant shows a different clock time on
     * devices set to different zones.
     */
    public static String formatTime(long time) {
        String date = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

            date = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats in UTC, so a duration in milliseconds reads as hours and minutes: 5400000 gives
     * "01:30", and 24 hours or more wraps back to 00.
     */
    public static String formatUtcTime(long time) {
        String date = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}

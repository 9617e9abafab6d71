package com.drarimex.McDonaldsDACH.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Date and time conversions between the server's UTC strings and the device's time zone.
 * Patterns are Joda-Time patterns, so "YYYY" is the year of era (not a week year), digits are
 * always ASCII, and text fields (month and weekday names, AM/PM) use the device locale.
 */
public final class TimeHelper {

    /** The server's date-time pattern, for example "2024-03-05 14:30:00". */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads ISO-8601 date-times with or without milliseconds and with or without an offset, such
     * as "2024-03-05T14:30:00", "2024-03-05T14:30:00Z" or "2024-03-05T14:30:00.000Z". A value
     * without an offset is taken as UTC.
     */
    private static final DateTimeFormatter ISO_UTC_PARSER = ISODateTimeFormat.dateTimeParser().withZoneUTC();

    private TimeHelper() {
    }

    /**
     * The current UTC time as "yyyy-MM-dd HH:mm:ss". The fixed width lets callers compare such
     * values as plain strings.
     */
    public static String getUtcDateTime() {
        return getUtcDateTimeWithPattern(SERVER_PATTERN);
    }

    public static String getUtcDateTimeWithPattern(String pattern) {
        return DateTimeFormat.forPattern(pattern).withZoneUTC().print(new DateTime(DateTimeZone.UTC));
    }

    /**
     * Reads a UTC value with inPattern and writes it in the device time zone with outPattern.
     * A value that does not match inPattern is returned unchanged.
     */
    public static String convertDateFormatLocal(String input, String inPattern, String outPattern) {
        try {
            DateTime utc = DateTimeFormat.forPattern(inPattern).withZoneUTC().parseDateTime(input);
            return DateTimeFormat.forPattern(outPattern).withZone(DateTimeZone.getDefault()).print(utc);
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.logWarning("TimeHelper", "convertDateFormatLocal failed for " + input + ": " + e.getMessage());
            return input;
        }
    }

    /**
     * Reads a UTC value with inPattern and writes it, still in UTC, with outPattern. Returns null
     * when the value does not match inPattern, so callers can try another pattern.
     */
    public static String convertDateFormatUtc(String input, String inPattern, String outPattern) {
        try {
            DateTime utc = DateTimeFormat.forPattern(inPattern).withZoneUTC().parseDateTime(input);
            return DateTimeFormat.forPattern(outPattern).withZoneUTC().print(utc);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A UTC ISO value in device time as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". The 'Z' is only kept
     * as a literal so the result fits the callers' pattern; the time is local.
     *
     * @throws IllegalArgumentException if the value is not an ISO date-time
     */
    public static String convertUtcToLocalIso(String utcDateTime) {
        return toLocal(utcDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * A UTC ISO value in device time as "yyyy-MM-dd'T'HH:mm:ss".
     *
     * @throws IllegalArgumentException if the value is not an ISO date-time
     */
    public static String convertUtcToLocalNoMillis(String utcDateTime) {
        return toLocal(utcDateTime, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * A UTC ISO value as the full weekday name and the device time, for example
     * "Tuesday 14:30". A value that is not an ISO date-time is returned unchanged.
     */
    public static String formatWeekdayAndTime(String utcDateTime) {
        try {
            return toLocal(utcDateTime, "EEEE HH:mm");
        } catch (IllegalArgumentException | NullPointerException e) {
            return utcDateTime;
        }
    }

    /**
     * The device time zone's current offset from UTC, whole hours part (negative west of UTC).
     */
    public static int getTimezoneOffsetHours() {
        return currentOffsetMillis() / 3600000;
    }

    /**
     * The minutes part of the device time zone's current offset, for example 30 for UTC+05:30
     * (and -30 for UTC-03:30).
     */
    public static int getTimezoneOffsetMinutes() {
        return (currentOffsetMillis() / 60000) % 60;
    }

    /**
     * An ISO-8601 value, keeping the offset written in it. Used by Gson for DateTime fields.
     */
    public static DateTime parseIsoDateTime(String isoDateTime) {
        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(isoDateTime);
    }

    /**
     * The value in UTC as ISO-8601 with milliseconds, for example "2024-03-05T14:30:00.000Z".
     */
    public static String formatUtc(DateTime dateTime) {
        return ISODateTimeFormat.dateTime().withZoneUTC().print(dateTime);
    }

    private static String toLocal(String utcDateTime, String outPattern) {
        DateTime utc = ISO_UTC_PARSER.parseDateTime(utcDateTime);
        return DateTimeFormat.forPattern(outPattern).withZone(DateTimeZone.getDefault()).print(utc);
    }

    private static int currentOffsetMillis() {
        return DateTimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}

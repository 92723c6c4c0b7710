/*
 * Fixed time unit sizes for conversions, e.g. 90 minutes split by MINUTES_IN_HOUR gives 1 hour and
 * 30 minutes; MINS_IN_HOUR holds the same 60.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

public class TimeConstants {

    public static final int MINUTES_IN_HOUR = 60;
    public static final int MILLISECS_IN_SECS = 1000;
    public static final int SECS_IN_MIN = 60;

    public static final int MAX_DAYS_IN_MONTH = 31;
    public static final int MONTHS_IN_YEAR = 12;
    public static final int HOURS_IN_DAY = 24;
    public static final int HOURS_IN_HALF_DAY = 12;
    public static final int MINS_IN_HOUR = 60;
}

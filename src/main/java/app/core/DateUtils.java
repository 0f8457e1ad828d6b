/*
 * Holds shared date patterns and small Joda-Time helpers. formatCompact writes a 14-digit compact
 * form that parseDateTime and parseDate read back. Two day-boundary helpers keep a DateTime's date
 * and zone. Two lookup tables translate month numbers between java.util.Calendar, where January is
 * 0, and Joda-Time, where January is 1; the static initializer fills them once, before any method
 * can read them.
 */
package app.core;

import android.util.SparseIntArray;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;

public abstract class DateUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("ddMMyyyy");
    public static final SimpleDateFormat DATE_TIME_SECONDS_FORMAT = new SimpleDateFormat("ddMMyyyy_HHmmss");
    public static final SimpleDateFormat DATE_TIME_MINUTES_FORMAT = new SimpleDateFormat("ddMMyyyy_HHmm");
    /**
     * formatCompact reuses this pattern string, and parseDateTime repeats it as a literal, so
     * changing one without the other breaks the round trip.
     */
    public static final SimpleDateFormat COMPACT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat WEEKDAY_DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy, HH:mm\nEEEE");
    public static final SimpleDateFormat FILE_DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy_hh-mm");

    /**
     * Keys are Calendar months 0 to 11 and values are Joda months 1 to 12; JODA_TO_JAVA_MONTH
     * holds the same pairs reversed.
     */
    private static SparseIntArray JAVA_TO_JODA_MONTH = new SparseIntArray();
    private static SparseIntArray JODA_TO_JAVA_MONTH = new SparseIntArray();

    static {
        JAVA_TO_JODA_MONTH.put(Calendar.JANUARY, DateTimeConstants.JANUARY);
        JAVA_TO_JODA_MONTH.put(Calendar.FEBRUARY, DateTimeConstants.FEBRUARY);
        JAVA_TO_JODA_MONTH.put(Calendar.MARCH, DateTimeConstants.MARCH);
        JAVA_TO_JODA_MONTH.put(Calendar.APRIL, DateTimeConstants.APRIL);
        JAVA_TO_JODA_MONTH.put(Calendar.MAY, DateTimeConstants.MAY);
        JAVA_TO_JODA_MONTH.put(Calendar.JUNE, DateTimeConstants.JUNE);
        JAVA_TO_JODA_MONTH.put(Calendar.JULY, DateTimeConstants.JULY);
        JAVA_TO_JODA_MONTH.put(Calendar.AUGUST, DateTimeConstants.AUGUST);
        JAVA_TO_JODA_MONTH.put(Calendar.SEPTEMBER, DateTimeConstants.SEPTEMBER);
        JAVA_TO_JODA_MONTH.put(Calendar.OCTOBER, DateTimeConstants.OCTOBER);
        JAVA_TO_JODA_MONTH.put(Calendar.NOVEMBER, DateTimeConstants.NOVEMBER);
        JAVA_TO_JODA_MONTH.put(Calendar.DECEMBER, DateTimeConstants.DECEMBER);

        JODA_TO_JAVA_MONTH.put(DateTimeConstants.JANUARY, Calendar.JANUARY);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.FEBRUARY, Calendar.FEBRUARY);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.MARCH, Calendar.MARCH);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.APRIL, Calendar.APRIL);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.MAY, Calendar.MAY);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.JUNE, Calendar.JUNE);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.JULY, Calendar.JULY);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.AUGUST, Calendar.AUGUST);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.SEPTEMBER, Calendar.SEPTEMBER);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.OCTOBER, Calendar.OCTOBER);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.NOVEMBER, Calendar.NOVEMBER);
        JODA_TO_JAVA_MONTH.put(DateTimeConstants.DECEMBER, Calendar.DECEMBER);
    }

    public static String formatCompact(DateTime dateTime) {
        // Passes the SimpleDateFormat pattern to Joda's own formatter, so the output uses the
        // DateTime's zone: 14 digits, year first, then month, day, 24-hour hour, minute and
        // second.
        return dateTime.toString(COMPACT_DATE_TIME_FORMAT.toPattern());
    }

    /**
     * Keeps the date and zone and moves the time to 23:59:59.999, so a check against this value
     * with <= covers the whole day.
     */
    public static DateTime endOfDay(DateTime date) {
        MutableDateTime mutable = date.toMutableDateTime();
        mutable.setHourOfDay(23);
        mutable.setMinuteOfHour(59);
        mutable.setSecondOfMinute(59);
        mutable.setMillisOfSecond(999);
        return mutable.toDateTime();
    }

    public static DateTime startOfDay(DateTime date) {
        return date.withTimeAtStartOfDay();
    }


    /**
     * Parsing goes through parseDateTime, so the input still needs all 14 digits even though the
     * time is dropped.
     */
    public static LocalDate parseDate(String dateStr) {
        return parseDateTime(dateStr).toLocalDate();
    }

    public static LocalDateTime parseDateTime(String dateStr) {
        // The result is a LocalDateTime with no zone; text that does not match the pattern makes
        // Joda's parser throw.
        return LocalDateTime.parse(dateStr, DateTimeFormat.forPattern("yyyyMMddHHmmss"));
    }

    /**
     * Joda to Calendar: 3 for March becomes 2; a key not in the table gets SparseIntArray's
     * default of 0, which equals Calendar.JANUARY.
     */
    public static int toJavaMonth(int month) {
        return JODA_TO_JAVA_MONTH.get(month);
    }

    /**
     * Calendar to Joda: Calendar.MARCH, which is 2, becomes 3; unknown keys also yield 0.
     */
    public static int toJodaMonth(int month) {
        return JAVA_TO_JODA_MONTH.get(month);
    }
}

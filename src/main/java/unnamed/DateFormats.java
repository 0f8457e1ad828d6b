/*
 * Gives the date helpers inherited from app.core.DateUtils the extra names that callers use, and
 * adds one display format. Each alias calls one inherited method, so names that share a target
 * return the same result. The three string methods call formatCompact, and the day-boundary
 * methods call startOfDay or endOfDay.
 */
package unnamed;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import app.core.DateUtils;

/** DateUtils under the names its callers use. */
public abstract class DateFormats extends DateUtils {
    /**
     * Day, month and year are joined by dashes, followed by a comma and a 24-hour time, so a time
     * of 14:07 prints as "14:07", not "2:07".
     */
    public static final SimpleDateFormat dateTime = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
    /**
     * Both fields hold the same object as DATE_TIME_SECONDS_FORMAT, so changing the pattern or
     * time zone of one changes all three.
     */
    public static final SimpleDateFormat BACKUP_DATE_FORMAT = DATE_TIME_SECONDS_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT = DATE_TIME_SECONDS_FORMAT;

    /**
     * atStartOfDay and dayStart return the same value.
     */
    public static DateTime atStartOfDay(DateTime date) {
        return startOfDay(date);
    }

    public static DateTime dayStart(DateTime date) {
        return startOfDay(date);
    }

    public static DateTime dayEnd(DateTime date) {
        return endOfDay(date);
    }

    /** The database's text form of a time, yyyyMMddHHmmss. */
    public static String toDbString(DateTime dateTime) {
        return formatCompact(dateTime);
    }

    /**
     * toDbValue and formatDate return the same string as toDbString.
     */
    public static String toDbValue(DateTime dateTime) {
        return formatCompact(dateTime);
    }

    public static String formatDate(DateTime dateTime) {
        return formatCompact(dateTime);
    }

    public static LocalDate parseLocalDate(String dateStr) {
        return parseDate(dateStr);
    }

    /** A java.util.Calendar month (0-11) as a Joda month of year (1-12). */
    public static int toMonthOfYear(int month) {
        return toJodaMonth(month);
    }
}

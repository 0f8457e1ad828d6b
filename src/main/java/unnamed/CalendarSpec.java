/*
 * Describes a calendar by an optional instant and time zone; toCalendar turns it into a Calendar,
 * where a null instant keeps the current time and a null zone uses the default zone, so DEFAULT
 * yields now in the default zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarSpec {

    public final Long timeMillis;
    public final TimeZone timeZone;
    public static final CalendarSpec DEFAULT = new CalendarSpec(null, null);

    public static CalendarSpec getDefault() {
        return DEFAULT;
    }

    public Calendar toCalendar() {
        return toCalendar(timeZone);
    }

    /**
     * The argument replaces the stored zone, even when it is null.
     */
    public Calendar toCalendar(TimeZone timeZone) {
        Calendar calendar;
        if (timeZone == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance(timeZone);
        }
        if (timeMillis != null) {
            calendar.setTimeInMillis(timeMillis.longValue());
        }
        return calendar;
    }

    public CalendarSpec(Long timeMillis, TimeZone timeZone) {
        this.timeMillis = timeMillis;
        this.timeZone = timeZone;
    }
}

/*
 * Represents a span on one day given as text, as a yyyyMMdd date with HHmm start and end times.
 * The builder pads short times on the left with zeros, and the constructor computes the length in
 * minutes when an end is present. setEnd recomputes that length after replacing the end. Ordering
 * is by date text, then start text, which matches time order because both are fixed-width digits.
 */
package app.model;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeWindow implements Comparable {
    private final long id;
    private final String start;
    private final String date;
    private String end;
    private int minutes;

    /**
     * Parses the date with start and with end using yyyyMMdd HHmm. An end earlier than the start
     * is taken as the next day, so 2300 to 0130 gives 150 minutes, and an end equal to the start
     * gives 0. date and start must be set, or parsing throws.
     */
    private void computeMinutes() {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMdd HHmm");
        DateTime startTime = DateTime.parse(this.date + " " + this.start, format);
        DateTime endTime = DateTime.parse(this.date + " " + this.end, format);
        if (endTime.isBefore(startTime)) endTime = endTime.plusDays(1);
        Minutes minutes = Minutes.minutesBetween(startTime, endTime);
        this.minutes = minutes.getMinutes();
    }

    public static TimeWindowBuilder builder() {
        return new TimeWindowBuilder();
    }

    /**
     * Casts without a check, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByDateAndStart((TimeWindow) another);
    }

    /**
     * Plain string comparison: 0930 sorts before 1000 only because the builder pads times to four
     * digits. Windows with the same date and start compare as 0 even when their ends differ.
     */
    public int compareByDateAndStart(TimeWindow other) {
        int value = date.compareTo(other.date);
        if (0 == value) return start.compareTo(other.start);
        return value;
    }

    public String getDate() {
        return date;
    }

    public String getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Stores the value as given, without the builder's padding, and recomputes minutes at once, so
     * the string must already be a four-digit HHmm time.
     */
    public void setEnd(String end) {
        this.end = end;
        computeMinutes();
    }

    public static class TimeWindowBuilder {
        private long id;
        private String start;
        private String end;
        private String date;

        private TimeWindowBuilder() {
        }

        static String getDate(TimeWindowBuilder builder) {
            return builder.date;
        }

        static String getEnd(TimeWindowBuilder builder) {
            return builder.end;
        }

        static long getId(TimeWindowBuilder builder) {
            return builder.id;
        }

        static String getStart(TimeWindowBuilder builder) {
            return builder.start;
        }

        public TimeWindow build() {
            return new TimeWindow(this);
        }

        public TimeWindowBuilder id(long id) { return withId(id); }
        public TimeWindowBuilder day(String day) { return withDate(day); }
        public TimeWindowBuilder startTime(String startTime) { return withStart(startTime); }
        public TimeWindowBuilder endTime(String endTime) { return withEnd(endTime); }

        public TimeWindowBuilder withDate(String date) {
            this.date = date;
            return this;
        }

        public TimeWindowBuilder withEnd(String end) {
            // Pads 1 to 3 characters to four: 5 becomes 0005, 45 becomes 0045 and 930 becomes
            // 0930. An empty string becomes 0, and null passes through.
            if (end != null && end.length() < 4) {
                if (end.length() == 1)
                    this.end = "000" + end;
                else if (end.length() == 2)
                    this.end = "00" + end;
                else
                    this.end = "0" + end;
            } else {
                this.end = end;
            }
            return this;
        }

        public TimeWindowBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public TimeWindowBuilder withStart(String start) {
            // Uses the same padding as withEnd, so start and end share the fixed width that
            // compareByDateAndStart relies on.
            if (start != null && start.length() < 4) {
                if (start.length() == 1)
                    this.start = "000" + start;
                else if (start.length() == 2)
                    this.start = "00" + start;
                else
                    this.start = "0" + start;
            } else {
                this.start = start;
            }
            return this;
        }
    }

    private TimeWindow(TimeWindowBuilder builder) {
        id = TimeWindowBuilder.getId(builder);
        start = TimeWindowBuilder.getStart(builder);
        date = TimeWindowBuilder.getDate(builder);
        end = TimeWindowBuilder.getEnd(builder);
        // With no end, minutes stays 0 until setEnd supplies one.
        if (end != null) computeMinutes();
    }
}

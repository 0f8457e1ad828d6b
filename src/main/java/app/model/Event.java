/*
 * Wraps a titled entry whose text date is parsed into a Joda DateTime once, at construction.
 * EventBuilder collects id, updatedAt, title and date text through with-methods or aliases, and
 * build() hands the builder to the private constructor. Only the parsed date-time is exposed. If
 * DateUtils.COMPACT_DATE_TIME_FORMAT rejects the text, the event takes the current moment instead,
 * so a bad date does not stop construction but moves the event to the time it was built.
 */
package app.model;

import java.text.ParseException;
import java.util.Date;

import org.joda.time.DateTime;

import app.core.DateUtils;

public class Event {

    /**
     * Each field stays at its default until set, and every build call parses the current date text
     * again.
     */
    public static class EventBuilder {
        private long id;
        private long updatedAt;
        private String title;
        private String dateText;

        static long getUpdatedAt(EventBuilder builder) {
            return builder.updatedAt;
        }

        static String getTitle(EventBuilder builder) {
            return builder.title;
        }

        static String getDateText(EventBuilder builder) {
            return builder.dateText;
        }

        static long getId(EventBuilder builder) {
            return builder.id;
        }

        public EventBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public EventBuilder withUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public EventBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Event build() {
            return new Event(this);
        }

        // A done recurrence row: the day is the date text, the action's name the title and the
        // action's id the updatedAt value.
        public EventBuilder id(long id) { return withId(id); }
        public EventBuilder day(String day) { return withDateText(day); }
        public EventBuilder actionName(String actionName) { return withTitle(actionName); }
        public EventBuilder actionId(long actionId) { return withUpdatedAt(actionId); }

        public EventBuilder withDateText(String dateText) {
            this.dateText = dateText;
            return this;
        }
    }

    private final long id;
    private final long updatedAt;
    private final String title;
    private DateTime dateTime;
    private final String dateText;

    private Event(EventBuilder builder) {
        id = EventBuilder.getId(builder);
        updatedAt = EventBuilder.getUpdatedAt(builder);
        title = EventBuilder.getTitle(builder);
        dateText = EventBuilder.getDateText(builder);
        // On a ParseException the event falls back to the moment of construction, so getDateTime
        // still returns a value after a failed parse.
        try {
            Date date = DateUtils.COMPACT_DATE_TIME_FORMAT.parse(dateText);
            dateTime = new DateTime(date);
        } catch (ParseException e) {
            dateTime = new DateTime();
        }
    }

    public static EventBuilder builder() {
        return new EventBuilder();
    }

    public DateTime getDateTime() {
        return dateTime;
    }
}

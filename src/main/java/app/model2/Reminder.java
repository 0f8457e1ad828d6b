/*
 * Holds a mutable reminder tied to an action: the two ids, the action name and details, a date and
 * time kept as separate year, month, day, hour and minute ints, and an integer type. toDateTime
 * turns those parts into a Joda DateTime when they pass its checks, while isInvalid applies a
 * separate, looser test. copy builds a fresh Reminder from explicit values. copy$default and the
 * masked constructor choose, bit by bit, between the given arguments and either defaults or the
 * source reminder's own values. equals, hashCode and toString cover all ten fields.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import java.util.Objects;

public final class Reminder {
    private long id;

    private long actionId;

    @NonNull
    private String actionName;

    private String actionDetails;

    /**
     * Datetime to remind, or -1 if not set
     */
    private int year;

    private int month;

    private int day;

    private int hour;

    private int minute;

    /**
     * isDefaultType treats only the value 1 as special. The defaults used by the masked
     * constructor and by the builder set it to -1.
     */
    private int type;

    public Reminder(long id, long actionId, @NonNull String actionName, String actionDetails, int year, int month, int day, int hour, int minute, int type) {
        this.id = id;
        this.actionId = actionId;
        this.actionName = actionName;
        this.actionDetails = actionDetails;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
    }

    /**
     * Bits 0x1 through 0x200 each stand for one argument in parameter order. A set bit swaps that
     * argument for a default: -1 for the ids, date parts and type, and an empty string for the two
     * text fields. For example, mask 0x3F0 (bits 0x10 to 0x200) keeps the given ids and texts but
     * sets year, month, day, hour, minute and type to -1.
     */
    public Reminder(long id, long actionId, String actionName, String actionDetails, int year, int month, int day, int hour, int minute, int type, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 0x1) != 0 ? -1L : id,
                (mask & 0x2) != 0 ? -1L : actionId,
                (mask & 0x4) != 0 ? "" : actionName,
                (mask & 0x8) != 0 ? "" : actionDetails,
                (mask & 0x10) != 0 ? -1 : year,
                (mask & 0x20) != 0 ? -1 : month,
                (mask & 0x40) != 0 ? -1 : day,
                (mask & 0x80) != 0 ? -1 : hour,
                (mask & 0x100) != 0 ? -1 : minute,
                (mask & 0x200) != 0 ? -1 : type
        );
    }

    public long getId() {
        return id;
    }

    public long getActionId() {
        return actionId;
    }

    @NonNull
    public String getActionName() {
        return actionName;
    }

    public String getActionDetails() {
        return actionDetails;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    public void setActionName(@NonNull String actionName) {
        this.actionName = actionName;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return {@link DateTime} based on this {@link Reminder}, or {@code null}
     * if this isn't a valid {@link DateTime}.
     */
    @Nullable
    public DateTime toDateTime() {
        // Needs year, month and day above zero and hour and minute at zero or more, and returns
        // null otherwise. Fields are applied one after another onto the current instant in the
        // default time zone, so seconds and milliseconds come from now. Joda throws when a part is
        // out of range, such as month 13, or day 31 in a month that is shorter.
        if (year > 0 && month > 0 && day > 0 && hour >= 0 && minute >= 0) {
            return DateTime.now()
                    .withYear(year)
                    .withMonthOfYear(month)
                    .withDayOfMonth(day)
                    .withHourOfDay(hour)
                    .withMinuteOfHour(minute);
        }
        return null;
    }

    public boolean isInvalid() {
        // Only year must be positive here; month, day, hour and minute pass at zero. So with year
        // 5 and month 0 the reminder is not invalid, yet toDateTime returns null. No upper bounds
        // are checked.
        return year <= 0 || month < 0 || day < 0 || hour < 0 || minute < 0;
    }

    public boolean isDefaultType() {
        return type == 1;
    }

    public void setActionDetails(String actionDetails) {
        this.actionDetails = actionDetails;
    }

    /**
     * Copies the given reminder, keeping its own value for every argument
     * whose bit is set in {@code mask}.
     */
    public static Reminder copy$default(
            Reminder reminder,
            long id,
            long actionId,
            String actionName,
            String actionDetails,
            int year,
            int month,
            int day,
            int hour,
            int minute,
            int type,
            int mask,
            Object marker
    ) {
        // A set bit keeps the source reminder's own field; a clear bit takes the argument. For
        // example, mask 0x200 takes every value from the arguments except type, which stays
        // reminder.type.
        return reminder.copy(
                (mask & 0x1) != 0 ? reminder.id : id,
                (mask & 0x2) != 0 ? reminder.actionId : actionId,
                (mask & 0x4) != 0 ? reminder.actionName : actionName,
                (mask & 0x8) != 0 ? reminder.actionDetails : actionDetails,
                (mask & 0x10) != 0 ? reminder.year : year,
                (mask & 0x20) != 0 ? reminder.month : month,
                (mask & 0x40) != 0 ? reminder.day : day,
                (mask & 0x80) != 0 ? reminder.hour : hour,
                (mask & 0x100) != 0 ? reminder.minute : minute,
                (mask & 0x200) != 0 ? reminder.type : type
        );
    }

    public Reminder copy(
            long id,
            long actionId,
            String actionName,
            String actionDetails,
            int year,
            int month,
            int day,
            int hour,
            int minute,
            int type
    ) {
        // Always creates a new Reminder from the arguments alone. It reads none of this instance's
        // fields and leaves it unchanged.
        return new Reminder(
                id,
                actionId,
                actionName,
                actionDetails,
                year,
                month,
                day,
                hour,
                minute,
                type
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reminder)) return false;

        Reminder reminder = (Reminder) o;

        if (id != reminder.id) return false;
        if (actionId != reminder.actionId) return false;
        // actionName is dereferenced directly, so it must be non-null for equals to work.
        // actionDetails may be null because it goes through Objects.equals.
        if (!actionName.equals(reminder.actionName)) return false;
        if (!Objects.equals(actionDetails, reminder.actionDetails))
            return false;
        if (year != reminder.year) return false;
        if (month != reminder.month) return false;
        if (day != reminder.day) return false;
        if (hour != reminder.hour) return false;
        if (minute != reminder.minute) return false;
        return type == reminder.type;
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields, in the same order as equals, so equal reminders hash alike.
        // Any setter call changes the hash.
        int result = Long.hashCode(id);
        result = 31 * result + Long.hashCode(actionId);
        result = 31 * result + actionName.hashCode();
        result = 31 * result + (actionDetails != null ? actionDetails.hashCode() : 0);
        result = 31 * result + year;
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        result = 31 * result + type;
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "Reminder(id=" + id + ", actionId=" + actionId + ", actionName=" + actionName + ", actionDetails=" + actionDetails + ", year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", type=" + type + ')';
    }

}

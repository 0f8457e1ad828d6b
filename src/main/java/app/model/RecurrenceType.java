package app.model;

/**
 * Recurrence kinds of an action, stored by id in recurrence.rec_type_id and recurrence_type._id.
 * Ids 1 to 8 follow the order of the recurrence type list shown to the user (id = list index + 1).
 */
public enum RecurrenceType {
    NOT_SET(0, "Not set"),
    ONCE(1, "Once"),
    DAILY(2, "Daily"),
    WEEKLY(3, "Weekly"),
    MONTHLY(4, "Monthly"),
    TODAY(5, "Today"),
    WEEKDAY(6, "Weekday"),
    WEEKEND(7, "Weekend"),
    SELECT_WEEKDAY(8, "Selected weekdays");

    private final int id;
    private final String description;

    RecurrenceType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getValue() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null for an id no type has, e.g. -1 for an action without a recurrence row.
     */
    public static RecurrenceType fromId(int id) {
        for (RecurrenceType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public static RecurrenceType fromCode(int code) {
        return fromId(code);
    }

    public static RecurrenceType fromValue(int value) {
        return fromId(value);
    }

    public static RecurrenceType get(int id) {
        return fromId(id);
    }
}

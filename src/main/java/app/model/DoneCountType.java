package app.model;

/**
 * The counters kept in done_count_table, one row each, found by name.
 */
public enum DoneCountType {
    TODAY_DONE("TODAY_DONE"),
    WEEK_DONE("WEEK_DONE");

    private final String name;

    DoneCountType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

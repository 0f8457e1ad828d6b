package unnamed;

/** Tags of the app's notifications. */
public enum NotificationTags {
    // The pomodoro notification is the service's foreground one, posted without a tag.
    POMODORO(null),
    REMINDER("reminder");

    private final String tag;

    NotificationTags(String tag) {
        this.tag = tag;
    }

    public String getPomodoroTag() {
        return tag;
    }

    public String getTag() {
        return tag;
    }
}

/*
 * Lists the app's notification channels, each pairing a fixed channel id string with a display
 * name, read through two getters.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationChannelType {
    POMO("pomo_channel_id", "Workodoro notification channel"),
    REMINDER("reminder_channel_id", "Reminders notification channel");

    /**
     * Kotlin's enumEntries view over values(), holding both constants.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String channelId;

    private final String channelName;


    NotificationChannelType(final String channelId, final String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }


    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }
}

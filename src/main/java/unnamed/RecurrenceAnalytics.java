/*
 * Reports recurrence settings to analytics in two ways: a one-time snapshot that counts stored
 * recurrence rows per type, and change events for each recurrence that is set or removed.
 * scheduleSnapshot checks a preferences flag and then runs sendRecurrenceSnapshot on a daemon
 * thread. That thread builds the count bundle from the database, sends it, and sets the flag.
 * trackRecurrenceChange maps the previous type value and dispatches to the removed or set event.
 * Every event goes through sendEvent, which picks one of two trackers from the appVersion string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.model.RecurrenceType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RecurrenceAnalytics {
    private static final String PREFS_NAME = "recurrence_analytics";
    private static final String KEY_RECURRENCE_SNAPSHOT_SENT = "recurrence_snapshot_sent";
    public static final RecurrenceAnalytics INSTANCE = new RecurrenceAnalytics();

    public static void sendRecurrenceSnapshot(SharedPreferences prefs, SQLiteDatabase db, Context ctx) {
        // Checked again here because scheduling and this thread run at different times.
        if (prefs.getBoolean(KEY_RECURRENCE_SNAPSHOT_SENT, false)) {
            return;
        }
        RecurrenceAnalytics analytics = INSTANCE;
        try {
            Bundle bundle = analytics.buildRecurrenceCounts(db);
            analytics.sendEvent(ctx, "classic", "recurrence_snapshot", bundle);
            // The flag is written only after the bundle is built and sent, so a thrown exception
            // leaves it false and a later call tries again.
            prefs.edit().putBoolean(KEY_RECURRENCE_SNAPSHOT_SENT, true).apply();
        } catch (Throwable e) {
        }
    }

    public static void trackRecurrenceChange$default(RecurrenceAnalytics $this, Context context, String appVersion, int previousTypeValue, RecurrenceType type, List weekDays, int monthDay, int maxOccurrencesCount, int $mask, Object marker) {
        // Mask bits 0x10, 0x20 and 0x40 replace weekDays with an empty list, monthDay with -1 and
        // maxOccurrencesCount with 0. For example, mask 0x30 defaults weekDays and monthDay but
        // keeps maxOccurrencesCount.
        $this.trackRecurrenceChange(context, appVersion, previousTypeValue, type,
                ($mask & 0x10) != 0 ? CollectionsKt.emptyList() : weekDays,
                ($mask & 0x20) != 0 ? -1 : monthDay,
                ($mask & 0x40) != 0 ? 0 : maxOccurrencesCount);
    }

    public final Bundle buildRecurrenceCounts(SQLiteDatabase db) {
        RecurrenceType[] types = RecurrenceType.values();
        // Seeds every enum type with 0 in declaration order, so types with no stored rows still
        // appear in the bundle as 0.
        Map map = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(types.length), 16));
        int nonDefaultEndCount = 0;
        for (RecurrenceType type : types) {
            map.put(type, 0);
        }
        Map counts = MapsKt.toMutableMap(map);
        // NOT_SET rows are excluded in SQL. For each remaining type the query returns the row
        // count and how many rows have a max_count above zero.
        Cursor cursor = db.rawQuery("SELECT rec_type_id AS type,\n       COUNT(*) AS recurrence_count,\n       SUM(CASE WHEN max_count > 0 THEN 1 ELSE 0 END) AS non_default_end_count\nFROM recurrence\nWHERE rec_type_id != ?\nGROUP BY rec_type_id",
                new String[]{String.valueOf(RecurrenceType.NOT_SET.getValue())});
        try {
            while (cursor.moveToNext()) {
                // Type ids that fromValue cannot map return null and are skipped, so their rows
                // count toward neither total.
                RecurrenceType type = RecurrenceType.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                if (type != null) {
                    counts.put(type, cursor.getInt(cursor.getColumnIndexOrThrow("recurrence_count")));
                    nonDefaultEndCount += cursor.getInt(cursor.getColumnIndexOrThrow("non_default_end_count"));
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            RecurrenceType key = (RecurrenceType) entry.getKey();
            int count = ((Number) entry.getValue()).intValue();
            // NOT_SET keeps its seeded map entry but is never written to the bundle.
            if (key != RecurrenceType.NOT_SET) {
                String name = key.name();
                Locale locale = Locale.US;
                // Locale.US keeps the keys independent of the device locale; for example, MONTHLY
                // becomes monthly_n.
                String lowerName = name.toLowerCase(locale);
                bundle.putInt(lowerName + "_n", count);
            }
        }
        // A single sum across all counted types, not a per-type figure.
        bundle.putInt("non_default_end_n", nonDefaultEndCount);
        return bundle;
    }

    public final void sendEvent(Context context, String appVersion, String eventName, Bundle bundle) {
        // Only the exact string v2 selects EventTracker. Any other value, including null, goes to
        // LegacyEventTracker.
        if (Intrinsics.areEqual(appVersion, "v2")) {
            new EventTracker(context).track(eventName, bundle);
            return;
        }
        LegacyEventTracker.INSTANCE.track(context, eventName, bundle);
    }

    public final void trackRecurrenceRemoved(Context context, String appVersion, RecurrenceType previousType) {
        // Removing when no recurrence was set sends no event.
        if (previousType == RecurrenceType.NOT_SET) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("previous_type", previousType.name());
        bundle.putString("ui", appVersion);
        sendEvent(context, appVersion, "recurrence_removed", bundle);
    }

    public final void trackRecurrenceSet(Context context, String appVersion, RecurrenceType type, RecurrenceType previousType, List weekDays, int monthDay, int maxOccurrencesCount) {
        // NOT_SET is routed to the removal event by trackRecurrenceChange, so it sends nothing
        // here.
        if (type == RecurrenceType.NOT_SET) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type.name());
        bundle.putString("previous_type", previousType.name());
        // This value is null for every type except SELECT_WEEKDAY.
        bundle.putString("week_days", INSTANCE.weekDaysString(type, weekDays));
        // month_day is added only for monthly recurrences with a positive day, so the -1 default
        // leaves it out.
        if (type == RecurrenceType.MONTHLY && monthDay > 0) {
            bundle.putInt("month_day", monthDay);
        }
        // Only whether an occurrence limit exists is sent, not the limit itself.
        bundle.putBoolean("max_count_set", maxOccurrencesCount > 0);
        bundle.putString("ui", appVersion);
        sendEvent(context, appVersion, "recurrence_set", bundle);
    }

    public final void scheduleSnapshot(Context context, SQLiteDatabase db) {
        // The thread is given the application context, not the caller's context.
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This early check avoids starting a thread once the snapshot has been sent.
        if (sharedPreferences.getBoolean(KEY_RECURRENCE_SNAPSHOT_SENT, false)) {
            return;
        }
        Thread thread = new Thread(() -> sendRecurrenceSnapshot(sharedPreferences, db, applicationContext));
        thread.setName("recurrence-snapshot-analytics");
        // As a daemon, the thread does not keep the JVM alive if it is still running at exit.
        thread.setDaemon(true);
        thread.start();
    }

    public final void trackRecurrenceChange(Context context, String appVersion, int previousTypeValue, RecurrenceType type, List weekDays, int monthDay, int maxOccurrencesCount) {
        RecurrenceType parsedPreviousType = RecurrenceType.fromValue(previousTypeValue);
        // Unknown previous values fall back to NOT_SET, so the events always carry a previous
        // type.
        RecurrenceType previousType = parsedPreviousType == null ? RecurrenceType.NOT_SET : parsedPreviousType;
        if (type == RecurrenceType.NOT_SET) {
            trackRecurrenceRemoved(context, appVersion, previousType);
            return;
        }
        trackRecurrenceSet(context, appVersion, type, previousType, weekDays, monthDay, maxOccurrencesCount);
    }

    public final String weekDaysString(RecurrenceType type, List days) {
        if (type != RecurrenceType.SELECT_WEEKDAY) {
            return null;
        }
        // Sorts a copy of days and joins it with commas, with no prefix, suffix or element limit;
        // for example, days 3, 1, 5 give 1,3,5.
        return CollectionsKt.joinToString(CollectionsKt.sorted(days), ",", "", "", -1, "...", null);
    }
}

/*
 * Stores settings as text rows keyed by name in a settings table and creates the table on each
 * access, so static callers may pass any database. The instance caches v2_enabled in a state flow
 * seeded at construction. setV2Enabled writes the row first and then the flow, so observers and
 * later reads agree. read and write are other names for getSetting and putSetting.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Key/value settings kept in the database's settings table. */
public final class SettingsStore {
    public static final String TABLE = "settings";
    public static final String KEY_V2_ENABLED = "v2_enabled";
    public static final String KEY_V2_PROMPT_SHOWN = "v2_prompt_shown";

    private final SQLiteDatabase db;
    private final MutableStateFlow<Boolean> v2Enabled;

    public SettingsStore(DbAdapter dbAdapter) {
        this.db = dbAdapter.getDatabase();
        ensureTable();
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing row or any
        // other text starts as false.
        this.v2Enabled = StateFlowKt.MutableStateFlow(Boolean.valueOf(getSetting(db, KEY_V2_ENABLED).or("false")));
    }

    public void ensureTable() {
        ensureTable(db);
    }

    private static void ensureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (key TEXT PRIMARY KEY, value TEXT)");
    }

    public static Optional<String> getSetting(SQLiteDatabase db, String key) {
        ensureTable(db);
        try (Cursor c = db.query(TABLE, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // A missing row and a row whose value is null both come back absent.
            return c.moveToFirst() ? Optional.fromNullable(c.getString(0)) : Optional.<String>absent();
        }
    }

    public static void putSetting(SQLiteDatabase db, String key, String value) {
        ensureTable(db);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // key is the primary key, so CONFLICT_REPLACE overwrites the old row instead of adding a
        // second one.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static Optional<String> read(SQLiteDatabase db, String key) {
        return getSetting(db, key);
    }

    public static void write(SQLiteDatabase db, String key, String value) {
        putSetting(db, key, value);
    }

    public MutableStateFlow<Boolean> getV2Enabled() {
        return v2Enabled;
    }

    public MutableStateFlow<Boolean> v2Enabled() {
        return v2Enabled;
    }

    public void setV2Enabled(boolean enabled) {
        putSetting(db, KEY_V2_ENABLED, String.valueOf(enabled));
        v2Enabled.setValue(enabled);
    }

    public boolean wasPromptShown() {
        return Boolean.parseBoolean(getSetting(db, KEY_V2_PROMPT_SHOWN).or("false"));
    }

    public void markPromptShown() {
        putSetting(db, KEY_V2_PROMPT_SHOWN, "true");
    }

    /** The v2 screen to show: the one saved under "destination", else the first. */
    public Destination currentDestination() {
        // A saved name that matches no entry also falls back: "WEEK" returns WEEK, while an
        // unknown name returns the first entry.
        String saved = getSetting(db, "destination").or(Destination.values()[0].name());
        for (Destination d : Destination.values()) if (d.name().equals(saved)) return d;
        return Destination.values()[0];
    }
}

/*
 * Database helpers for actions: each one writes to the action table, either through ActionQueries
 * or by direct updates, and after a change asks both home-screen widget providers to refresh.
 * updateActionsPlannedTime batches its updates in one transaction and uses recurrenceExistsClause
 * to skip repeating actions. It notifies change listeners only when at least one row changed.
 * updateDoneState also adjusts counters kept on the application object.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import app.action.data.ActionQueries;
import app.model.RecurrenceType;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ActionDbUtilsKt {
    public static final boolean updateSquareId(SQLiteDatabase db, Context context, long actionId, int squareId) {
        ContentValues values = new ContentValues();
        values.put("square_id", Integer.valueOf(squareId));
        // A positive row count means the action existed and was changed; an unknown id gives false
        // and skips the widget refresh.
        boolean updated = ActionQueries.updateAction(actionId, values, db) > 0;
        if (updated) {
            refreshWidgets(context);
        }
        return updated;
    }

    // SQL condition that holds when the action in the given table has a repeating recurrence.
    public static final String recurrenceExistsClause(String tableAlias) {
        // tableAlias goes into the SQL as written, so it must be the table name or alias of the
        // outer query, for example "action". NOT_SET and ONCE both count as non-repeating.
        return StringsKt.trimIndent("\n    EXISTS (\n        SELECT 1 FROM recurrence rec\n        WHERE rec.action_id = " + tableAlias + "._id\n          AND rec.rec_type_id NOT IN (" + RecurrenceType.NOT_SET.getId() + ", " + RecurrenceType.ONCE.getId() + ")\n    )\n");
    }

    public static final void refreshWidgets(Context context) {
        TodayActionsAppWidgetProvider.requestUpdate(context);
        FirstThingsFirstWidgetProvider.requestUpdate(context);
    }

    /**
     * Returns the total number of rows changed. A null dateTime clears planned_time, and any other
     * date is stored as the start of its day.
     */
    public static final int updateActionsPlannedTime(SQLiteDatabase db, Context context, List actionIds, DateTime dateTime, boolean onlyNotDone) {
        int updated = 0;
        if (actionIds.isEmpty()) {
            return 0;
        }
        ContentValues contentValues = new ContentValues();
        if (dateTime == null) {
            contentValues.putNull("planned_time");
        } else {
            contentValues.put("planned_time", DateFormats.toDbValue(dateTime.withTimeAtStartOfDay()));
        }
        // week_day is reset to 0 with every planned-time change, including clearing it.
        contentValues.put("week_day", (Integer) 0);
        // COALESCE makes a NULL done count as 0, so such rows still pass the not-done filter.
        String doneFilter = onlyNotDone ? " AND COALESCE(done, 0) <= 0" : "";
        db.beginTransaction();
        try {
            // Recurring actions are left untouched.
            Iterator it = CollectionsKt.distinct(actionIds).iterator();
            while (it.hasNext()) {
                // distinct() means each id is updated only once; for example, [5, 5, 7] runs two
                // updates.
                updated += db.update("action", contentValues, "_id = ? AND NOT (" + recurrenceExistsClause("action") + ")" + doneFilter, new String[]{String.valueOf(((Number) it.next()).longValue())});
            }
            db.setTransactionSuccessful();
            // The transaction is committed before notifying, so listeners and widgets read the new
            // values.
            db.endTransaction();
            if (updated > 0) {
                ChangeNotifier.notifyChanged("action");
                refreshWidgets(context);
            }
            return updated;
        } catch (Throwable th) {
            db.endTransaction();
            throw th;
        }
    }

    public static final boolean updateDoneState(SQLiteDatabase db, Context context, long actionId, boolean done, long time) {
        // When no row changed, the method returns without touching the counters or the widgets.
        if (ActionQueries.setRecurrenceDone(actionId, done, time, db) <= 0) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        // The cast requires the application object to be a MyApplication.
        MyApplication myApplication = (MyApplication) applicationContext;
        if (done) {
            myApplication.incrementCounts();
        } else {
            myApplication.decrementCounts();
        }
        refreshWidgets(context);
        return true;
    }
}

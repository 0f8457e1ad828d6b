/*
 * Builds the roles list, each role with its count of completed and total actions for the current
 * week, and republishes it through a state flow whenever a watched table changes. loadGoalRoles
 * maps goals to roles, countWeekCompletions runs countCompletions over seven per-day cursors,
 * loadRoles joins the counts onto every role, and loadRolesResult turns any failure into an error
 * state. publishState reruns that whole chain on whatever thread calls it; the table observers,
 * addRole and refresh all go through it, and onCleared removes the observers.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class RoleViewModel2 extends ViewModel {
   public final Context context;
   /**
    * Written in this class only by the constructor and publishState; rolesFlow is its read-only
    * view.
    */
   public final MutableStateFlow state;
   /**
    * Table name and listener pairs, kept so onCleared can unregister each observer.
    */
   public final List subscriptions;
   public final DbAdapter repository;
   public final NotesFlow rolesFlow;

   public RoleViewModel2(DbAdapter repository, Context context) {
      super();
      this.repository = repository;
      this.context = context;
      this.subscriptions = new ArrayList();
      // The first state is loaded here, so construction queries the database synchronously.
      this.state = MutableStateFactory.create(this.loadRolesResult());
      this.rolesFlow = FlowConversionsKt.asStateFlow(this.state);
      Iterator tables = CollectionsKt.listOf(new String[]{"role", "goal", "action", "done_recurrence", "settings"}).iterator();

      while(tables.hasNext()) {
         String table = (String)tables.next();
         // Reloads the roles whenever one of the watched tables changes.
         this.subscriptions.add(Pairs.of(table, this.repository.addTableObserver(table, () -> publishState())));
      }

   }

   /**
    * Adds one cursor's rows to target, keyed by role id: each row's goal is looked up in
    * goalRoles, and the row counts toward that role's total, and toward completed when done.
    */
   public final void countCompletions(Cursor cursor, Map goalRoles, Map target) {
      int goalIdColumn = cursor.getColumnIndex("goalId");
      int doneColumn = cursor.getColumnIndex("done");
      int recTypeColumn = cursor.getColumnIndex("recTypeId");
      int doneDayColumn = cursor.getColumnIndex("doneDay");
      boolean hasColumns;
      // Without a goalId or done column the cursor is skipped and target stays unchanged.
      if (goalIdColumn >= 0 && doneColumn >= 0) {
         hasColumns = true;
      } else {
         hasColumns = false;
      }

      if (hasColumns) {
         if (cursor.moveToFirst()) {
            do {
               boolean done;
               // Rows with a null goal, or whose goal has no role, are ignored.
               if (!cursor.isNull(goalIdColumn)) {
                  Long roleId = (Long)goalRoles.get(cursor.getLong(goalIdColumn));
                  if (roleId != null) {
                     int recurrenceType;
                     if (cursor.isNull(recTypeColumn)) {
                        recurrenceType = RecurrenceType.NOT_SET.getValue();
                     } else {
                        recurrenceType = cursor.getInt(recTypeColumn);
                     }

                     // Repeating actions count as done when a done day is stored.
                     if (recurrenceType > RecurrenceType.ONCE.getValue() && recurrenceType != RecurrenceType.TODAY.getValue()) {
                        // Without a doneDay column a repeating row never counts as done.
                        if (doneDayColumn < 0) {
                           done = false;
                        } else {
                           String doneDay = cursor.getString(doneDayColumn);
                           if (doneDay != null) {
                              if (!StringUtilsKt.isBlank(doneDay)) {
                                 done = true;
                                 
                              } else {
                                 done = false;
                              }
                           } else {
                              done = false;
                           }
                        }
                     } else if (cursor.getInt(doneColumn) > 0) {
                        done = true;
                     } else {
                        done = false;
                     }

                     // Each counted row adds one to total and, if done, one to completed: a role
                     // at 2 of 3 that meets a done row becomes 3 of 4.
                     int doneCount = done ? 1 : 0;
                     RoleDoneCounts counts = (RoleDoneCounts)target.get(roleId);
                     counts = counts == null ? new RoleDoneCounts(0, 0, 3, null) : counts;
                     target.put(roleId, counts.copy(counts.getCompleted() + doneCount, counts.getTotal() + 1));
                  }
               }
            } while(cursor.moveToNext());
         } 
      }

   }

   /**
    * Joins the week's counts onto every role in the order getAllRoles returns; roles with no
    * counted rows get a fresh RoleDoneCounts, and a null name becomes an empty string.
    */
   public final RolesListUiState loadRoles() {
      Map weekCounts = this.countWeekCompletions();
      SQLiteDatabase database = this.repository.getDatabase();
      List roles = RoleDao.INSTANCE.getAllRoles(database);
      Collection items = (Collection)(new ArrayList(IterablesKt.sizeOrDefault(roles, 10)));
      Iterator iterator = roles.iterator();

      while(iterator.hasNext()) {
         RoleItem role = (RoleItem)iterator.next();
         RoleDoneCounts counts = (RoleDoneCounts)weekCounts.get(role.getId());
         counts = counts == null ? new RoleDoneCounts(0, 0, 3, null) : counts;
         String name = role.getName();
         String roleName;
         if (name != null) {
            roleName = name;
         } else {
            roleName = "";
         }
         items.add(new RoleListItem(role.getId(), roleName, role.getDescription(), counts.getCompleted(), counts.getTotal()));
      }

      return new RolesListUiState((List)items, (String)null, 2, (DefaultConstructorMarker)null);
   }

   public final RolesListUiState loadRolesResult() {
      Object result;
      try {
         result = KResult.of(this.loadRoles());
      } catch (Throwable e) {
         result = KResult.of(ResultsKt.createFailure(e));
      }

      boolean failed;
      if (KResult.exceptionOrNull(result) != null) {
         failed = true;
      } else {
         failed = false;
      }

      // Any Throwable from loadRoles becomes a state with no list and an error message, so this
      // never passes the failure on.
      if (failed) {
         result = (RolesListUiState)(new RolesListUiState((List)null, "Couldn't load roles.", 1, (DefaultConstructorMarker)null));
      }

      return (RolesListUiState)result;
   }

   /**
    * Reruns the full load and replaces the state value, so collectors see a fresh list.
    */
   private final void publishState() {
      this.state.setValue(this.loadRolesResult());
   }

   /**
    * Trims the name first; a blank result returns -1 without touching the database, so a name of
    * only spaces gives -1 while " Work " inserts "Work".
    */
   public final long addRole(String name) {
      String trimmed = StringUtilsKt.trim(name).toString();
      long id;
      if (StringUtilsKt.isBlank(trimmed)) {
         id = -1L;
      } else {
         long insertedId = this.repository.insertRole(trimmed);
         id = insertedId;
         // A non-positive id from insertRole is returned as is, and the state is not republished
         // here.
         if (insertedId > 0L) {
            this.publishState();
            id = insertedId;
         }
      }

      return id;
   }

   /**
    * Builds the map from role id to counts for the seven days from the configured week start,
    * querying each day with its weekday index, its day of month and whether it is today.
    */
   public final Map countWeekCompletions() {
      Map goalRoles = this.loadGoalRoles();
      Map target = (Map)(new LinkedHashMap());
      DateTime weekStart = SettingsKey.INSTANCE.getWeekStart(DateTime.now(), this.repository);
      LocalDate today = DateTime.now().toLocalDate();

      // All seven days feed one map, so an action returned for several days adds to its role's
      // total once per day.
      for(int dayOffset = 0; dayOffset < 7; ++dayOffset) {
         DateTime day = weekStart.plusDays(dayOffset);
         Cursor cursor = ActionQueries.queryActionsForDay(this.repository.getDatabase(), WeekdayLabelHelper.getDayOfWeekIndex(day), day.getDayOfMonth(), day, Intrinsics.areEqual(day.toLocalDate(), today), -1);

         // The cursor is closed on both paths: with the failure before it is rethrown, or normally
         // after counting.
         try {
            this.countCompletions(cursor, goalRoles, target);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               CloseableKt.closeFinally(cursor, e);
            }
         }

         CloseableKt.closeFinally(cursor, (Throwable)null);
      }

      return target;
   }

   public final NotesFlow getRolesFlow() {
      return this.rolesFlow;
   }

   /**
    * Maps each goal id to its role id; a missing column makes getColumnIndexOrThrow throw, and the
    * cursor is then closed before the exception propagates.
    */
   public final Map loadGoalRoles() {
      String sql = "SELECT _id, role_id FROM goal";
      Cursor cursor = repository.getDatabase().rawQuery(sql, null);
      Map result;
      try {
         result = new LinkedHashMap();
         if (cursor.moveToFirst()) {
            do {
               result.put(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                     cursor.getLong(cursor.getColumnIndexOrThrow("role_id")));
            } while (cursor.moveToNext());
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(cursor, e);
         }
      }
      CloseableKt.closeFinally(cursor, null);
      return result;
   }

   public final void refresh() {
      this.publishState();
   }

   /**
    * Unregisters every observer added in the constructor, so table changes no longer reload roles
    * after the view model is cleared.
    */
   @Override
   public void onCleared() {
      Iterator iterator = this.subscriptions.iterator();

      while(iterator.hasNext()) {
         Pair subscription = (Pair)iterator.next();
         String table = (String)subscription.getFirst();
         TableObservers.Listener listener = (TableObservers.Listener)subscription.getSecond();
         this.repository.removeTableObserver(table, listener);
      }

      super.onCleared();
   }

   public static final class RoleViewModelFactory implements ViewModelProvider.Factory {
      public final DbAdapter repository;
      public final Context context;

      public RoleViewModelFactory(DbAdapter repository, Context context) {
         super();
         this.repository = repository;
         this.context = context;
      }

      /**
       * Ignores modelClass and always builds a RoleViewModel2.
       */
      @Override
      public ViewModel create(Class modelClass) {	
         return new RoleViewModel2(this.repository, this.context);
      }
   }
}

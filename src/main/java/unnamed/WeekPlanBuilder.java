/*
 * Builds the planning view for a week from the action database. One query loads actions that are
 * not done or that recur; recurring ones are set aside by id, and the rest get an effective date
 * from their planned date or from a weekday within the given week. Items dated in the seven days
 * before today become the overdue list. If today has no actions and nothing is overdue, up to
 * three suggestions are drawn from unscheduled, older overdue and upcoming items. Only when even
 * those are empty does findNextTask scan ahead for the next open repeating action.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import app.action.data.ActionQueries;
import app.model.Action;
import app.model.RecurrenceType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import sorting.ActionComparator;

public abstract class WeekPlanBuilder {
   // Looks up to 62 days ahead for the next open occurrence of a repeating action.
   public static final PlanEntry findNextTask(SQLiteDatabase db, DateTime today, Set repeatingActionIds, Map goalToRole) {
      // Starts at 1, so today itself is never considered; offsets 1 through 62 are tried, and null
      // comes back when none of them yields a match.
      int dayOffset = 1;

      while(dayOffset < 63) {
         DateTime date = today.plusDays(dayOffset);
         int weekDay = date.getDayOfWeek();
         int monthDay = date.getDayOfMonth();
         // Each day is queried on its own, so a long gap costs up to 62 queries.
         Iterable actions = ActionQueries.readTodaysActions(date, weekDay, monthDay, false, 0, db);
         Collection destination = new ArrayList();
         Iterator iterator = actions.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            Action it = (Action)element;
            // Keeps only the repeating ids collected by buildWeekPlan and skips occurrences
            // already marked done.
            if (repeatingActionIds.contains(it.getId()) && !it.isDone()) {
               destination.add(element);
            }
         }

         // Among several candidates on the same day, the one ranked first by the priority
         // comparator wins; an empty day gives null and the scan moves to the next day.
         Action next = (Action)CollectionsKt.minWithOrNull(destination, ActionComparator.byPriority().getComparator());
         if (next != null) {
            Number goalId = next.getGoalId();
            // The role is looked up by goal id as a Long key, and no goal id means no role.
            TodayAction details = TodayActionMapper.toItem(next, goalId != null ? (Long)goalToRole.get(Long.valueOf(goalId.longValue())) : null);
            // The label holds the abbreviated weekday, month and day of the matched date.
            String label = date.toString("EEE, MMM d");
            return new PlanEntry(details, label);
         }

         ++dayOffset;
      }

      return null;
   }

   public static final TodayPlanning buildWeekPlan(SQLiteDatabase db, DateTime today, DateTime weekMonday, boolean hasTodayActions, Map goalToRole) {
      // The overdue window runs from doneWindowStart inclusive to today exclusive, covering the
      // seven days before today.
      LocalDate todayDate = today.toLocalDate();
      LocalDate doneWindowStart = todayDate.minusDays(7);
      // Offsets 0 to 6 give the seven consecutive dates starting at weekMonday.
      Iterable dayOffsets = new IntRange(0, 6);
      ArrayList weekDates = new ArrayList(CollectionsKt.collectionSizeOrDefault(dayOffsets, 10));
      Iterator offsetIterator = dayOffsets.iterator();

      while(offsetIterator.hasNext()) {
         weekDates.add(weekMonday.plusDays((Integer)offsetIterator.next()));
      }

      int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(weekDates, 10)), 16);
      Map weekDateMap = new LinkedHashMap(capacity);
      int weekDateCount = weekDates.size();
      int weekDateIndex = 0;

      while(weekDateIndex < weekDateCount) {
         Object weekDate = weekDates.get(weekDateIndex);
         ++weekDateIndex;
         // Keyed by Joda day-of-week, 1 for Monday through 7 for Sunday, so a stored week_day of 0
         // or outside 1 to 7 finds no date.
         weekDateMap.put(((DateTime)weekDate).getDayOfWeek(), weekDate);
      }

      ArrayList allItems = new ArrayList();
      LinkedHashSet repeatingActionIds = new LinkedHashSet();
      // Excludes actions whose parent has type 2 or 3. An action is kept if it is not done or if
      // it has a recurrence whose type id is above ONCE's and differs from TODAY's; column 11 is
      // the repeats flag produced by recurrenceExistsClause.
      Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n        SELECT a._id, a.name, a.planned_time, a.week_day, a.square_id, a.priority,\n               a.create_time, g._id, g.name, r._id, r.name,\n               " + ActionDbUtilsKt.recurrenceExistsClause("a") + " AS repeats\n        FROM action a\n        LEFT JOIN goal g ON g._id = a.goal_id\n        LEFT JOIN role r ON r._id = g.role_id\n        WHERE NOT EXISTS (\n            SELECT 1 FROM action parent\n            WHERE parent._id = a.parent_id\n              AND parent.type IN (3, 2)\n        )\n        AND (\n            COALESCE(a.done, 0) <= 0 OR EXISTS (\n                SELECT 1 FROM recurrence rec WHERE rec.action_id = a._id\n                AND rec.rec_type_id > " + RecurrenceType.ONCE.getId() + "\n                AND rec.rec_type_id <> " + RecurrenceType.TODAY.getId() + "\n            )\n        )\n        "), (String[])null);

      try {
         while(cursor.moveToNext()) {
            long actId = cursor.getLong(0);
            // repeating actions are collected separately and resolved by findNextTask
            if (cursor.getInt(11) != 0) {
               repeatingActionIds.add(actId);
               continue;
            }

            String plannedTimeStr = cursor.getString(2);
            LocalDate plannedDate;
            if (plannedTimeStr != null) {
               Object parsed;
               // A planned_time that fails to parse is treated as absent, so the action falls back
               // to its weekday.
               try {
                  parsed = DateFormats.parseLocalDate(plannedTimeStr);
               } catch (Throwable parseError) {
                  parsed = null;
               }

               plannedDate = (LocalDate)parsed;
            } else {
               plannedDate = null;
            }

            int weekday = cursor.getInt(3);
            LocalDate effectiveDate;
            if (plannedDate == null) {
               DateTime weekDate = (DateTime)weekDateMap.get(weekday);
               if (weekDate != null) {
                  effectiveDate = weekDate.toLocalDate();
               } else {
                  effectiveDate = null;
               }
            } else {
               effectiveDate = plannedDate;
            }

            // Undated items use today's start of day in today's zone, so sortDate is always
            // filled.
            long sortDate = (effectiveDate == null ? todayDate : effectiveDate).toDateTimeAtStartOfDay(today.getZone()).getMillis();
            String pri = "";
            String name = cursor.getString(1);
            if (name == null) {
               name = "";
            }

            // The label shows month and day for a planned date, the weekday name for a date
            // derived from the weekday, and null when undated. Goal and role ids stay null when
            // the LEFT JOINs find no row.
            PlanEntry entry = new PlanEntry(new TodayAction(actId, name, false, sortDate,
                    cursor.getString(8), cursor.isNull(7) ? null : Long.valueOf(cursor.getLong(7)),
                    cursor.getString(10), cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9))),
                    effectiveDate != null ? effectiveDate.toString(plannedDate == null ? "EEE" : "MMM d") : null);
            // Only a missing planned_time together with weekday 0 counts as unscheduled; an
            // unparseable planned_time does not count, even if its date ends up null.
            boolean unscheduled = plannedTimeStr == null && weekday == 0;
            int squareId = cursor.getInt(4);
            String storedPri = cursor.getString(5);
            if (storedPri != null) {
               pri = storedPri;
            }

            // Missing or blank priorities become Z, so they sort after priorities A through Y in
            // the case-insensitive order.
            if (StringsKt.isBlank(pri)) {
               pri = "Z";
            }

            long createTime = cursor.getLong(6);
            allItems.add(new WeekPlanItem(entry, effectiveDate, unscheduled, squareId, pri, createTime));
         }
      } catch (Throwable error) {
         // On failure the cursor is closed with the error attached and the error is rethrown; on
         // success the cursor is closed once after the loop.
         try {
            throw error;
         } finally {
            CloseableKt.closeFinally(cursor, error);
         }
      }

      CloseableKt.closeFinally(cursor, (Throwable)null);
      Collection recentItems = new ArrayList();
      int itemCount = allItems.size();
      int itemIndex = 0;

      while(itemIndex < itemCount) {
         Object element = allItems.get(itemIndex);
         ++itemIndex;
         WeekPlanItem item = (WeekPlanItem)element;
         // Example: with today as day D, items dated D-7 through D-1 qualify, while D itself and
         // D-8 do not.
         if (item.getDate() != null && item.getDate().compareTo(doneWindowStart) >= 0 && item.getDate().compareTo(todayDate) < 0) {
            recentItems.add(element);
         }
      }

      // Recent items sort by square id, then by priority ignoring case, then by date, then by task
      // order value; each level only breaks ties left by the one before.
      Comparator bySquare = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues(((WeekPlanItem)first).getSquareId(), ((WeekPlanItem)second).getSquareId());
         }
      };
      Comparator priorityOrder = StringsKt.getCASE_INSENSITIVE_ORDER(StringCompanionObject.INSTANCE);
      Comparator bySquareThenPriority = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            int result = bySquare.compare(first, second);
            if (result != 0) {
               return result;
            }
            return priorityOrder.compare(((WeekPlanItem)first).getPriority(), ((WeekPlanItem)second).getPriority());
         }
      };
      Comparator bySquarePriorityDate = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            int result = bySquareThenPriority.compare(first, second);
            if (result != 0) {
               return result;
            }
            return ComparisonsKt.compareValues(((WeekPlanItem)first).getDate(), ((WeekPlanItem)second).getDate());
         }
      };
      Iterable sortedRecent = CollectionsKt.sortedWith(recentItems, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            int result = bySquarePriorityDate.compare(first, second);
            if (result != 0) {
               return result;
            }
            return ComparisonsKt.compareValues(((WeekPlanItem)first).getEntry().getTask().getOrderValue(), ((WeekPlanItem)second).getEntry().getTask().getOrderValue());
         }
      });
      ArrayList overdueEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedRecent, 10));

      for(WeekPlanItem item : (Iterable<WeekPlanItem>)sortedRecent) {
         overdueEntries.add(item.getEntry());
      }

      List suggestions;
      // Suggestions are built only when today has no actions and there are no recent overdue
      // entries.
      if (!hasTodayActions && overdueEntries.isEmpty()) {
         // at most three suggestions: unscheduled first, then older overdue, then upcoming
         List picked = CollectionsKt.createListBuilder();
         Sequence unscheduledItems = SequencesKt.filter(CollectionsKt.asSequence(allItems), item -> isUnscheduled((WeekPlanItem)item));
         Comparator squareRank = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               // Square 1 ranks first, square 2 second, and every other square last. Ties fall to
               // priority, then to the newest createTime, then to the higher order value.
               int firstSquare = ((WeekPlanItem)first).getSquareId();
               Integer firstRank = firstSquare != 1 ? (firstSquare != 2 ? 2 : 1) : 0;
               int secondSquare = ((WeekPlanItem)second).getSquareId();
               Integer secondRank = secondSquare != 1 ? (secondSquare != 2 ? 2 : 1) : 0;
               return ComparisonsKt.compareValues(firstRank, secondRank);
            }
         };
         Comparator suggestionPriorityOrder = StringsKt.getCASE_INSENSITIVE_ORDER(StringCompanionObject.INSTANCE);
         Comparator byRankThenPriority = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               int result = squareRank.compare(first, second);
               if (result != 0) {
                  return result;
               }
               return suggestionPriorityOrder.compare(((WeekPlanItem)first).getPriority(), ((WeekPlanItem)second).getPriority());
            }
         };
         Comparator newestFirst = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               int result = byRankThenPriority.compare(first, second);
               if (result != 0) {
                  return result;
               }
               return ComparisonsKt.compareValues(((WeekPlanItem)second).getCreateTime(), ((WeekPlanItem)first).getCreateTime());
            }
         };

         // take(3) caps unscheduled suggestions at three.
         for(Iterator iterator = SequencesKt.take(SequencesKt.sortedWith(unscheduledItems, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               int result = newestFirst.compare(first, second);
               if (result != 0) {
                  return result;
               }
               return ComparisonsKt.compareValues(((WeekPlanItem)second).getEntry().getTask().getOrderValue(), ((WeekPlanItem)first).getEntry().getTask().getOrderValue());
            }
         }), 3).iterator(); iterator.hasNext();) {
            WeekPlanItem item = (WeekPlanItem)iterator.next();
            picked.add(new Suggestion(item.getEntry(), SuggestionTier.Unscheduled));
         }

         // Older overdue means dated before the seven-day window, newest date first. Only 3 minus
         // the picks so far are taken, which is 0 once three unscheduled items have filled the
         // list.
         for(Iterator iterator = SequencesKt.take(SequencesKt.sortedWith(SequencesKt.filter(CollectionsKt.asSequence(allItems), item -> isOverdue(doneWindowStart, (WeekPlanItem)item)),
                 new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               return ComparisonsKt.compareValues(((WeekPlanItem)second).getDate(), ((WeekPlanItem)first).getDate());
            }
         }), 3 - picked.size()).iterator(); iterator.hasNext();) {
            WeekPlanItem item = (WeekPlanItem)iterator.next();
            picked.add(new Suggestion(item.getEntry(), SuggestionTier.OlderOverdue));
         }

         // Upcoming means dated after today, earliest first. An item dated exactly today fits none
         // of the three tiers.
         for(Iterator iterator = SequencesKt.take(SequencesKt.sortedWith(SequencesKt.filter(CollectionsKt.asSequence(allItems), item -> isUpcoming(todayDate, (WeekPlanItem)item)),
                 new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               return ComparisonsKt.compareValues(((WeekPlanItem)first).getDate(), ((WeekPlanItem)second).getDate());
            }
         }), 3 - picked.size()).iterator(); iterator.hasNext();) {
            WeekPlanItem item = (WeekPlanItem)iterator.next();
            picked.add(new Suggestion(item.getEntry(), SuggestionTier.Upcoming));
         }

         suggestions = CollectionsKt.build(picked);
      } else {
         suggestions = CollectionsKt.emptyList();
      }

      // The forward scan runs only when overdue entries and suggestions are both empty, today has
      // no actions and repeating actions exist, so its up to 62 daily queries happen only in that
      // case.
      PlanEntry nextOccurrence = !hasTodayActions && overdueEntries.isEmpty() && suggestions.isEmpty() && !repeatingActionIds.isEmpty() ? findNextTask(db, today, repeatingActionIds, goalToRole) : null;
      // Repeating actions count too, so a week holding only repeating actions still reports open
      // actions.
      boolean hasOpenActions = !allItems.isEmpty() || !repeatingActionIds.isEmpty();
      return new TodayPlanning(overdueEntries, suggestions, hasOpenActions, nextOccurrence);
   }

   public static final boolean isUnscheduled(WeekPlanItem item) {
      return item.isUnscheduled();
   }

   /**
    * Strictly before the window start, so this set never overlaps the recent overdue list, which
    * begins at doneWindowStart.
    */
   public static final boolean isOverdue(LocalDate doneWindowStart, WeekPlanItem item) {
      return item.getDate() != null && item.getDate().compareTo(doneWindowStart) < 0;
   }

   /**
    * Strictly after today; items dated today are excluded.
    */
   public static final boolean isUpcoming(LocalDate todayDate, WeekPlanItem item) {
      return item.getDate() != null && item.getDate().compareTo(todayDate) > 0;
   }
}

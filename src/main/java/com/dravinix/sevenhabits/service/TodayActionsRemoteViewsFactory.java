/*
 * Supplies a widget listing the current day's actions, sorted by priority. onCreate opens the
 * database. Each onDataSetChanged captures the current time and derives a weekday index plus the
 * day of month and day of week of the matching date, then queries that day's actions. Each row
 * shows goal and role only when a goal is set, plus a square colour swatch and struck-through text
 * for due actions. The row's click fill-in intent carries the action id, the weekday and the
 * action date in millis.
 */
package com.dravinix.sevenhabits.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dravinix.sevenhabits.R;

import app.ui.action.WeekdayNames;

import app.action.data.ActionQueries;

import app.habits.db.HabitsDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.model.Action;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import app.core.AppUtils;

import sorting.ActionComparator;

import intent.IntentActions;

class TodayActionsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * One comparator is shared by every reload and sorts each freshly loaded list in place.
     */
    private static final Comparator ACTION_ORDER = ActionComparator.byPriority().getComparator();

    private List actions = new ArrayList();

    /**
     * Index from WeekdayNames.getIndexOf; it is also passed to Joda withDayOfWeek, so it must lie
     * in 1 to 7.
     */
    private int weekDay;

    /**
     * Moment captured at the last data change; getViewAt shifts it to weekDay to build the action
     * date.
     */
    private DateTime day;

    private int dayOfMonth;

    /**
     * Stays 0 until the first data change.
     */
    private int dayOfWeek;

    private HabitsDatabase database;

    private Context context;

    TodayActionsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    private void loadActions() {
        // dayOfWeek comes from the date moved to weekDay, so after onDataSetChanged the two match
        // and sameDay is true.
        boolean sameDay = dayOfWeek > 0 && dayOfWeek == weekDay;
        List actionsList = ActionQueries.readTodaysActions(day, weekDay, dayOfMonth, sameDay, 0, database.getDatabase());
        this.actions = actionsList;
        // The field already refers to this list, so sorting in place leaves the field in sorted
        // order.
        Collections.sort(actionsList, ACTION_ORDER);
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public long getItemId(int position) {
        if (actions.isEmpty() || position >= actions.size()) {
            return -1L;
        }
        Action action = (Action) actions.get(position);
        return action.getId();
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.today_actions_item);
        // Negative or past-the-end positions yield no view.
        if (position >= actions.size() || position < 0) {
            return null;
        }

        Action action = (Action) actions.get(position);

        // A blank goal hides goal and role with INVISIBLE, which keeps their space in the layout,
        // and clears their text.
        if (AppUtils.isNotBlank(action.getGoal())) {
            remoteView.setViewVisibility(R.id.goal, View.VISIBLE);
            remoteView.setViewVisibility(R.id.goalLabel, View.VISIBLE);
            remoteView.setTextViewText(R.id.goal, action.getGoal());
            remoteView.setViewVisibility(R.id.role, View.VISIBLE);
            remoteView.setViewVisibility(R.id.roleLabel, View.VISIBLE);
            remoteView.setTextViewText(R.id.role, action.getRole());
        } else {
            remoteView.setViewVisibility(R.id.goal, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.goalLabel, View.INVISIBLE);
            remoteView.setTextViewText(R.id.goal, "");
            remoteView.setViewVisibility(R.id.role, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.roleLabel, View.INVISIBLE);
            remoteView.setTextViewText(R.id.role, "");
        }
        int squareId = action.getSquareId();
        int squareColor = IntentActions.INSTANCE.getSquareColors().get(squareId);
        // A value that is not above 0 counts as no square colour, and the swatch falls back to
        // white.
        if (squareColor > 0) {
            remoteView.setInt(R.id.actionSquareImg, "setBackgroundColor",
                    context.getResources().getColor(squareColor));
        } else {
            remoteView.setInt(R.id.actionSquareImg, "setBackgroundColor",
                    context.getResources().getColor(R.color.white));
        }

        // Due actions get the crossed-action colour; all others are black.
        int color = R.color.black;
        if (action.isDue()) {
            color = R.color.crossed_action;
        }
        remoteView.setTextColor(R.id.action, context.getResources().getColor(color));

        SpannableStringBuilder actionName = new SpannableStringBuilder(action.getName());
        if (action.isDue()) {
            actionName.setSpan(new StrikethroughSpan(), 0, actionName.length(), 0);
            remoteView.setTextViewText(R.id.action, actionName);
        } else {
            remoteView.setTextViewText(R.id.action, actionName);
        }

        Bundle extras = new Bundle();
        extras.putLong("_id", action.getId());
        extras.putInt("weekDay", weekDay);

        // Example: if now is a Wednesday and weekDay is 5, this gives the Friday of the same week
        // at the same time of day.
        DateTime actionDate = day.withDayOfWeek(weekDay);
        extras.putLong("actionDate", actionDate.getMillis());

        Intent fillIntent = new Intent();
        fillIntent.putExtras(extras);
        remoteView.setOnClickFillInIntent(R.id.todayActionItem, fillIntent);
        return remoteView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        database = new HabitsDatabase(context);
        database.openDatabase();
    }

    @Override
    public void onDataSetChanged() {
        // The time is taken afresh on each refresh, so the list follows the current date.
        day = DateTime.now();
        weekDay = WeekdayNames.getIndexOf(day);

        // The date moved to weekDay within the current week gives the day of month passed to the
        // query.
        LocalDate localDate = day.withDayOfWeek(weekDay).toLocalDate();
        dayOfMonth = localDate.getDayOfMonth();
        dayOfWeek = localDate.getDayOfWeek();

        loadActions();
    }

    @Override
    public void onDestroy() {
    }

}

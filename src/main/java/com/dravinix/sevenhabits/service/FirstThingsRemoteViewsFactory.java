/*
 * Supplies a home-screen collection widget with the actions of one chosen square, numbered 1 to 4.
 * onCreate opens the database and seeds an empty list per square so the row methods work before
 * any load. onDataSetChanged reads the stored filter settings, rereads the chosen square from
 * shared preferences and reloads the sorted actions of all squares. getCount, getItemId and
 * getViewAt then serve rows from the chosen square's list. Each row is coloured and struck through
 * when due and carries its action id for the click fill-in intent.
 */
package com.dravinix.sevenhabits.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import filter.ActionFilter;

import com.dravinix.sevenhabits.R;

import app.action.data.ActionQueries;

import app.habits.db.HabitsDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import sorting.ActionComparator;

import unnamed.OptionalValue;
import unnamed.SettingsStore;

import app.model.Action;

class FirstThingsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * One list per square, 1 to 4, filled by onCreate and replaced on every data change.
     */
    private SparseArray actionsByDay = new SparseArray(4);

    /**
     * Filter type name passed to ActionFilter.create; it means no filtering until loadFilters
     * finds a stored type.
     */
    private OptionalValue filterType = OptionalValue.of("FILTER_NONE");

    /**
     * Filter value for ActionFilter; loadActions uses -1 when this is empty.
     */
    private OptionalValue filterValue = OptionalValue.of(-1L);

    private HabitsDatabase database;

    private final Context context;

    /**
     * Square whose list is shown; read from preferences with default 2 and reread on each data
     * change.
     */
    private int squareChosen;

    public FirstThingsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.squareChosen = readSquareChosen(context);
    }

    /**
     * Due actions in square 3 get the crossed-action colour and due actions in any other square
     * get yellow. Actions that are not due are white in every square.
     */
    private int colorFor(Action action) {
        int squareId = action.getSquareId();
        int color;
        if (squareId == 3) {
            color = R.color.white;
            if (action.isDue()) {
                color = R.color.crossed_action;
            }
        } else {
            color = R.color.white;
            if (action.isDue()) {
                color = R.color.yellow;
            }
        }
        return color;
    }

    private void loadActions() {
        ActionFilter actionFilter = ActionFilter.create((String) filterType.get(), filterValue.isPresent() ? (Long) filterValue.get() : -1L);
        Comparator orderComparator = ActionComparator.byPriority().getComparator();
        // All four squares are queried, not only squareChosen, so switching squares in preferences
        // finds a fresh list at the next refresh.
        for (int day = 1; day <= 4; day++) {
            ArrayList actions = ActionQueries.loadSortedActions(day, actionFilter, orderComparator, database.getDatabase());
            actionsByDay.put(day, actions);
        }
    }

    private int readSquareChosen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wgt_ftf_square_chosen", Context.MODE_PRIVATE);
        // When nothing is stored yet, square 2 is shown.
        return prefs.getInt("square_chosen", 2);
    }

    /**
     * With no stored type, both fall back to FILTER_NONE and an empty value. With a stored type,
     * the value stays empty when the type is FILTER_NONE or no value is stored. Otherwise the
     * stored string is parsed as a long, which throws NumberFormatException if it is not numeric.
     */
    protected void loadFilters(Context context) {
        OptionalValue type = OptionalValue.ofNullable(SettingsStore.getSetting(database.getDatabase(), "FTF_FILTER_TYPE").orNull());
        if (type.isPresent()) {
            filterType = type;
            OptionalValue value = OptionalValue.ofNullable(SettingsStore.getSetting(database.getDatabase(), "FTF_FILTER_VALUE").orNull());
            if (!"FILTER_NONE".equals(filterType.getValue()) && value.isPresent()) {
                filterValue = OptionalValue.of(Long.valueOf(((String) value.getValue())));
            } else {
                filterValue = OptionalValue.none();
            }
        } else {
            filterType = OptionalValue.of("FILTER_NONE");
            filterValue = OptionalValue.none();
        }
    }

    @Override
    public int getCount() {
        // squareChosen must be one of the keys 1 to 4 seeded in onCreate; any other value finds no
        // list here.
        return ((List) actionsByDay.get(squareChosen)).size();
    }

    @Override
    public long getItemId(int position) {
        List actions = ((List) actionsByDay.get(squareChosen));
        // Positions past the end return -1 instead of throwing.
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
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.wgt_ftf_item);

        List<Action> actions = ((List) actionsByDay.get(squareChosen));
        // Positions past the end yield no view instead of throwing.
        if (actions.isEmpty() || position > actions.size() - 1) {
            return null;
        }

        Action action = (Action) actions.get(position);
        int color = colorFor(action);
        remoteView.setTextColor(R.id.name, context.getResources().getColor(color));

        SpannableStringBuilder actionName = new SpannableStringBuilder(action.getName());
        // The strikethrough spans the whole name, from 0 to its length.
        if (action.isDue()) {
            actionName.setSpan(new StrikethroughSpan(), 0, actionName.length(), 0);
            remoteView.setTextViewText(R.id.name, actionName);
        } else {
            remoteView.setTextViewText(R.id.name, actionName);
        }

        // The id extra is merged into the widget's click template intent when this row is tapped.
        Bundle extras = new Bundle();
        extras.putLong("_id", action.getId());
        Intent fillIntent = new Intent();
        fillIntent.putExtras(extras);
        remoteView.setOnClickFillInIntent(R.id.wgtFtfItem, fillIntent);
        return remoteView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        // Row ids are action ids, so a row keeps its id across reloads.
        return true;
    }

    @Override
    public void onCreate() {
        // The database is opened once here and used by every later load.
        database = new HabitsDatabase(context);
        database.openDatabase();
        for (int day = 1; day <= 4; day++) {
            actionsByDay.put(day, new ArrayList());
        }
    }

    @Override
    public void onDataSetChanged() {
        loadFilters(context);
        // Filters and the square are refreshed first so that loadActions queries with the new
        // values.
        squareChosen = readSquareChosen(context);
        loadActions();
    }

    @Override
    public void onDestroy() {
    }

}

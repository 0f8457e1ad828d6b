/*
 * Drives the four-squares home screen widget. onUpdate opens the database, loads the saved list
 * filter and builds one RemoteViews for each placed widget, then pushes it. Each view shows the
 * filter heading, marks the chosen square, and wires the square buttons, the list adapter and the
 * add button. Tapping a square sends a broadcast back to this provider; onReceive saves that
 * square in private preferences and reruns onUpdate for every widget. The loading and goal, role
 * and day filter methods read the database or day names that onUpdate sets, so they need onUpdate
 * to have run first on this instance.
 */
package com.dravinix.sevenhabits.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import app.action.data.GoalDao;
import app.model.Goal;

import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.action.FtfColorSchemes;
import com.dravinix.sevenhabits.service.FirstThingsRemoteViewsService;

import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LayoutIds;
import unnamed.OptionalValue;
import unnamed.ResourceIds;
import unnamed.RoleDao;
import unnamed.SettingsStore;
import unnamed.StringIds;
import unnamed.WeekdayLabelHelper;
import unnamed.WidgetActions;

public class FirstThingsFirstWidgetProvider extends AppWidgetProvider {

    // Persisted Filter Configuration
    public OptionalValue<String> filterType = OptionalValue.of("FILTER_NONE");
    /**
     * Starts at -1, which the range check in applyDayFilter rejects. loadFilter and applyNoFilter
     * replace it, and they leave it empty whenever the type is FILTER_NONE.
     */
    public OptionalValue<Long> filterValue = OptionalValue.of(-1L);
    /**
     * Highlight views in square order, so square n is entry n-1; highlightSquare indexes this
     * array from 0 to 3.
     */
    public int[] squareViewIds = new int[]{
            ResourceIds.first_things_square1,
            ResourceIds.first_things_square2,
            ResourceIds.first_things_square3,
            ResourceIds.first_things_square4
    };
    /**
     * Created in onUpdate and null until then; applyDayFilter indexes its fullNames by the stored
     * day value.
     */
    public WeekdayLabelHelper dayNames;
    /**
     * Opened in onUpdate before loadFilter runs; loadFilter and the goal and role filters read
     * through it.
     */
    public DbAdapter database;

    /**
     * Requests an update of all placed widgets of this provider.
     */
    public static void requestUpdate(final Context context) {
        final ComponentName cn = new ComponentName(context, FirstThingsFirstWidgetProvider.class);
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = mgr.getAppWidgetIds(cn);
        // The explicit update broadcast makes the system call onUpdate on this provider for all
        // placed ids, and the notify call below makes each list adapter reload its rows.
        final Intent updateIntent = new Intent(context, FirstThingsFirstWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(updateIntent);
        mgr.notifyAppWidgetViewDataChanged(appWidgetIds, ResourceIds.first_things_list);
    }

    /**
     * Dispatches on the stored filter type. An absent or unrecognised type falls back to
     * applyNoFilter, which also resets both filter fields.
     */
    public void applyFilter(final Context context, RemoteViews widgetView) {
        if (filterType.isPresent()) {
            String ftype = filterType.get();
            if ("FILTER_BY_GOALS".equals(ftype)) {
                applyGoalFilter(context, widgetView);
            } else if ("FILTER_BY_ROLES".equals(ftype)) {
                applyRoleFilter(context, widgetView);
            } else if ("FILTER_BY_DAYS".equals(ftype)) {
                applyDayFilter(context, widgetView);
            } else {
                applyNoFilter(context, widgetView);
            }
        } else {
            applyNoFilter(context, widgetView);
        }
    }

    public final FtfColorSchemes.ColorScheme getScheme(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference holds the scheme number as a string, defaulting to "1"; a value that is
        // not a whole number makes parseInt throw NumberFormatException.
        final int scheme = Integer.parseInt(prefs.getString("PREF_FTF_SCHEME", "1"));
        return FtfColorSchemes.INSTANCE.schemeFor(scheme);
    }

    /**
     * Reads both settings through the database, so database must already be open; the context
     * argument is not used.
     */
    public void loadFilter(final Context context) {
        OptionalValue<String> storedFilterType = OptionalValue.ofNullable(SettingsStore.getSetting(database.getDb(), "FTF_FILTER_TYPE").orNull());

        if (storedFilterType.isPresent()) {
            filterType = storedFilterType;

            OptionalValue<String> storedFilterValue = OptionalValue.ofNullable(SettingsStore.getSetting(database.getDb(), "FTF_FILTER_VALUE").orNull());

            // A value is only kept for a real filter type, and FILTER_NONE or a missing value
            // gives an empty filterValue. For example, type FILTER_BY_DAYS with value "3" yields
            // 3L, while a stored value that is not a long makes Long.valueOf throw
            // NumberFormatException.
            if ("FILTER_NONE".equals(filterType.get()) || !storedFilterValue.isPresent()) {
                filterValue = OptionalValue.empty();
            } else {
                filterValue = OptionalValue.of(Long.valueOf(storedFilterValue.get()));
            }
        } else {
            // No stored type means no filter, like the field defaults, except that the value
            // becomes empty instead of -1.
            filterType = OptionalValue.of("FILTER_NONE");
            filterValue = OptionalValue.empty();
        }
    }


    public final int getSquareChosen(final Context context) {
        final String squareChosenKey = "square_chosen";
        // Square 2 is the default, the same fallback onReceive uses when a click carries no
        // squareId.
        final int defaultSquareChosen = 2;
        final SharedPreferences prefs = context.getSharedPreferences("wgt_ftf_square_chosen", Context.MODE_PRIVATE);
        return prefs.getInt(squareChosenKey, defaultSquareChosen);
    }

    public final int saveSquareChosen(final Context context, final int square) {
        final String squareChosenKey = "square_chosen";
        final SharedPreferences prefs = context.getSharedPreferences("wgt_ftf_square_chosen", Context.MODE_PRIVATE);
        // apply writes to disk later but updates the in-memory preferences at once, so the
        // onUpdate that onReceive triggers next already reads the new square.
        prefs.edit().putInt(squareChosenKey, square).apply();
        return square;
    }

    public final void applyDayFilter(final Context context, RemoteViews widgetView) {
        // The value must be a valid index into fullNames, so 2 selects fullNames[2]. An empty or
        // out-of-range value leaves the three sections of this RemoteViews untouched.
        if (filterValue.isPresent() && filterValue.get() >= 0 && filterValue.get() < dayNames.fullNames.length) {
            String dayName = dayNames.fullNames[filterValue.get().intValue()];
            // A day filter shows only the header section.
            setDetailVisible(false, widgetView);
            setSecondaryVisible(false, widgetView);
            setHeaderVisible(true, widgetView);
            setHeaderText(context, widgetView, dayName);
        }
    }

    public final void setHeaderText(Context context, RemoteViews widgetView, String name) {
        // When FilterUtils.isBlank accepts the name, it is shown as given and centred; otherwise
        // it gets the header prefix string and left alignment. setDetailText and setSecondaryText
        // follow the same pattern for their own sections.
        if (FilterUtils.isBlank(name)) {
            widgetView.setTextViewText(ResourceIds.first_things_header_text, name);
            widgetView.setInt(ResourceIds.first_things_header, "setGravity", Gravity.CENTER);
        } else {
            widgetView.setTextViewText(ResourceIds.first_things_header_text,
                    context.getString(StringIds.first_things_header_top_prefix) + name);
            widgetView.setInt(ResourceIds.first_things_header, "setGravity", Gravity.LEFT);
        }
    }

    public final void applyGoalFilter(final Context context, RemoteViews widgetView) {
        String detailText = null;
        if (filterValue.isPresent()) {
            // Id 0 stands for actions without a goal and is shown with the unassigned label
            // instead of a database lookup.
            if (0L == filterValue.get()) {
                detailText = context.getString(StringIds.unassigned_goal1);
            } else if (filterValue.isPresent()) {
                Goal goal = GoalDao.getGoal(filterValue.get(), database.getDb());
                // A goal id not found in the database leaves detailText null, the same text as
                // when no filter value is stored.
                detailText = goal != null ? goal.getName() : null;
            }
        }

        // A goal filter shows only the detail section.
        setDetailVisible(true, widgetView);
        setSecondaryVisible(false, widgetView);
        setHeaderVisible(false, widgetView);
        setDetailText(context, widgetView, detailText);
    }

    public void setDetailText(Context context, RemoteViews widgetView, String detailText) {
        if (FilterUtils.isBlank(detailText)) {
            widgetView.setTextViewText(ResourceIds.first_things_detail_text, detailText);
            widgetView.setInt(ResourceIds.first_things_detail, "setGravity", Gravity.CENTER);
        } else {
            widgetView.setTextViewText(ResourceIds.first_things_detail_text,
                    context.getString(StringIds.first_things_detail_top_prefix) + detailText);
            widgetView.setInt(ResourceIds.first_things_detail, "setGravity", Gravity.LEFT);
        }
    }

    public final void applyNoFilter(final Context context, RemoteViews widgetView) {
        // Resets the fields as well as the views, so after a fallback from applyFilter the
        // provider no longer holds the unrecognised type.
        filterType = OptionalValue.of("FILTER_NONE");
        filterValue = OptionalValue.empty();

        // All three sections are shown with null text, so each setter takes whichever branch
        // FilterUtils.isBlank picks for null.
        setDetailVisible(true, widgetView);
        setDetailText(context, widgetView, null);
        setSecondaryVisible(true, widgetView);
        setSecondaryText(context, widgetView, null);
        setHeaderVisible(true, widgetView);
        setHeaderText(context, widgetView, null);
    }

    public final void applyRoleFilter(final Context context, RemoteViews widgetView) {
        // load role of filter item
        // getRole always returns an item, so only a missing filter value leaves the text empty.
        String secondaryText = filterValue.isPresent()
                ? RoleDao.INSTANCE.getRole(filterValue.get(), database.getDb()).getName() : null;
        // A role filter shows only the secondary section.
        setDetailVisible(false, widgetView);
        setSecondaryVisible(true, widgetView);
        setHeaderVisible(false, widgetView);
        setSecondaryText(context, widgetView, secondaryText);
    }

    public void setSecondaryText(Context context, RemoteViews widgetView, String secondaryText) {
        if (FilterUtils.isBlank(secondaryText)) {
            widgetView.setTextViewText(ResourceIds.first_things_secondary_detail_text, secondaryText);
            widgetView.setInt(ResourceIds.first_things_secondary_detail, "setGravity", Gravity.CENTER);
        } else {
            widgetView.setTextViewText(ResourceIds.first_things_secondary_detail_text,
                    context.getString(StringIds.first_things_secondary_top_prefix) + secondaryText);
            widgetView.setInt(ResourceIds.first_things_secondary_detail, "setGravity", Gravity.LEFT);
        }

    }

    /**
     * Colours each square button from the scheme. Tapping a button broadcasts the square action
     * with its number, 1 to 4, back to this provider, where onReceive handles it.
     */
    public final void bindSquareClicks(final Context context, RemoteViews remoteViews, FtfColorSchemes.ColorScheme sc) {

        // select square when clicked

        Intent clickIntent1 = new Intent(context, FirstThingsFirstWidgetProvider.class);
        clickIntent1.setAction(WidgetActions.INSTANCE.getSquareAction());
        final int squareId1 = 1;
        // All four intents use request code 0 and the same action, so the per-square category is
        // what makes them differ under Intent.filterEquals. Without it, getBroadcast would return
        // one PendingIntent for all four buttons, and they would carry the same squareId.
        clickIntent1.addCategory(String.valueOf(squareId1));
        clickIntent1.putExtra("squareId", squareId1);

        int pendingIntentMutability = FilterUtils.pendingIntentFlags();

        PendingIntent clickPendingIntent1 = PendingIntent.getBroadcast(context,
                0, clickIntent1, pendingIntentMutability);
        remoteViews.setInt(ResourceIds.first_things_square1_button, "setBackgroundResource", sc.getColorOne());
        remoteViews.setOnClickPendingIntent(ResourceIds.first_things_square1_button, clickPendingIntent1);


        Intent clickIntent2 = new Intent(context, FirstThingsFirstWidgetProvider.class);
        clickIntent2.setAction(WidgetActions.INSTANCE.getSquareAction());
        final int squareId2 = 2;
        clickIntent2.addCategory(String.valueOf(squareId2));
        clickIntent2.putExtra("squareId", squareId2);
        PendingIntent clickPendingIntent2 = PendingIntent.getBroadcast(context,
                0, clickIntent2, pendingIntentMutability);
        remoteViews.setInt(ResourceIds.first_things_square2_button, "setBackgroundResource", sc.getColorTwo());
        remoteViews.setOnClickPendingIntent(ResourceIds.first_things_square2_button, clickPendingIntent2);

        Intent clickIntent3 = new Intent(context, FirstThingsFirstWidgetProvider.class);
        clickIntent3.setAction(WidgetActions.INSTANCE.getSquareAction());
        final int squareId3 = 3;
        clickIntent3.addCategory(String.valueOf(squareId3));
        clickIntent3.putExtra("squareId", squareId3);
        PendingIntent clickPendingIntent3 = PendingIntent.getBroadcast(context,
                0, clickIntent3, pendingIntentMutability);
        remoteViews.setInt(ResourceIds.first_things_square3_button, "setBackgroundResource", sc.getColorThree());
        remoteViews.setOnClickPendingIntent(ResourceIds.first_things_square3_button, clickPendingIntent3);

        Intent clickIntent4 = new Intent(context, FirstThingsFirstWidgetProvider.class);
        clickIntent4.setAction(WidgetActions.INSTANCE.getSquareAction());
        final int squareId4 = 4;
        clickIntent4.addCategory(String.valueOf(squareId4));
        clickIntent4.putExtra("squareId", squareId4);
        PendingIntent clickPendingIntent4 = PendingIntent.getBroadcast(context,
                0, clickIntent4, pendingIntentMutability);
        remoteViews.setInt(ResourceIds.first_things_square4_button, "setBackgroundResource", sc.getColorFour());
        remoteViews.setOnClickPendingIntent(ResourceIds.first_things_square4_button, clickPendingIntent4);
    }

    /**
     * Sections use GONE, so a hidden one takes no space in the layout; highlightSquare instead
     * uses INVISIBLE, which keeps the space.
     */
    public final void setHeaderVisible(boolean visible, RemoteViews widgetView) {
        if (visible) {
            widgetView.setViewVisibility(ResourceIds.first_things_header, View.VISIBLE);
        } else {
            widgetView.setViewVisibility(ResourceIds.first_things_header, View.GONE);
        }
    }

    public void setDetailVisible(boolean visible, RemoteViews widgetView) {
        if (visible) {
            widgetView.setViewVisibility(ResourceIds.first_things_detail, View.VISIBLE);
        } else {
            widgetView.setViewVisibility(ResourceIds.first_things_detail, View.GONE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard widget broadcasts, such as the update sent
        // by requestUpdate, to onUpdate before the square action is checked.
        super.onReceive(context, intent);

        if (WidgetActions.INSTANCE.getSquareAction().equals(intent.getAction())) {
            // Falls back to square 2, like getSquareChosen. The value is stored before the
            // onUpdate call below, which reads the saved square for every widget.
            int squareId = intent.getIntExtra("squareId", 2);
            squareId = saveSquareChosen(context, squareId);
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), LayoutIds.four_squares_widget_layout);
            FtfColorSchemes.ColorScheme sc = getScheme(context);
            requestSquare(context, widgetView, squareId, sc);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, FirstThingsFirstWidgetProvider.class);
            // All placed ids of this provider are refreshed, not only the tapped widget, because
            // the chosen square is one shared preference.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            onUpdate(context, appWidgetManager, appWidgetIds);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, ResourceIds.first_things_list);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        // A new adapter is opened on every update, and loadFilter below depends on it being open.
        database = new DbAdapter(context);
        database.open();
        dayNames = new WeekdayLabelHelper(context);
        // The scheme and the filter are read once and shared by every widget in the loop.
        FtfColorSchemes.ColorScheme sc = getScheme(context);

        this.loadFilter(context);

        for (int widgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), LayoutIds.four_squares_widget_layout);

            // Each widget gets a fresh RemoteViews from the layout, so the filter sections must be
            // set on every one.
            applyFilter(context, widgetView);

            int squareId = getSquareChosen(context);

            requestSquare(context, widgetView, squareId, sc);

            bindSquareClicks(context, widgetView, sc);

            Intent swipeIntent = new Intent(context, FirstThingsRemoteViewsService.class);
            swipeIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            swipeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Turning the intent into its own data URI puts the widget id into a part that
            // Intent.filterEquals compares. Each widget then gets its own list adapter instead of
            // sharing one.
            swipeIntent.setData(Uri.parse(swipeIntent.toUri(Intent.URI_INTENT_SCHEME)));
            widgetView.setRemoteAdapter(ResourceIds.first_things_list, swipeIntent);

            Intent item_onclick_i = new Intent(context, ActionActivity.class);
            item_onclick_i.setAction(WidgetActions.INSTANCE.getWidgetAction());
            final String base_category = "ftf_item_onclick";
            item_onclick_i.addCategory(base_category);

            int pendingIntentMutability = FilterUtils.pendingIntentFlags();
            // The list rows' fill-in intents are merged into this template, which is why it uses
            // FilterUtils.mutablePendingIntentFlags rather than the flags used for the plain
            // buttons.
            PendingIntent item_onclick_pi = PendingIntent.getActivity(context, 0, item_onclick_i, FilterUtils.mutablePendingIntentFlags());

            widgetView.setPendingIntentTemplate(ResourceIds.first_things_list, item_onclick_pi);


            Intent add_onclick_i = new Intent(context, FirstThingsActivity.class);

            PendingIntent pendingAdd = PendingIntent.getActivity(context, 0, add_onclick_i, pendingIntentMutability);
            widgetView.setOnClickPendingIntent(ResourceIds.first_things_add_action, pendingAdd);


            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(widgetId, widgetView);
        }

        // Runs after all widgets are pushed, so each list adapter reloads its rows against the new
        // views.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, ResourceIds.first_things_list);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final void requestSquare(Context context, RemoteViews rv, int squareId, FtfColorSchemes.ColorScheme sc) {

        // The square number is always written. The labels, add-button colour and highlight below
        // are set only for ids 1 to 4, so any other id leaves them as the layout has them.
        rv.setTextViewText(ResourceIds.first_things_current_square, String.valueOf(squareId));

        final String taskLabel = context.getResources().getString(StringIds.square_task_label);
        final String importantLabel = context.getResources().getString(StringIds.square_important_label);
        final String urgentLabel = context.getResources().getString(StringIds.square_urgent_label);
        final String noneLabel = context.getResources().getString(StringIds.square_none_label);

        // Squares 1 and 2 use the task label and squares 3 and 4 the none label; odd squares pair
        // it with important and even ones with urgent. For example, square 3 gives none/important,
        // colour three and highlight index 2.
        switch (squareId) {
            case 1:
                rv.setTextViewText(ResourceIds.first_things_current_square_label_1, taskLabel);
                rv.setTextViewText(ResourceIds.first_things_current_square_label_2, importantLabel);
                rv.setInt(ResourceIds.first_things_add_action, "setBackgroundResource", sc.getColorOne());
                highlightSquare(rv, 0);
                break;
            case 2:
                rv.setTextViewText(ResourceIds.first_things_current_square_label_1, taskLabel);
                rv.setTextViewText(ResourceIds.first_things_current_square_label_2, urgentLabel);
                rv.setInt(ResourceIds.first_things_add_action, "setBackgroundResource", sc.getColorTwo());
                highlightSquare(rv, 1);
                break;
            case 3:
                rv.setTextViewText(ResourceIds.first_things_current_square_label_1, noneLabel);
                rv.setTextViewText(ResourceIds.first_things_current_square_label_2, importantLabel);
                rv.setInt(ResourceIds.first_things_add_action, "setBackgroundResource", sc.getColorThree());
                highlightSquare(rv, 2);
                break;
            case 4:
                rv.setTextViewText(ResourceIds.first_things_current_square_label_1, noneLabel);
                rv.setTextViewText(ResourceIds.first_things_current_square_label_2, urgentLabel);
                rv.setInt(ResourceIds.first_things_add_action, "setBackgroundResource", sc.getColorFour());
                highlightSquare(rv, 3);
                break;
        }

    }

    public final void highlightSquare(RemoteViews rv, int index) {
        // Exactly one of the four views is visible when index is 0 to 3; any other index hides all
        // four.
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                rv.setViewVisibility(squareViewIds[i], View.VISIBLE);
            } else {
                rv.setViewVisibility(squareViewIds[i], View.INVISIBLE);
            }
        }
    }

    public void setSecondaryVisible(boolean visible, RemoteViews widgetView) {
        if (visible) {
            widgetView.setViewVisibility(ResourceIds.first_things_secondary_detail, View.VISIBLE);
        } else {
            widgetView.setViewVisibility(ResourceIds.first_things_secondary_detail, View.GONE);
        }
    }
}

/*
 * Shows today's actions list with the current date and shortcuts to the week plan and
 * FirstThingsActivity. onUpdate fills one RemoteViews per placed widget and binds its list to
 * TodayActionsRemoteViewsService. It then asks every list to reload and schedules an alarm that
 * sends the next update broadcast at the start of the coming day. Because each update schedules
 * the next, the widgets keep refreshing daily once one update has run.
 */
package com.dravinix.sevenhabits.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity;
import com.dravinix.sevenhabits.service.TodayActionsRemoteViewsService;

import java.util.Locale;

import org.joda.time.DateTime;

import unnamed.DateFormats;
import unnamed.FilterUtils;
import unnamed.LayoutIds;
import unnamed.LocaleHelper;
import unnamed.ResourceIds;
import unnamed.WidgetActions;

/**
 * Widget which displays Today's Actions.
 *
 */
public class TodayActionsAppWidgetProvider extends AppWidgetProvider {

    /**
     * Sends the same kind of update broadcast the alarm uses, so onUpdate runs for all placed
     * widgets, and asks their lists to reload right away.
     */
    public static void requestUpdate(final Context context) {
        final ComponentName cn = new ComponentName(context, TodayActionsAppWidgetProvider.class);
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = mgr.getAppWidgetIds(cn);
        final Intent updateIntent = new Intent(context, TodayActionsAppWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(updateIntent);
        mgr.notifyAppWidgetViewDataChanged(appWidgetIds, ResourceIds.today_actions_widget_list);
    }

    /**
     * The same intent and request code yield the same PendingIntent each time, and setting an
     * alarm for an equal PendingIntent replaces the earlier one. Only one pending update alarm
     * therefore exists.
     */
    public final void scheduleMidnightUpdate(final Context c, final int[] appWidgetIds) {
        final PendingIntent pendingIntent;
        final DateTime nextMidnight;
        final AlarmManager am;

        am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
        final Intent updateIntent = new Intent(c, TodayActionsAppWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        pendingIntent = PendingIntent.getBroadcast(c, 0, updateIntent, FilterUtils.alarmPendingIntentFlags());

        // The target is DateFormats.atStartOfDay applied to the time one day from now. RTC fires
        // at that wall-clock time without waking the device, so a sleeping device gets the update
        // when it next wakes.
        nextMidnight = DateFormats.atStartOfDay(DateTime.now().plusDays(1));
        am.set(AlarmManager.RTC, nextMidnight.getMillis(), pendingIntent);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final int widgetText;

        // The colour is looked up once and applied to the three header texts of every widget.
        widgetText = LocaleHelper.from(context).getTextColor();


        for (int appWidgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), LayoutIds.today_actions_widget);


            // Set up the collection
            Intent intent = new Intent(context, TodayActionsRemoteViewsService.class);
            intent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // unique data per widget, so each widget gets its own adapter
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            widgetView.setRemoteAdapter(-1, ResourceIds.today_actions_widget_list, intent);

            // set up action to open item when clicked
            Intent clickIntent = new Intent(context, ActionActivity.class);
            clickIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            final String base_category = "from_today_actions";
                clickIntent.addCategory(base_category);
            // The list template uses FilterUtils.mutablePendingIntentFlags because row fill-in
            // intents are merged into it; the plain buttons use these other flags.
            int pendingIntentMutability = FilterUtils.pendingIntentFlags();
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, clickIntent, FilterUtils.mutablePendingIntentFlags());
            widgetView.setPendingIntentTemplate(ResourceIds.today_actions_widget_list, pendingIntent);

            // set up edit action to open week plan when clicked
            Intent editIntent = new Intent(context, WeekPlanActivity.class);
            editIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            PendingIntent editWeekPlanPendingIntent = PendingIntent.getActivity(context,
                    0, editIntent, pendingIntentMutability);
            widgetView.setOnClickPendingIntent(ResourceIds.today_actions_widget_edit, editWeekPlanPendingIntent);

            // setup the action to launch the habits
            Intent seventhHabitIntent = new Intent(context, FirstThingsActivity.class);
            // fromWidget is true here, unlike the quick actions widget, which starts the same
            // activity with false.
            seventhHabitIntent.putExtra("fromWidget", Boolean.TRUE);
            seventhHabitIntent.putExtra("checkPassword", Boolean.TRUE);
            seventhHabitIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            PendingIntent seventhHabitsPendingIntent = PendingIntent.getActivity(context, 0, seventhHabitIntent, pendingIntentMutability);
            widgetView.setTextColor(ResourceIds.widget_7habits, widgetText);
            widgetView.setOnClickPendingIntent(ResourceIds.widget_7habits, seventhHabitsPendingIntent);

            // set up date
            Locale locale = FilterUtils.getLocale(context);
            DateTime now = DateTime.now();
            widgetView.setTextColor(ResourceIds.today_actions_widget_day_number, widgetText);
            // The Joda patterns give the full month name, a comma and a two-digit day, then the
            // full weekday name, both in the locale from FilterUtils.getLocale. The date is fixed
            // when onUpdate runs, which is why the midnight alarm is needed.
            widgetView.setTextViewText(ResourceIds.today_actions_widget_day_number,
                    now.toString("MMMM, dd", locale));
            widgetView.setTextColor(ResourceIds.today_actions_widget_day_name, widgetText);
            widgetView.setTextViewText(ResourceIds.today_actions_widget_day_name,
                    now.toString("EEEE", locale));

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }

        // Called after all widgets are pushed, so every list reloads its rows for the new day.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, ResourceIds.today_actions_widget_list);

        // Rescheduled on every update, with the ids passed to this call.
        scheduleMidnightUpdate(context, appWidgetIds);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}

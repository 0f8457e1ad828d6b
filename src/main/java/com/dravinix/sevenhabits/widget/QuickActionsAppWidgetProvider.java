/*
 * Sets up a shortcut widget whose four buttons open a new note, FirstThingsActivity, the roles
 * list and ActionActivity for a new action. onUpdate builds the same RemoteViews for every placed
 * widget id and pushes it, keeping no state between calls.
 */
package com.dravinix.sevenhabits.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.note.NoteActivity;
import com.dravinix.sevenhabits.activity.role.MyRolesActivity;

import unnamed.FilterUtils;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.WidgetActions;

/**
 * Widget with shortcuts to notes, first things, roles and a new action.
 */
public class QuickActionsAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        // The same flags serve every button. All PendingIntents use request code 0 and stay
        // distinct because each intent targets a different activity class.
        int pendingIntentMutability = FilterUtils.pendingIntentFlags();
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.quick_actions_app_widget);

            Intent newNoteIntent = new Intent(context, NoteActivity.class);
            newNoteIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            PendingIntent newNotePendingIntent = PendingIntent.getActivity(context, 0, newNoteIntent, pendingIntentMutability);
            views.setOnClickPendingIntent(ResourceIds.qa_new_note, newNotePendingIntent);


            Intent seventhHabitIntent = new Intent(context, FirstThingsActivity.class);
            // Unlike the today widget, this launch passes fromWidget false while setting
            // checkPassword true. The extra category sets it apart from other intents to the same
            // activity.
            seventhHabitIntent.putExtra("fromWidget", Boolean.FALSE);
            seventhHabitIntent.putExtra("checkPassword", Boolean.TRUE);
            seventhHabitIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            seventhHabitIntent.addCategory("quick_actions_widget");
            PendingIntent seventhHabitsPendingIntent = PendingIntent.getActivity(context, 0, seventhHabitIntent, pendingIntentMutability);
            views.setOnClickPendingIntent(ResourceIds.qa_think, seventhHabitsPendingIntent);


            Intent roleIntent = new Intent(context, MyRolesActivity.class);
            roleIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            PendingIntent rolesPendingIntent = PendingIntent.getActivity(context, 0, roleIntent, pendingIntentMutability);
            views.setOnClickPendingIntent(ResourceIds.qa_roles, rolesPendingIntent);

            Intent addNewIntent = new Intent(context, ActionActivity.class);
            addNewIntent.addCategory("quick_actions_add_new");
            addNewIntent.setAction(WidgetActions.INSTANCE.getWidgetAction());
            // The addNew flag and its own category distinguish this launch of ActionActivity from
            // the list-item clicks of the other widgets, which use different categories.
            addNewIntent.putExtra("addNew", true);
            PendingIntent addNewPendingIntent = PendingIntent.getActivity(context, 0, addNewIntent, pendingIntentMutability);
            views.setOnClickPendingIntent(ResourceIds.qa_action, addNewPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}

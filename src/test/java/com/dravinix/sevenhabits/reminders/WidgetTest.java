/*
 * Robolectric tests that check the three home-screen widgets against rows written straight into
 * the app's SQLite database. Each test inserts actions with ActionQueries and creates a widget
 * through the shadow AppWidgetManager. It then reads both the widget's own view and the list that
 * its RemoteViewsService factory builds. A @Before and @After pair closes any open HabitsDatabase
 * helper, so each test starts from a newly opened DbAdapter.
 */
package com.dravinix.sevenhabits.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.action.data.ActionQueries;
import app.habits.db.HabitsDatabase;
import app.ui.action.WeekdayNames;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.service.FirstThingsRemoteViewsService;
import com.dravinix.sevenhabits.service.TodayActionsRemoteViewsService;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.QuickActionsAppWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DbAdapter;

/** The three home-screen widgets show what the database holds. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    /**
     * Set by freshDatabase and used by every insert; it is the database of the DbAdapter opened
     * there.
     */
    private SQLiteDatabase db;

    @Before
    public void freshDatabase() {
        // A database that an earlier test class left open would still be shared here.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
        db = new DbAdapter(context).open().getDatabase();
    }

    @After
    public void closeDatabase() {
        // The helper checked here is static, so leaving it open would hand this test's database to
        // whichever test class runs next.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(context).close();
        }
    }

    /**
     * Inflates the RemoteViews into a real view tree under a throwaway FrameLayout parent, then
     * reads the TextView with the given id; if that id is missing or is not a TextView, this
     * throws rather than returning text.
     */
    private String textOf(RemoteViews item, int id) {
        View view = item.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the service, asks it for a factory with an empty Intent, and runs onCreate and then
     * onDataSetChanged, the order a widget host uses. getCount then reflects the rows present at
     * that moment.
     */
    private RemoteViewsService.RemoteViewsFactory listOf(Class<? extends RemoteViewsService> service) {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service).create().get()
                .onGetViewFactory(new Intent());
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    @Test
    public void firstThingsWidgetShowsTheChosenSquaresActions() {
        ActionQueries.insertAction(db, 2, 0, "Plan the week", null, false, null, 0, 1, null);
        // createWidget inflates the layout and runs the provider's update, so the header already
        // holds the current square when getViewFor reads it.
        int id = shadowOf(widgets).createWidget(FirstThingsFirstWidgetProvider.class, R.layout.four_squares_widget_layout);
        View widget = shadowOf(widgets).getViewFor(id);
        // The action above was inserted with 2 in the same argument position, and it is listed
        // while square "2" is shown.
        assertEquals("2", ((TextView) widget.findViewById(R.id.first_things_current_square)).getText().toString());

        RemoteViewsService.RemoteViewsFactory list = listOf(FirstThingsRemoteViewsService.class);
        assertEquals(1, list.getCount());
        assertEquals("Plan the week", textOf(list.getViewAt(0), R.id.name));

        ActionQueries.insertAction(db, 2, 0, "Exercise", null, false, null, 0, 1, null);
        // The factory only re-queries in onDataSetChanged, so the test calls it by hand after the
        // update request to see the second row.
        FirstThingsFirstWidgetProvider.requestUpdate(context);
        list.onDataSetChanged();
        assertEquals(2, list.getCount());

        // a square tap switches the shown square
        Intent square = new Intent(context, FirstThingsFirstWidgetProvider.class)
                .setAction(unnamed.WidgetActions.INSTANCE.getSquareAction()).putExtra("squareId", 1);
        // onReceive is called on a new provider instance, so the chosen square has to be stored
        // outside the instance. The header then reads "1", and the list, which only holds square-2
        // actions, drops to 0.
        new FirstThingsFirstWidgetProvider().onReceive(context, square);
        assertEquals("1", ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.first_things_current_square)).getText().toString());
        list.onDataSetChanged();
        assertEquals(0, list.getCount());
    }

    @Test
    public void todayWidgetShowsTodaysActions() {
        // Today's weekday index, so the inserted action falls on the day the today widget lists.
        int weekDay = WeekdayNames.getIndexOf(DateTime.now());
        ActionQueries.insertAction(db, 1, 0, "Read a chapter", null, false, null, weekDay, 1, null);
        int id = shadowOf(widgets).createWidget(TodayActionsAppWidgetProvider.class, R.layout.today_actions_widget);
        // Only the day-name view's presence is checked, since its text changes with the current
        // day.
        assertNotNull(shadowOf(widgets).getViewFor(id).findViewById(R.id.today_actions_widget_day_name));

        RemoteViewsService.RemoteViewsFactory list = listOf(TodayActionsRemoteViewsService.class);
        assertEquals(1, list.getCount());
        assertEquals("Read a chapter", textOf(list.getViewAt(0), R.id.action));

        ActionQueries.insertAction(db, 1, 0, "Call mum", null, false, null, weekDay, 1, null);
        TodayActionsAppWidgetProvider.requestUpdate(context);
        list.onDataSetChanged();
        assertEquals(2, list.getCount());
    }

    @Test
    public void quickActionsWidgetOpensTheNewActionScreen() throws Exception {
        int id = shadowOf(widgets).createWidget(QuickActionsAppWidgetProvider.class, R.layout.quick_actions_app_widget);
        // Clicking the inflated view fires the RemoteViews click intent, and Robolectric records
        // the started activity on the application.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.qa_action).performClick();
        Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), started.getComponent().getClassName());
        // The addNew extra set to true tells ActionActivity to open for a new action instead of an
        // existing one.
        assertEquals(true, started.getBooleanExtra("addNew", false));
    }
}

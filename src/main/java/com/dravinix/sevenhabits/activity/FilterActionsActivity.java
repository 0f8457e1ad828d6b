/*
 * Lets the user pick a goal, role or day as an action filter and returns the choice as the
 * activity result. onCreate opens the database and reads the filter type and clear-button label
 * from the extras. Each onResume then fills the single filterList view with goals, roles or
 * weekdays, each with its own adapter and click listener. finishWithResult packs the filter type
 * and chosen _id into the result intent, and clearing sends _id -1 with RESULT_CANCELED. The
 * database is closed in onDestroy.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.database.dao.GoalDao;
import com.dravinix.sevenhabits.model.GoalItem;
import com.dravinix.sevenhabits.model.RoleItem;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterActionsActivity extends AppCompatActivity {

    LayoutInflater inflater;

    /**
     * Expected to be FILTER_BY_GOALS, FILTER_BY_ROLES or FILTER_BY_DAYS; empty or null shows no
     * list, and any other value throws in applyFilterType.
     */
    private String filterType;
    /**
     * The clear-filter button text, which falls back to the filter_list__clear_filter string when
     * extras exist but lack the label.
     */
    private String clearLabel;

    private DatabaseHelper db;
    private DateFilter dateFilter;

    /**
     * Both the current filter type and the _id go into the result extras before the activity
     * finishes with the given code.
     */
    private void finishWithResult(long _id, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("FTF_FILTER_TYPE", filterType);
        bundle.putLong("_id", _id);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        setResult(resultCode, intent);
        finish();
    }

    private void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Both buttons get listeners built with this activity, and only the clear-filter button shows
     * clearLabel.
     */
    private void setupClearButtons() {
        Button clearFilter = (Button) findViewById(R.id.clearFilterButton);
        clearFilter.setText(clearLabel);
        clearFilter.setOnClickListener(new ClearFilterListener(this));
        Button clear = (Button) findViewById(R.id.clearButton);
        clear.setOnClickListener(new ClearButtonListener(this));
    }

    /**
     * Clearing returns _id -1 with RESULT_CANCELED.
     */
    final void clearFilter() {
        long _id = -1;
        int resultCode = RESULT_CANCELED;
        finishWithResult(_id, resultCode);
    }

    /**
     * Runs from onResume, so the list is rebuilt every time the screen returns to the foreground.
     * An empty or null type does nothing, and an unknown non-empty type throws
     * IllegalArgumentException.
     */
    private void applyFilterType() {
        if (!ActivityHelper.isEmpty(filterType)) {
            switch (filterType) {
                case "FILTER_BY_GOALS":
                    setActionBarTitle(getString(R.string.filter_actions_activity__choose_goal));
                    showGoalFilter();
                    break;
                case "FILTER_BY_ROLES":
                    setActionBarTitle(getString(R.string.filter_actions_activity__choose_role));
                    showRoleFilter();
                    break;
                case "FILTER_BY_DAYS":
                    setActionBarTitle(getString(R.string.filter_actions_activity__choose_day));
                    showDayFilter();
                    break;
                default:
                    throw new IllegalArgumentException("Wrong filterType: " + filterType);
            }
        }
    }

    /**
     * Reads every role row into a RoleItem, taking the goal count from the _count column and also
     * keeping the position. The cursor is closed before the RoleAdapter is built.
     */
    private void showRoleFilter() {
        Cursor c = db.fetchRoles();

        ArrayList<RoleItem> items = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                long _id = c.getLong(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                int goalCount = c.getInt(c.getColumnIndex("_count"));
                String image = c.getString(c.getColumnIndex("image"));
                int position = c.getInt(c.getColumnIndex("position"));

                RoleItem roleItem = new RoleItem(_id, name, image, goalCount);
                roleItem.setPosition(position);
                items.add(roleItem);
            } while (c.moveToNext());
        }
        c.close();

        RoleAdapter adapter = new RoleAdapter(this, this, R.id.name, items);
        ListView l = (ListView) findViewById(R.id.filterList);
        l.setAdapter(adapter);
        l.setOnItemClickListener(new RoleClickListener(this));
    }

    /**
     * Nine rows in fixed order: the no-day label, today, then the seven day names from dateFilter,
     * so position 2 holds the first day name. The checked row comes from DateFilter's static
     * selected-day index.
     */
    private void showDayFilter() {
        int checkedPosition = DateFilter.getSelectedDayIndex();

        String[] weekDays = { dateFilter.getNoDayLabel(), getString(R.string.filter_actions_activity__today),
                dateFilter.getFirstDayName(), dateFilter.getSecondDayName(), dateFilter.getThirdDayName(),
                dateFilter.getFourthDayName(), dateFilter.getFifthDayName(), dateFilter.getSixthDayName(),
                dateFilter.getSeventhDayName() };

        List<String> items = new ArrayList<>(Arrays.asList(weekDays));
        items.size();
        DayAdapter adapter = new DayAdapter(this, this, R.id.name, items, checkedPosition);
        ListView l = (ListView) findViewById(R.id.filterList);
        l.setAdapter(adapter);
        l.setOnItemClickListener(new DayClickListener(this));
    }

    /**
     * A goal-unset entry with id 0 is placed first, so database goals start at position 1, each
     * tagged with its role name.
     */
    private void showGoalFilter() {
        Cursor c = GoalDao.fetchGoalsWithRoleNames(db.getDatabase());
        ArrayList<GoalItem> items = new ArrayList<>();
        items.add(new GoalItem(Long.valueOf(0L), getString(R.string.filter_actions_activity__goal_unset)));
        if (c.moveToFirst()) {
            do {
                long _id = c.getLong(c.getColumnIndex("_id"));
                String name = c.getString(c.getColumnIndex("name"));
                String roleName = c.getString(c.getColumnIndex("roleName"));

                GoalItem goalItem = new GoalItem(_id, name);
                goalItem.setRoleName(roleName);
                items.add(goalItem);
            } while (c.moveToNext());
        }
        c.close();

        GoalAdapter adapter = new GoalAdapter(this, this, R.id.name, items);
        ListView l = (ListView) findViewById(R.id.filterList);
        l.setAdapter(adapter);
        l.setOnItemClickListener(new GoalClickListener(this));
    }

    /**
     * Reports a user action to MyApplication before any menu handling.
     */
    private void ensureAppReady() {
        ((MyApplication) getApplication()).onUserAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_list);
        db = new DatabaseHelper(this);
        db.open();

        inflater = LayoutInflater.from(this);

        // dateFilter is created here because onResume reads its day names when the type is
        // FILTER_BY_DAYS.
        dateFilter = new DateFilter(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // With no extras at all, filterType stays null, so onResume shows no list.
            filterType = extras.getString("FTF_FILTER_TYPE");
            clearLabel = extras.getString("CLEAR_FILTER_LABEL");
            if (clearLabel == null) {
                clearLabel = getString(R.string.filter_list__clear_filter);
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupClearButtons();
    }

    /**
     * The toolbar home button behaves like the clear-filter action, returning _id -1 with
     * RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        ensureAppReady();
        switch (item.getItemId()) {
            case android.R.id.home:
                clearFilter();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyFilterType();
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityHelper.onActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.dravinix.sevenhabits.utils.ActivityHelper.onActivityStop(this);
    }

    /**
     * Closes the database that onCreate opened, once the activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }
}

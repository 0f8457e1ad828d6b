/*
 * Shows actions in a four-page pager, one page per square numbered 1 to 4, and loads each square's
 * list from the database with an optional goal, role or day filter. onCreate opens the database
 * and reads the start square, filter and date from the intent extras. It then wires a
 * SquareController and the pager, so that picking a square reloads every list and moves the pager,
 * and binds click listeners on the done checkbox and the priority, weekday and detail views. The
 * loaders, the done toggle and the menu handlers share state declared outside this class:
 * filterType, filterValue, startTime, actionsBySquare and adaptersBySquare. The database must be
 * opened in onCreate before any of them run.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.model.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionsActivity extends AbstractActionsActivity {
    /**
     * Maps each square id 1 to 4 to its color resource and is filled once by the static block
     * below.
     */
    public static SparseIntArray squareColors2 = new SparseIntArray();
    static {
        squareColors2.put(1, R.color.squareOne);
        squareColors2.put(2, R.color.squareTwo);
        squareColors2.put(3, R.color.squareThree);
        squareColors2.put(4, R.color.squareFour);
    }
    // pager position -> square id
    public static com.google.c.b.e<Integer, Integer> squareIndexMap = com.google.c.b.e
            .a(4);
    static {
        // Square ids 1 to 4 sit at pager positions 0 to 3 in order; for example, square 3 is the
        // third page, at position 2.
        squareIndexMap.put(0, 1);
        squareIndexMap.put(1, 2);
        squareIndexMap.put(2, 3);
        squareIndexMap.put(3, 4);
    }
    /**
     * While true, a back press first calls clearMoveMode before the default back handling.
     */
    protected boolean moveMode = false;
    protected AdapterView.OnItemClickListener itemClickListener;
    protected android.support.v4.view.PagerAdapter pagerAdapter;
    protected int squareId2;
    protected SquareController squareController;
    
    public ActionsActivity() {
        itemClickListener = new ItemClickListener(this);
    }

    /**
     * One long-click listener per square, ordered from square one to square four to match pager
     * positions 0 to 3.
     */
    AdapterView.OnItemLongClickListener[] longClickListeners = new AdapterView.OnItemLongClickListener[] { squareOneLongClick, squareTwoLongClick,
        squareThreeLongClick, squareFourLongClick };

    /**
     * This only looks up the done checkbox, but bindFilterButtons attaches a listener to
     * doneCheckBox, so onCreate must call this first.
     */
    private void initDayFilterView() {
        doneCheckBox = (CheckBox) findViewById(R.id.actionDone);
    }
    
    /**
     * Stores the checkbox state as the done flag of the selected action at startTime, and does
     * nothing when selectedActionId is 0 or less. When a row changed, it reloads that action and
     * patches the matching entry in the current square's list in place, so the adapter redraws
     * without a full reload. The app-state done or undone call and the widget refresh still run
     * when the update touched no rows.
     */
    final void initRoleFilterView() {
        boolean actionDone = doneCheckBox.isChecked();
        if (selectedActionId > 0) {
            int rowsAffected = dbHelper.updateActionDone(selectedActionId, actionDone, startTime);
            if (rowsAffected  > 0) {
                loadAction(selectedActionId);
                ArrayAdapter<Action> adapter = adaptersBySquare.get(squareId);
                List<Action> actions = actionsBySquare.get(squareId);
                // A linear search stops at the first id match, and the done-today flag and done
                // day are copied from currentAction, which is read after loadAction has run.
                for (Action action : actions) {
                    if (action.getId() == selectedActionId) {
                        action.setDone(actionDone);
                        action.setDoneToday(Boolean.valueOf(currentAction.isDoneToday()));
                        action.setDoneDay(currentAction.getDoneDay());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            if (actionDone) {
                getAppState().onActionDone();
            } else {
                getAppState().onActionUndone();
            }
            notifyWidgets();
        }
    }
    
    /**
     * Opens ActionActivity in add-new mode for the square the SquareController reports, and is
     * reached from menu item 3. goalId is added only when it is positive, so an unset goal of 0 or
     * less is not sent.
     */
    private void initGoalFilterView() {
        vibrateIfEnabled();
        Intent i = new Intent(ActionsActivity.this, ActionActivity.class);
        i.setAction("com.dravinix.sevenhabits.widget.ACTION_ONCLICK");
        i.putExtra("addNew", true);
        i.putExtra("squareId", squareController.getSquareId());
        if (goalId > 0) {
            i.putExtra("goalId", goalId);
        }
        ActionsActivity.this.startActivity(i);
    }
    
    /**
     * Opens FirstThingsActivity with the current filter, reached from menu item 2 in the overflow
     * submenu.
     */
    private void loadWeekdayNames() {
        vibrateIfEnabled();
        Intent i = new Intent(ActionsActivity.this, FirstThingsActivity.class);
        // filterType may be absent here, and is then sent as null. A missing
        // value is sent as -1.
        i.putExtra("FTF_FILTER_TYPE", filterType.orNull());
        i.putExtra("FTF_FILTER_VALUE", filterValue.or(-1L));
        ActionsActivity.this.startActivity(i);
    }
    
    /**
     * Builds Action objects for one square from the fetchActions cursor. The filter type decides
     * which one of goal, role or day receives filterValue; the other two stay -1, and an absent or
     * unknown type leaves all three at -1. For example, FILTER_BY_ROLES with value 7 queries goal
     * -1, role 7, day -1 at startTime. The cursor is closed before returning, and an empty cursor
     * gives an empty list.
     */
    private ArrayList<Action> loadActions(int square) {
        ArrayList<Action> actions = new ArrayList<Action>();
        Cursor c;

        long role = -1;
        long goal = -1;
        long day = -1;

        if (filterType.isPresent()) {
            String filtType = filterType.get();
            if ("FILTER_BY_GOALS".equals(filtType)) {
                goal = filterValue.get();
            } else if ("FILTER_BY_ROLES".equals(filtType)) {
                role = filterValue.get();
            } else if ("FILTER_BY_DAYS".equals(filtType)) {
                day = filterValue.get();
            }
        }
        c = dbHelper.fetchActions(square, goal, role, startTime, day);

        if (c.moveToFirst()) {
            do {
                long actionId = c.getLong(c.getColumnIndex("_id"));
                String actionName = c.getString(c.getColumnIndex("action"));
                boolean done = c.getInt(c.getColumnIndex("done")) > 0;
                String note = c.getString(c.getColumnIndex("doneDay"));
                // A null recTypeId column becomes -1, so callers can test for a missing recurrence
                // type without a null check.
                int recTypeId = c.isNull(c.getColumnIndex("recTypeId")) ? -1
                        : c.getInt(c.getColumnIndex("recTypeId"));
                int weekDay = c.getInt(c.getColumnIndex("weekDay"));
                String priority = c.getString(c.getColumnIndex("priority"));

                actions.add(Action.builder().id(actionId).name(actionName).done(done).squareId(square).weekDay(weekDay)
                        .doneDay(note).recTypeId(recTypeId).priority(priority).build());
            } while (c.moveToNext());
        }
        c.close();
        return actions;
    }

    /**
     * Registered with the SquareController in onCreate as the selection listener. It stores the id
     * and reloads all four lists, not just the chosen one, before moving the pager and refreshing
     * widgets.
     */
    @Override
    public void onSquareSelected(int squareId) {
        this.squareId2 = squareId;
        reloadActions();
        // For example, square 4 gives pager position 3.
        int pagerPosition = squareIndexMap.b().get(squareId);
        ViewPager pager = (ViewPager) findViewById(R.id.actionsPager);
        pager.setCurrentItem(pagerPosition);
        notifyWidgets();
    }

    /**
     * Adds click listeners for the done checkbox and the priority, weekday and detail views on top
     * of the inherited filter-button binding.
     */
    @Override
    protected void bindFilterButtons() {
        super.bindFilterButtons();
        View actionDone = doneCheckBox;
        actionDone.setOnClickListener(new DoneClickListener(this));

        View priorityView = findViewById(R.id.actionPriorityView);
        priorityView.setOnClickListener(new PriorityClickListener(this));

        View weekDayView = findViewById(R.id.weekDayView);
        weekDayView.setOnClickListener(new WeekDayClickListener(this));

        View whenHowView = findViewById(R.id.detailLayout);
        whenHowView.setOnClickListener(new DetailClickListener(this));

    }

    /**
     * Reloads and sorts every square, using actionFactory as the comparator. The existing list
     * object is cleared and refilled rather than replaced, so an adapter that holds that list sees
     * the new rows when notified. A square with no list or no adapter yet is skipped for that step
     * only.
     */
    @Override
    protected void reloadActions() {
        for (int squareId : squareIndexMap.a()) {
            ArrayList<Action> actions = loadActions(squareId);

            Collections.sort(actions, actionFactory);
            List<Action> squareActions = actionsBySquare.get(squareId);
            if (squareActions != null) {
                squareActions.clear();
                squareActions.addAll(actions);
            }
            ArrayAdapter<Action> adapter = adaptersBySquare.get(squareId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (moveMode) {
            clearMoveMode();
        }
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actions);
        
        ViewPager pager = (ViewPager) findViewById(R.id.actionsPager);
        // A limit of 3 with four pages keeps every square's page alive while swiping.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new ActionsPagerAdapter(this, this);
        pager.setAdapter(pagerAdapter);
        dbHelper = new DatabaseHelper(this);
        dbHelper.open();

        inflater = LayoutInflater.from(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // A positive goal_id forces the goal filter; otherwise the FTF extras are used. getLong
        // yields 0 for a missing key, so filterValue is then present with value 0. actionDate sets
        // startTime and defaults to the current time.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            squareId2 = extras.getInt("square_id", -1);
            long goalId = extras.getLong("goal_id");
            if (goalId > 0) {
                filterType = com.google.common.base.Optional.of("FILTER_BY_GOALS");
                filterValue = com.google.common.base.Optional.of(goalId);
            } else {
                filterType = com.google.common.base.Optional.fromNullable(extras.getString("FTF_FILTER_TYPE"));
                filterValue = com.google.common.base.Optional.fromNullable(extras.getLong("FTF_FILTER_VALUE"));
            }
            startTime = extras.getLong("actionDate", System.currentTimeMillis());
        }

        // With no extras, squareId2 keeps its default of 0, so any value of 0 or less falls back
        // to square 2, which is pager position 1.
        if (squareId2 <= 0) {
            squareId2 = 2;
        }
        squareController = new SquareController(this);
        squareController.init();
        squareController.setOnSquareSelectedListener(this);
        squareController.selectSquare(squareId2);
        squareController.setVibrator(vibrator);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        pager.setCurrentItem(squareIndexMap.b().get(squareId2));

        priorityPicker = new PriorityFilter(this, R.id.actionPriorityView);
        weekdayPicker = new DateFilter(this, R.id.weekDayView);

        initDayFilterView();
        bindFilterButtons();

        showMoreMenu();
    }
 
    /**
     * Item ids drive onOptionsItemSelected: 3 adds an action and 4 goes back, while in the
     * overflow submenu 2 opens FirstThingsActivity and 1 runs deleteCurrentAction.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add(0, 3, 0, getString(R.string.actions_list_activity__menu_add)).setIcon(
                R.drawable.ic_add_white);
        MenuItemCompat.setShowAsAction(add, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItem back = menu.add(0, 4, 0, getString(R.string.actions_list_activity__menu_back)).setIcon(
                getResources().getDrawable(R.drawable.bttn_back));
        MenuItemCompat.setShowAsAction(back, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        SubMenu more = menu.addSubMenu(getString(R.string.actions_list_activity__menu_menu));
        MenuItem moreItem = more.getItem();
        MenuItemCompat.setShowAsAction(moreItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        moreItem.setIcon(getResources().getDrawable(R.drawable.menu_overflow_white));
        more.add(0, 2, 0, getString(R.string.actions_list_activity__menu_squares));
        more.add(0, 1, 0, getString(R.string.actions_list_activity__menu_delete_done));
        return true;
    }   
    
    /**
     * Vibrates first, then gives menuHelper the first chance at every item. Only items it leaves
     * unhandled reach the switch, and unknown ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        vibrateIfEnabled();
        boolean result = true;
        if (!menuHelper.handleItemSelected(item)) {
            switch (item.getItemId()) {
            default:
                result = super.onOptionsItemSelected(item);
                break;
            case 3:
                result = true;
                initGoalFilterView();
                break;
            case 4:
                finish();
                result = true;
                break;
            case 1:
                deleteCurrentAction();
                result = true;
                break;
            case 2:
                loadWeekdayNames();
                result = true;
                break;
            }
        }
        return result;
    }
    /**
     * Start and stop are reported to ActivityHelper right after the platform callbacks run.
     */
    @Override
    public void onStart() {
        super.onStart();
        com.dravinix.sevenhabits.utils.ActivityHelper.onActivityStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        com.dravinix.sevenhabits.utils.ActivityHelper.onActivityStop(this);
    }
}

/*
 * Shows actions in four numbered squares (1 to 4), each filled by its own database query and
 * narrowed by at most one goal, role or day filter. onCreate opens the DatabaseHelper, reads the
 * launch extras into squareId, filterType, filterValue and startTime, and then wires the
 * ActionHelper, the filter views and the click listeners. reloadActions rebuilds each square's
 * list and adapter and stores them in actionsBySquare and adaptersBySquare under keys 1 to 4.
 * Selection and done-toggling then work on those same lists in place, using selectedActionId,
 * currentAction and startTime.
 */
package com.dravinix.sevenhabits.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.as;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.models.Action;
import com.dravinix.sevenhabits.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirstThingsActivity extends AbstractActionsActivity {

	ActionHelper actionHelper;
	
	DetailsState detailsState = new DetailsState();

	private View importantUrgentLabels;

	private View importantLabel;

	private View notImportantLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.first_things);

		this.dbHelper = new DatabaseHelper(this);
		dbHelper.open();

		this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		this.inflater = LayoutInflater.from(this);

		// Square 2 is used when there are no extras or when the "square_id" key is missing.
		int squareId = 2;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			squareId = extras.getInt("square_id", 2);
			this.fromWidget = extras.getBoolean("fromWidget", false);
			this.checkPassword = extras.getBoolean("checkPassword", false);

			// getLong returns 0 when "goal_id" is absent, so only a positive id selects the goal
			// filter. In every other case the type and value come from the FTF_ extras, and a
			// missing FTF_FILTER_VALUE reads as 0.
			long goalId = extras.getLong("goal_id");
			if (goalId > 0) {
				this.filterType = com.google.c.a.g.b("FILTER_BY_GOALS");
				this.filterValue = com.google.c.a.g.b(Long.valueOf(goalId));
			} else {
				this.filterType = com.google.c.a.g.c(extras.getString("FTF_FILTER_TYPE"));
				this.filterValue = com.google.c.a.g.c(Long.valueOf(extras.getLong("FTF_FILTER_VALUE")));
			}

			// startTime is only set here when extras exist; a missing "actionDate" falls back to
			// the current time.
			this.startTime = extras.getLong("actionDate", System.currentTimeMillis());
		}		

		// The ActionHelper must exist before the filters and listeners below are bound, because
		// setGoalFilterVisible writes to it.
		this.initActionHelper(squareId, this.vibrator, this.dbHelper);

		this.priorityPicker = new PriorityFilter(this, R.id.actionPriorityView);
		this.weekdayPicker = new DateFilter(this, R.id.weekDayView);

		initDayFilterView();
		bindFilterButtons();
		applyGoalFilter();		
		showMoreMenu();
		initRoleFilterView();

		// The handler field is initialised when the activity is constructed, so it already exists
		// here; the FocusRunnable runs about 100 ms after onCreate returns.
		if (fromWidget) {
			this.handler.postDelayed(new FocusRunnable(this), 100);
		}
	}

	private void initDayFilterView() {

		this.importantUrgentLabels = this
				.findViewById(R.id.importantUrgentLabels);
		this.importantLabel = this.findViewById(R.id.importantLabel);
		this.notImportantLabel = this.findViewById(R.id.notImportantLabel);
		this.doneCheckBox = (CheckBox) this.findViewById(R.id.actionDone);
	}

	private void initRoleFilterView() {
		this.findViewById(R.id.listContainer_1).setOnClickListener(
				new ListContainerOneClick(this));
		this.findViewById(R.id.listContainer_2).setOnClickListener(
				new ListContainerTwoClick(this));
		this.findViewById(R.id.listContainer_3).setOnClickListener(
				new ListContainerThreeClick(this));
		this.findViewById(R.id.listContainer_4).setOnClickListener(
				new ListContainerFourClick(this));
	}

	/**
	 * Saves the done checkbox state for the selected action, dated by startTime. On a positive
	 * update count it reloads currentAction and copies done, markedDone and doneDay into the
	 * matching in-memory Action of the current square, so the adapter redraws without a full
	 * reload. Widgets are notified whenever an action is selected, even if nothing was updated.
	 * The app-state done or undone callback fires even when no action is selected.
	 */
	final void initGoalFilterView() {

		boolean action_done_value = this.doneCheckBox.isChecked();

		if (this.selectedActionId > 0) {
			long resu = this.dbHelper.updateActionDone(this.selectedActionId,
					action_done_value, this.startTime);

			if (resu > 0) {
 
				// This must run before the loop, because the loop reads markedDone and doneDay
				// from the refreshed currentAction.
				this.reloadSelectedAction();
				ArrayAdapter<Action> adapter = this.adaptersBySquare.get(squareId);
				for (Action action : this.actionsBySquare.get(squareId)) {
					if (action.getId() == this.selectedActionId) {
						action.setDone(action_done_value);
						action.setMarkedDone(Boolean.valueOf(currentAction.isMarkedDone()));
						action.setDoneDay(currentAction.getDoneDay());
						
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}

			notifyWidgets();
		}
		if (action_done_value) {
			this.getAppState().onActionDone();
		} else {
			this.getAppState().onActionUndone();
		}
	}

	/**
	 * Cycles the details area through three display states kept by detailsState. If details are
	 * shown, it hides the details and shows the labels. If only the labels are shown, it hides
	 * both. Otherwise it shows the labels and the details. On API 19 and later the bounds change
	 * of ftfPanel is animated.
	 */
	final void loadWeekdayNames() {

		this.vibrateIfEnabled();

		final ViewGroup detailsHolder = (ViewGroup) this

		.findViewById(R.id.detailsHolderPanel);

		ViewGroup ftfPanel = (ViewGroup) this.findViewById(R.id.ftfPanel);

		if (this.detailsState.isDetailsShown()) {
			// hide the details panel and show the labels
			if (Build.VERSION.SDK_INT >= 19) {
				TransitionManager.beginDelayedTransition(ftfPanel,
						new ChangeBounds());
			}
			detailsHolder.setVisibility(View.GONE);
			this.importantUrgentLabels.setVisibility(View.VISIBLE);
			this.importantLabel.setVisibility(View.VISIBLE);
			this.notImportantLabel.setVisibility(View.VISIBLE);
		} else if (this.detailsState.isLabelsShown()) {
			// hide the details panel and the labels
			detailsHolder.setVisibility(View.GONE);
			this.importantUrgentLabels.setVisibility(View.GONE);
			this.importantLabel.setVisibility(View.GONE);
			this.notImportantLabel.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 19) {
				TransitionManager.beginDelayedTransition(ftfPanel,
						new ChangeBounds());
			}
		} else {
			// show the labels and the details panel
			this.importantUrgentLabels.setVisibility(View.VISIBLE);
			this.importantLabel.setVisibility(View.VISIBLE);
			this.notImportantLabel.setVisibility(View.VISIBLE);
			// On API 19 and later detailsHolder is not made visible here;
			// DetailsTransitionListener receives it and handles it during the transition. Below
			// API 19 there are no transitions, so the holder is shown at once.
			if (Build.VERSION.SDK_INT >= 19) {
				TransitionSet transitionSet = new TransitionSet();
				transitionSet.addTransition(new ChangeBounds());
				transitionSet.addListener(new DetailsTransitionListener(this,
						detailsHolder));

				TransitionManager.beginDelayedTransition(ftfPanel,
						transitionSet);
			} else {
				detailsHolder.setVisibility(View.VISIBLE);
			}
		}	

		// Advances the state only after the branch above has used the current one.
		this.detailsState.next();
	}

	/**
	 * Only attaches the click handler for detailLayout.
	 */
	private void applyGoalFilter() {

		this.findViewById(R.id.detailLayout).setOnClickListener(new DetailLayoutClick(this));
	}

	/**
	 * initialize() runs before the listener, square id and vibrator are set on the helper.
	 */
	private void initActionHelper(int squareId, Vibrator vibrator, DatabaseHelper dbHelper) {

		this.actionHelper = new ActionHelper(dbHelper, this);

		this.actionHelper.initialize();
		this.actionHelper.setListener(this);
		this.actionHelper.setSquareId(squareId);
		this.actionHelper.setVibrator(vibrator);
	}

	/**
	 * Appends one Action per cursor row to actionList and leaves existing entries in place, then
	 * sorts the whole list with actionFactory. An SQL NULL recTypeId becomes -1, and done is true
	 * for any stored value above 0. An empty cursor adds nothing, but the list is still sorted.
	 * The cursor is not closed here; callers close it.
	 */
	public static void readActions(Cursor cursor, List<Action> actionList) {

		if (cursor.moveToFirst()) {
			do {
				long _id = cursor.getLong(cursor
						.getColumnIndex("_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("action"));
				boolean done = (cursor.getInt(cursor
						.getColumnIndex("done")) > 0);
				int squareId = cursor.getInt(cursor
						.getColumnIndex("square_id"));
				String doneDay = cursor.getString(cursor
						.getColumnIndex("doneDay"));
				int recTypeId = cursor.isNull(cursor
						.getColumnIndex("recTypeId")) ? -1
						: cursor.getInt(cursor
								.getColumnIndex("recTypeId"));
								
				int weekDay = cursor.getInt(cursor
								.getColumnIndex("weekDay"));								

				actionList.add(Action.builder().id(_id).name(name).done(done).squareId(squareId)
						.weekDay(weekDay).doneDay(doneDay)
						.recTypeId(recTypeId).build());
			} while (cursor.moveToNext());
		}
		
		Collections.sort(actionList, FirstThingsActivity.actionFactory);
	}

	/**
	 * The second argument is used as the selected action id. A new Action is built from the
	 * reloaded currentAction's name and done flag and appended to the list of this.squareId, and
	 * then the adapter and widgets are refreshed.
	 */
	@Override
	public void onSquareChanged(int newSquareId, long sortOrder) {

		this.selectedActionId = sortOrder;
		this.reloadSelectedAction();

		Action resultAction = Action.builder().id(this.selectedActionId).name(currentAction.getName()).done(currentAction.isDone()).build();

		this.actionsBySquare.get(this.squareId).add(resultAction);
		this.adaptersBySquare.get(this.squareId).notifyDataSetChanged();
		this.notifyWidgets();
	}

	/**
	 * Only the OK button handler gets actionId, so cancelling never touches the action.
	 */
	@Override
	protected void confirmHardDelete(final long actionId) {

		String message = this.getString(R.string.first_things_activity__dlg_hard_delete_message);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);


		builder.setNegativeButton(
				getString(R.string.first_things_activity__dlg_hard_delete_cancel),
				new HardDeleteCancelClick(this)
				);

		builder.setPositiveButton(
				getString(R.string.first_things_activity__dlg_hard_delete_ok),
				new HardDeleteOkClick(this, actionId)
				);

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * While the goal filter is visible the helper gets -1; when it is hidden the helper gets the
	 * value held in filterValue.
	 */
	@Override
	protected void setGoalFilterVisible(boolean visible) {

		super.setGoalFilterVisible(visible);

		if (visible) {
			this.actionHelper.setFilterValue(Long.valueOf(-1));
		} else {
			this.actionHelper.setFilterValue(this.filterValue.c());
		}
	}

	@Override
	protected void bindFilterButtons() {

		super.bindFilterButtons();


		this.doneCheckBox.setOnClickListener(new DoneCheckClick(this));
		this.findViewById(R.id.actionPriorityView).setOnClickListener(
				new PriorityClick(this));
		this.findViewById(R.id.weekDayView).setOnClickListener(
				new WeekDayViewClick(this));
	}

	/**
	 * restoreFilter runs first so that filterType and filterValue are current. At most one of the
	 * three ids is set and the rest stay -1, and an unknown filter type leaves all three at -1.
	 * For example, FILTER_BY_ROLES with value 7 fetches each square with goal -1, role 7,
	 * startTime, day -1 and -1. Each square is read, closed, wrapped in a new SquareAdapter and
	 * bound to its ListView.
	 */
	@Override
	protected void reloadActions() {

		this.restoreFilter();

		long filteredDay = -1;
		long filteredGoal = -1;
		long filteredRole = -1;

		if (this.filterType.b()) {
			String filterType = this.filterType.c();

			if ("FILTER_BY_GOALS".equals(filterType)) {
				filteredGoal = this.filterValue.c();
			} else if ("FILTER_BY_ROLES".equals(filterType)) {
				filteredRole = this.filterValue.c();
			} else if ("FILTER_BY_DAYS".equals(filterType)) {
				filteredDay = this.filterValue.c();
			}
		}

		Cursor cursor = this.dbHelper.fetchSquareOneActions(filteredGoal, filteredRole,
				this.startTime, filteredDay, -1);

		List<Action> actionList = new ArrayList<Action>();
		readActions(cursor, actionList);
		cursor.close();

		SquareAdapter<Action> adapter = new SquareAdapter<Action>(this,
				R.layout.square_item, actionList, this.inflater);

		// The keys 1 to 4 are the square numbers that initGoalFilterView and onSquareChanged look
		// up through squareId.
		this.actionsBySquare.put(1, actionList);
		this.adaptersBySquare.put(1, adapter);

		ListView listView_1 = (ListView) this.findViewById(R.id.list1);
		listView_1.setAdapter(adapter);
		// All four lists share one single-click handler, but each list has its own long-click
		// handler.
		listView_1.setOnItemClickListener(this.itemClickListener);

		listView_1.setOnItemLongClickListener(this.squareOneLongClick);

		cursor = this.dbHelper.fetchSquareTwoActions(filteredGoal, filteredRole, this.startTime,
				filteredDay, -1);

		List<Action> actionList_2 = new ArrayList<Action>();
		readActions(cursor, actionList_2);
		cursor.close();

		adapter = new SquareAdapter<Action>(this, R.layout.square_item,
				actionList_2, this.inflater);

		this.actionsBySquare.put(2, actionList_2);
		this.adaptersBySquare.put(2, adapter);

		ListView listView_2 = (ListView) this.findViewById(R.id.list2);
		listView_2.setAdapter(adapter);
		listView_2.setOnItemClickListener(this.itemClickListener);
		listView_2.setOnItemLongClickListener(this.squareTwoLongClick);

		cursor = this.dbHelper.fetchSquareThreeActions(filteredGoal, filteredRole, this.startTime,
				filteredDay, -1);

		List<Action> actionList_3 = new ArrayList<Action>();
		readActions(cursor, actionList_3);
		cursor.close();

		adapter = new SquareAdapter<Action>(this, R.layout.square_item,
				actionList_3, this.inflater);

		this.actionsBySquare.put(3, actionList_3);
		this.adaptersBySquare.put(3, adapter);

		ListView listView_3 = (ListView) this.findViewById(R.id.list3);
		listView_3.setAdapter(adapter);
		listView_3.setOnItemClickListener(this.itemClickListener);
		listView_3.setOnItemLongClickListener(this.squareThreeLongClick);

		cursor = this.dbHelper.fetchSquareFourActions(filteredGoal, filteredRole, this.startTime,
				filteredDay, -1);

		List<Action> actionList_4 = new ArrayList<Action>();
		readActions(cursor, actionList_4);
		cursor.close();

		adapter = new SquareAdapter<Action>(this, R.layout.square_item,
				actionList_4, this.inflater);

		this.actionsBySquare.put(4, actionList_4);
		this.adaptersBySquare.put(4, adapter);

		ListView listView_4 = (ListView) this.findViewById(R.id.list4);
		listView_4.setAdapter(adapter);
		listView_4.setOnItemClickListener(this.itemClickListener);
		listView_4.setOnItemLongClickListener(this.squareFourLongClick);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();

		Window win = getWindow();
		win.setFormat(PixelFormat.RGBA_8888);
	}

	/**
	 * Move mode is cleared before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {

		if (this.moveMode) {
			this.clearMoveMode();
		}

		super.onBackPressed();
	}

	/**
	 * Id 1 builds the priority dialog and id 2 the weekday dialog; any other id goes to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		case 1:
			dialog = this.createPriorityDialog();
			break;
		case 2:
			dialog = this.createWeekdayDialog();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * Menu ids used by onOptionsItemSelected: 2 expand, 6 back, 3 day filter, 4 goal filter, 5
	 * role filter, and 1 delete-done, which is added as a submenu of the overflow menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem changeModeItem = menu.add(0, 2, 0, getString( R.string.first_things_activity__menu_expand));
		as.a(changeModeItem, new ExpandMenuItemListener(this, this));
		as.a(changeModeItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

		as.a(menu.add(0, 6, 0, this
				.getString(R.string.first_things_activity__menu_back)).setIcon(
						getResources().getDrawable(
								R.drawable.bttn_back)), MenuItem.SHOW_AS_ACTION_ALWAYS);

		SubMenu moreMenu = menu.addSubMenu(this
				.getString(R.string.first_things_activity__menu_menu));

		MenuItem item = moreMenu.getItem();
		as.a(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(getResources().getDrawable(
				R.drawable.menu_overflow_white));

		moreMenu.add(0, 3, 0,
				getString(R.string.first_things_activity__menu_filter_day));
		moreMenu.add(0, 4, 0,
				getString(R.string.first_things_activity__menu_filter_goal));
		moreMenu.add(0, 5, 0,
				getString(R.string.first_things_activity__menu_filter_role));
		moreMenu.addSubMenu(0, 1, 0,
				getString(R.string.first_things_activity__menu_delete_done));

		return true;
	}

	/**
	 * The device vibrates (if enabled) before any handling, and the drawer toggle gets the first
	 * chance at the item. Id 2 has no case here and falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		this.vibrateIfEnabled();

		// the drawer toggle handles the home/up action
		if (this.drawerToggle.a(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case 1:
			this.deleteCurrentAction();
			break;
		case 4:
			this.startGoalFilter();
			break;
		case 5:
			this.startRoleFilter();
			break;
		case 3:
			this.startDayFilter();
			break;
		case 6:
			this.finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityHelper.onActivityStart(this);
		
		// The password is required on every start, not only the first, when the launch extras set
		// checkPassword.
		if (this.checkPassword) {
			this.requirePassword();  
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityHelper.onActivityStop(this);
	}

	/**
	 * A Handler built with no arguments is bound to the Looper of the thread that creates the
	 * activity.
	 */
	private final Handler handler = new Handler();

	/**
	 * Set when started from the widget.
	 */
	private boolean fromWidget;
	/**
	 * Read from the "checkPassword" launch extra in onCreate and checked in onStart.
	 */
	private boolean checkPassword;

	/**
	 * Handles item single clicks.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

}

/*
 * Lists entries of two circle types (1 for concern, 2 for influence) and lets the user add, view,
 * delete and drag-reorder them, while a CircleView shows the count of each type. onCreate opens
 * the database, finds the views, wires the listeners and preselects the concern type. onResume
 * reloads every row and builds a new adapter each time, so changes made in ConcernEditActivity
 * appear on return. selectedId is shared between the list click handlers and editSelected and
 * deleteSelected. onPause saves the adapter's order only while inEditMode is true, and onDestroy
 * closes the database.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.models.Concern;
import com.dravinix.sevenhabits.sync.gtasks.influence.GoogleInfluenceSyncActivity;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.view.CircleView;
import com.dravinix.sevenhabits.view.quickaction.QuickActionItem;
import com.dravinix.sevenhabits.view.quickaction.QuickActionMenu;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class MyInfluenceActivity extends BaseDrawerActivity {
	
	DynamicListView influenceList;
	/**
	 * When true, onPause writes the adapter's current order back to the database.
	 */
	boolean inEditMode;

	private DatabaseHelper database;
	private EditText addCircleStuffEdit;
	private View addCircleStuffButton;

	/**
	 * Type of the stuff to add: 1 for concern, 2 for influence.
	 */
	private int selectedType = 1;

	/**
	 * -1 means nothing is selected; editSelected and deleteSelected refuse any id of 0 or less.
	 */
	long selectedId = -1;

	private com.nhaarman.listviewanimations.a_2<Concern> concernAdapter;

	/**
	 * Builds one Concern per row in cursor order; an empty cursor gives an empty list. The caller
	 * closes the cursor.
	 */
	private List<Concern> readConcerns(Cursor cursor) {

		List<Concern> concernList = new ArrayList<Concern>();

		if (cursor.moveToFirst()) {
			do {
				long _id = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String description = cursor.getString(cursor.getColumnIndex("description"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				int type = cursor.getInt(cursor.getColumnIndex("circle_type"));
 		
				Concern circleStuff = Concern.builder()
						.id(_id)
						.name(name)
						.description(description)
						.position(position)
						.circleType(type)
						.build();

				concernList.add(circleStuff);
			} while (cursor.moveToNext());
		}

		return concernList;
	}

	/**
	 * A new adapter replaces the old one on every call. Drag setup only runs on API 14 and later,
	 * so older devices get a plain list without the drag long-click. Counts are refreshed last.
	 */
	private void setupAdapter(List<Concern> concernList) {

		this.concernAdapter = new ConcernAdapter(this, this, concernList);

		influenceList.setAdapter(concernAdapter);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  // API 14

			influenceList.a();

			influenceList.setDraggableManager(new com.nhaarman.listviewanimations.itemmanipulation.dragdrop.q(R.id.concernTypeImg));

			influenceList.setOnItemLongClickListener(new DragLongClickListener(this));
		}

		this.updateCounts();
	}

	/**
	 * Builds a menu with view first and delete second. List item clicks are routed to
	 * QuickMenuItemClick, and QuickMenuDismiss is set as the menu's listener.
	 */
	private void showQuickMenu() {

		QuickActionItem editQuickItem = new QuickActionItem();
		editQuickItem.setTitle(this.getString(R.string.my_influence_activity__quick_menu_view));

		QuickActionItem deleteQuickItem = new QuickActionItem();
		deleteQuickItem.setTitle(this.getString(R.string.my_influence_activity__quick_menu_delete));

		final QuickActionMenu quickMenu = new QuickActionMenu(this);
		quickMenu.addActionItem(editQuickItem);
		quickMenu.addActionItem(deleteQuickItem);

		this.influenceList.setOnItemClickListener(new QuickMenuItemClick(this));

		quickMenu.setListener(new QuickMenuDismiss(this));
	}

	/**
	 * Opens ConcernEditActivity with the selected id in the "_id" extra.
	 */
	final void editSelected() {

		if (this.selectedId <= 0) {
			ActivityHelper.showToast(this, "Can't edit, id = " + this.selectedId);
		} else {
			Intent intent = new Intent(this, ConcernEditActivity.class);
			intent.putExtra("_id", this.selectedId);

			this.startActivity(intent);
		}
	}
	final void deleteSelected() {

		if (this.selectedId <= 0) {
			ActivityHelper.showToast(this, this.getString(R.string.my_influence_activity__cant_delete) + this.selectedId);
		} else {

			// Any positive row count counts as deleted.
			boolean deleted = database.deleteConcern(this.selectedId) > 0;

			if (deleted) {
				// The Concern passed to the adapter carries only the selected id, with no name or
				// description.
				Concern concern = new Concern(this.selectedId, null, null, -1);
				this.concernAdapter.b(concern);
				this.clearInputAndRefresh();

				ActivityHelper.showToast(this, this.getString(R.string.my_influence_activity__deleted_successfully));

				// Resetting to -1 makes a second delete of the same entry show the cannot-delete
				// toast instead.
				this.selectedId = -1;
			} else {
				ActivityHelper.showToast(this, this.getString(R.string.my_influence_activity__cant_delete) + this.selectedId);
			}
		}
	}

	private void setupClickListeners() {

		this.findViewById(R.id.concernSelectButton).setOnClickListener(new ConcernSelectClick(this));
		this.findViewById(R.id.influenceSelectButton).setOnClickListener(new InfluenceSelectClick(this));
		this.addCircleStuffButton.setOnClickListener(new AddCircleClick(this));
	}

	private void loadConcerns() {

		Cursor cursor = database.fetchConcerns();

		List<Concern> concernList = this.readConcerns(cursor);
		cursor.close();

		this.setupAdapter(concernList);
	}

	private void openSync() {
		this.startActivity(new Intent(this, GoogleInfluenceSyncActivity.class));
	}

	private void findViews() {

		this.addCircleStuffButton = this.findViewById(R.id.addCircleStuffButton);
		// The edit field is looked up only once; later calls keep the existing reference.
		if (this.addCircleStuffEdit == null) {

			this.addCircleStuffEdit = (EditText) this.findViewById(R.id.addCircleStuffEdit);
		}
	}

	private void closeAndFinish() {

		this.refreshApplication();
		this.finish();
	}

	/**
	 * Refuses to add while the input is disabled or the name is empty. Otherwise it inserts the
	 * row with selectedType and reads it back by the returned id, so the adapter entry carries the
	 * stored description and position. If no row comes back, nothing is added to the adapter, and
	 * the input is cleared only when the id is positive.
	 */
	final void addConcern() {

		if (!this.addCircleStuffEdit.isEnabled()) {
			ActivityHelper.showToast(this, 
					this.getString(R.string.my_influence_activity__select_to_add));
		} else {
			String name = this.addCircleStuffEdit.getText().toString();
			if (ActivityHelper.isEmpty(name)) {
				ActivityHelper.showToast(this, this.getString(R.string.my_influence_activity__cant_save_empty));
			} else {
				long id = database.insertConcern(name, this.selectedType);

				Cursor cursor = database.fetchConcern(id);

				if (cursor.moveToFirst()) {
					long _id = cursor.getLong(cursor.getColumnIndex("_id"));
					String circleStuffName = cursor.getString(cursor.getColumnIndex("name"));
					String description = cursor.getString(cursor.getColumnIndex("description"));
					int type = cursor.getInt(cursor.getColumnIndex("circle_type"));
					int position = cursor.getInt(cursor.getColumnIndex("position"));

					Concern circleStuff = Concern.builder()
							.id(_id)
							.name(circleStuffName)
							.description(description)
							.circleType(type)
							.position(position)
							.build();

					this.concernAdapter.a(circleStuff);
				}
				cursor.close();

				if (id > 0) {
					this.clearInputAndRefresh();
				} else {
					ActivityHelper.showToast(this, "Couldn't add concern");
				}
			}
		}
	}

	/**
	 * Clears the input, redraws the list and recounts both types from the database.
	 */
	private void clearInputAndRefresh() {

		((EditText) this.findViewById(R.id.addCircleStuffEdit)).setText("");
		this.concernAdapter.notifyDataSetChanged();
		this.updateCounts();
	}

	/**
	 * Each count is the first column of the first row, or 0 when the query returns no rows.
	 */
	private void updateCounts() {

		// update influence count
		Cursor cursor = database.countInfluences();
		int countInf = 0;
		if (cursor.moveToFirst()) {
			countInf = cursor.getInt(0);
		}
		cursor.close();

		// update concern count
		cursor = database.countConcerns();
		int countCon = 0;
		if (cursor.moveToFirst()) {
			countCon = cursor.getInt(0);
		}
		cursor.close();

		CircleView circleMask = (CircleView) this.findViewById(R.id.conCircleView);
		circleMask.setCountCon(countCon);
		circleMask.setCountInf(countInf);
	}

	/**
	 * Switches the visible indicator to influence and makes new entries type 2.
	 */
	final void selectInfluenceType() {

		View concernSelectedView = this.findViewById(R.id.concernTypeSelected);
		View influenceSelectedView = this.findViewById(R.id.influenceTypeSelected);
		concernSelectedView.setVisibility(View.INVISIBLE);
		influenceSelectedView.setVisibility(View.VISIBLE);
		this.selectedType = 2;
	}

	/**
	 * Switches the visible indicator to concern and makes new entries type 1.
	 */
	final void selectConcernType() {

		View concernSelectedView = this.findViewById(R.id.concernTypeSelected);
		View influenceSelectedView = this.findViewById(R.id.influenceTypeSelected);
		concernSelectedView.setVisibility(View.VISIBLE);
		influenceSelectedView.setVisibility(View.INVISIBLE);
		this.selectedType = 1;
	}

	final void refreshApplication() {
		MyApplication myApp = (MyApplication) this.getApplication();
		myApp.refresh();
	}

	/**
	 * setContentView must come before any findViewById call. The adapter is only built in
	 * onResume, which runs after onCreate, so addConcern and deleteSelected find it in place.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_influence);

		this.influenceList = (DynamicListView) this.findViewById(R.id.influenceList);
		influenceList.setEmptyView(this.findViewById(R.id.empty));

		this.database = new DatabaseHelper(this);
		this.database.open();

		this.findViews();
		this.setupClickListeners();

		this.showQuickMenu();

		this.selectConcernType();
	}

	/**
	 * Menu ids 1 (sync) and 2 (back) match the cases in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		android.support.v4.view.as.a(menu.add(0, 1, 0, this
				.getString(R.string.my_influence_activity__menu_sync)).setIcon(
						getResources().getDrawable(
								R.drawable.ic_action_sync_white)), MenuItem.SHOW_AS_ACTION_ALWAYS);

		android.support.v4.view.as.a(menu.add(0, 2, 0, this
				.getString(R.string.my_influence_activity__menu_back)).setIcon(
						getResources().getDrawable(
								R.drawable.bttn_back)), MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		
		// The application is refreshed on every item selection, before the drawer toggle is
		// checked.
		this.refreshApplication();

		if (this.drawerToggle.a(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case 1:
			this.openSync();
			break;
		// Back refreshes and finishes the activity, then still passes the item to the superclass.
		case 2:
			this.closeAndFinish();
			result = super.onOptionsItemSelected(item);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		
		if (this.inEditMode) {
			// The adapter's list order is what gets stored as the concern positions.
			List<Concern> concList = this.concernAdapter.a();
			this.database.saveConcernPositions(concList);
		}		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		this.loadConcerns();
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityHelper.onActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityHelper.onActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where onCreate never assigned the database.
		if (this.database != null) {
			this.database.close();
		}
		super.onDestroy();
	}
}

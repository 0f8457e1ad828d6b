/*
 * Shows the stored notes in a RecyclerView that switches between a one-column list and a
 * two-column staggered grid, with a floating add button and sync, back and layout items in the
 * options menu. When notes are password protected and not yet unlocked, onResume starts
 * PasswordActivity with request code 2, and onActivityResult either unlocks and loads the notes or
 * closes the screen. The DatabaseHelper opened in onCreate is used by loadNotes and
 * deleteSelectedNote and closed in onDestroy. The current layout manager's scroll state is saved
 * in onSaveInstanceState and reapplied in onResume after the notes are reloaded.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.models.Note;
import com.dravinix.sevenhabits.sync.gtasks.notes.GoogleNotesSyncActivity;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.ColorScheme;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeHelper;
import com.dravinix.sevenhabits.view.quickaction.ActionItem;
import com.dravinix.sevenhabits.view.quickaction.QuickAction;
import com.getbase.floatingactionbutton.AddFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class NotesActivity extends BaseDrawerActivity {

	private List<Note> notes;
	private RecyclerView notesList;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private DatabaseHelper notesDb;
	/**
	 * Id of the note chosen for deletion; -1 means none, and deleteSelectedNote only acts on ids
	 * above zero and resets to -1 after a successful delete.
	 */
	private long selectedNoteId = -1;
	/**
	 * Stored notes password, fetched from the application on the first check and then reused.
	 */
	private String password;
	AddFloatingActionButton addNoteButton;
	/**
	 * Scroll state of the layout manager; stays null until a state has been saved or restored, and
	 * onResume skips restoring while it is null.
	 */
	private Parcelable listState = null;
	/**
	 * Kept in a field so setupAddButton can remove the previous listener before adding a new one;
	 * setupAddButton runs in onCreate and again after unlocking, so listeners would otherwise pile
	 * up.
	 */
	private AddButtonLayoutListener addButtonLayoutListener;
	// true while the notes are shown in one column
	private boolean gridView = true;


	/**
	 * On API 14 and later the button is moved down by its own height plus its bottom margin, so it
	 * ends fully below the edge; for example a height of 56 and a margin of 16 give a shift of 72
	 * pixels.
	 */
	final void hideAddButton() {
		com.a.c.c.a(contentView).a(-contentView.getHeight()).a(new AccelerateInterpolator(2));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addNoteButton.getLayoutParams();
			int fabMargin = layoutParams.bottomMargin;
			addNoteButton.animate().translationY(fabMargin + addNoteButton.getHeight()).setInterpolator(new AccelerateInterpolator()).start();
		}
	}

	final void showAddButton() {
		com.a.c.c.a(contentView).a(0).a(new DecelerateInterpolator(2));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			com.a.c.c.a(addNoteButton).a(0).a(new DecelerateInterpolator(2));
		}
	}

	/**
	 * Flips the flag, swaps the layout manager, then invalidates the menu so onCreateOptionsMenu
	 * rebuilds item 4 with the label for the new state.
	 */
	private void toggleLayout() {
		if (gridView) {
			gridView = false;
			useStaggeredLayout();
		} else {
			gridView = true;
			useLinearLayout();
		}
		invalidateOptionsMenu();
	}

	/**
	 * The layoutManager field must point at the manager in use, because onSaveInstanceState and
	 * onResume read and restore scroll state through it.
	 */
	private void useLinearLayout() {
		// use a linear layout manager
		layoutManager = new LinearLayoutManager(this);
		notesList.setLayoutManager(layoutManager);
	}

	private void useStaggeredLayout() {
		// 2 columns
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// avoid gaps when scrolling
		staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

		layoutManager = staggeredGridLayoutManager;
		notesList.setLayoutManager(layoutManager);
	}

	/**
	 * Nothing happens when protection is off or the notes were already unlocked; notesUnlocked
	 * lives on the application object, so it outlasts this activity instance.
	 */
	private void requirePassword() {
		if (getMyApp().isNotesPasswordProtected() && !getMyApp().notesUnlocked) {
			Intent intent = new Intent(this, PasswordActivity.class);
			startActivityForResult(intent, 2);
		}
	}

	private void hideKeyboard() {
		View focused = this.getCurrentFocus();
		if (focused != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2:
					checkPassword(intent);
					break;
			}
		} else {
			// Any result other than RESULT_OK for request 2, such as leaving the password screen,
			// closes the notes screen so the notes are never shown.
			switch (requestCode) {
				case 2:
					finish();
					break;
			}
		}
	}

	private void checkPassword(Intent intent) {

		// A missing stored password counts as a mismatch below, so the screen closes with the
		// wrong-password message.
		if (password == null) {
			password = getMyApp().getNotesPassword();
		}
		// Assumes PasswordActivity returned its extras with the typed text under the key
		// "password".
		String inputPasswordString = intent.getExtras().getString("password");
		if (password == null || !password.equals(inputPasswordString)) {
			getMyApp().notesUnlocked = false;
			ActivityHelper.showMessage(NotesActivity.this, getString(R.string.notes_activity__wrong_password));
			finish();
		} else {
			getMyApp().notesUnlocked = true;
			// password correct, load notes
			loadNotes();
			// Re-run so the button gets its colours, click listener and animation once the notes
			// are visible.
			setupAddButton();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.notes);

		notesList = (RecyclerView) findViewById(R.id.notesList);
		// gridView starts as true, so the screen opens as a single-column list; notes are not
		// loaded here but in onResume.
		if (gridView) {
			useLinearLayout();
		} else {
			useStaggeredLayout();
		}

		notesDb = new DatabaseHelper(this);
		notesDb.open();

		setupAddButton();
		setupQuickActions();

		notesList.setOnScrollListener(new NotesScrollListener(this));
	}

	/**
	 * Rebuilds the whole list and a fresh adapter from every row of the cursor on each call, so
	 * returning from NoteActivity shows its changes; an empty cursor fails moveToFirst and yields
	 * an empty list.
	 */
	private void loadNotes() {
		Cursor cursor = notesDb.fetchNotes();
		notes = new ArrayList<Note>();
		if (cursor.moveToFirst()) {
			do {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String body = cursor.getString(cursor.getColumnIndex("body"));
				long updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
				int position = cursor.getInt(cursor.getColumnIndex("position"));
				Note note = new Note(id, title);
				note.setBody(body);
				note.setUpdateTime(updateTime);
				note.setPosition(position);
				notes.add(note);
			} while (cursor.moveToNext());
		}
		cursor.close();

		adapter = new NotesAdapter(NotesActivity.this, notes);
		notesList.setAdapter(adapter);
	}

	private void setupAddButton() {
		addNoteButton = (AddFloatingActionButton) findViewById(R.id.addNoteButton);
		// Below API 14 the button is hidden, and onCreateOptionsMenu adds menu item 3 to open a
		// new note instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ColorScheme colorScheme = ThemeHelper.getColorScheme(this);
			addNoteButton.setColorNormal(colorScheme.getNormalColor());
			addNoteButton.setColorPressed(colorScheme.getPressedColor());
			addNoteButton.setOnClickListener(new AddNoteClickListener(this));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				addNoteButton.removeOnLayoutChangeListener(addButtonLayoutListener);
				addButtonLayoutListener = new AddButtonLayoutListener(this);
				addNoteButton.addOnLayoutChangeListener(addButtonLayoutListener);
			} else {
				// fade the button in
				com.a.a.t animator = com.a.a.t.a(addNoteButton, "alpha", 0f, 1f);
				animator.a(new AddButtonAnimatorListener(this));
				animator.e(500);
				animator.b(500);
				animator.a();
			}
		} else {
			addNoteButton.setVisibility(View.INVISIBLE);
		}
	}

	final void openNewNote() {
		Intent intent = new Intent(this, NoteActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids are matched in onOptionsItemSelected: 1 opens sync, 2 goes back, 3 adds a note
		// (only below API 14) and 4 toggles the layout.
		MenuItem syncItem = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.notes_activity__menu_sync));
		syncItem.setIcon(R.drawable.ic_action_sync_white);
		MenuItemCompat.setShowAsAction(syncItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			int id = 3;
			// action bar menu
			MenuItem menuItem = menu.add(Menu.NONE, id, Menu.NONE, getString(R.string.notes__addNoteButton_text));
			menuItem.setIcon(R.drawable.ic_add_white);
			MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}

		MenuItem backItem = menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.notes_activity__menu_back));
		backItem.setIcon(getResources().getDrawable(R.drawable.bttn_back));
		MenuItemCompat.setShowAsAction(backItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

		// The label depends on gridView, so it changes after toggleLayout invalidates the menu.
		MenuItem toggleLayoutItem = menu.add(Menu.NONE, 4, Menu.NONE, gridView ? getString(R.string.notes_activity__menu_gridview)
				: getString(R.string.notes_activity__menu_one_column_view));
		MenuItemCompat.setShowAsAction(toggleLayoutItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		// Every menu selection refreshes the application session before being handled.
		touchSession();

		// The drawer toggle gets the item first; only when it does not consume it are the ids
		// below checked, and result stays true unless the superclass decides.
		if (!drawerToggle.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
				case 3:
					openNewNote();
					break;
				case android.R.id.home:
					finish();
					break;
				case 2:
					finish();
					break;
				case 4:
					toggleLayout();
					break;
				case 1:
					openSync();
					break;
				default:
					result = super.onOptionsItemSelected(item);
			}
		}

		return result;
	}

	private void openSync() {
		Intent i = new Intent(this, GoogleNotesSyncActivity.class);
		startActivity(i);
	}

	private void setupQuickActions() {
		ActionItem action1 = new ActionItem();
		action1.setTitle(getString(R.string.notes_activity__quick_action_delete));

		final QuickAction quickAction = new QuickAction(this);
		quickAction.addActionItem(action1);


		quickAction.setOnActionItemClickListener(new DeleteActionListener(this));
	}

	/**
	 * On success the list entry is removed by passing a Note built from the id alone, so the match
	 * is found through Note's equals, and the adapter is told to redraw.
	 */
	final void deleteSelectedNote() {
		if (selectedNoteId > 0) {
			boolean success = notesDb.deleteNote(selectedNoteId) > 0;
			if (success) {
				Note fakeNote = new Note(selectedNoteId);
				notes.remove(fakeNote);
				refreshList();
				ActivityHelper.showMessage(NotesActivity.this, getString(R.string.notes_activity__deleted_successfully));
				selectedNoteId = -1;
			} else {
				ActivityHelper.showMessage(NotesActivity.this, getString(R.string.notes_activity__cant_delete) + selectedNoteId);
			}
		} else {
			// Reached when no note is selected, so the message ends with -1.
			ActivityHelper.showMessage(NotesActivity.this, getString(R.string.notes_activity__cant_delete) + selectedNoteId);
		}
	}

	private void refreshList() {
		notesList.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs before onResume, which then applies this saved scroll state.
		listState = savedInstanceState.getParcelable("listState");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!getMyApp().isNotesPasswordProtected() || getMyApp().notesUnlocked) {
			loadNotes();
		}
		hideKeyboard();
		// restore scroll state
		if (listState != null) {
			layoutManager.onRestoreInstanceState(listState);
		}
		requirePassword();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Also kept in the field so a later onResume in the same instance can restore it.
		listState = layoutManager.onSaveInstanceState();
		outState.putParcelable("listState", listState);
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityHelper.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityHelper.activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// The database is closed before the superclass teardown, after which no more queries are
		// made.
		notesDb.close();
		super.onDestroy();
	}

	final void touchSession() {
		((MyApplication) getApplication()).touchSession();
	}

	private MyApplication getMyApp() {
		return (MyApplication) getApplication();
	}
}

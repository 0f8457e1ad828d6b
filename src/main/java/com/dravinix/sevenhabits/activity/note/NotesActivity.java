/*
 * Shows the stored notes in a list that can switch between a single-column list and a two-column
 * staggered grid. Tapping a row or the add button opens the note editor, and the search box hands
 * queries to NotesSearchActivity. onCreate opens the database, reads the saved layout choice,
 * installs the matching layout manager, and attaches the adapter to the RecyclerView through a
 * DropDownManager wrapper. onResume then reloads every note into the notes list, which the
 * activity shares with its NoteAdapter, and reapplies any saved scroll state. Drag moves reorder
 * that shared list in place and are saved through NotesDao.moveNote, while the layout choice is
 * saved as a text setting in the database.
 */
package com.dravinix.sevenhabits.activity.note;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityNotesBinding;
import unnamed.AdBannerBinding;
import unnamed.AdBannerHelper;
import unnamed.CollectionUtils;
import unnamed.DateFormats;
import unnamed.DbAdapter;
import unnamed.DefaultConstructorMarker;
import unnamed.DragDropCallbacks;
import unnamed.DragInfo;
import unnamed.DropDownManager;
import unnamed.FilterUtils;
import unnamed.Intrinsics;
import unnamed.ItemAnimator;
import unnamed.LayoutRes;
import unnamed.MenuResources;
import unnamed.Note;
import unnamed.NoteWriter;
import unnamed.NotesDao;
import unnamed.Optional;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.ResourceIds;
import unnamed.SettingsStore2;
import unnamed.StringRes;
import unnamed.ViewHolderBase;

public final class NotesActivity extends BaseDrawerActivity {

    /**
     * Group passed to menu.add for the layout toggle item.
     */
    public static final int MENU_GROUP_ID = 0;

    public static final Companion Companion = new Companion(null);

    public static final int ANIMATION_DELAY_ITEM_SPACING = 8;

    /**
     * Bundle key under which onSaveInstanceState stores the layout manager's state and
     * onRestoreInstanceState reads it back.
     */
    public static final String LIST_STATE_KEY = "listState";

    /**
     * Menu.FIRST is 1, so these IDs are 1 and 2; onOptionsItemSelected closes the screen for the
     * first and opens a new note for the second.
     */
    public static final int MENU_CLOSE_ID = android.view.Menu.FIRST;
    public static final int MENU_ADD_ID = android.view.Menu.FIRST + 1;

    /**
     * Value 3 (Menu.FIRST + 2): ID of the layout toggle item added in onCreateOptionsMenu, which
     * calls toggleLayout when selected.
     */
    public static final int MENU_LAYOUT_ID = android.view.Menu.FIRST + 2;

    public static final int MENU_RESERVED_ID = android.view.Menu.FIRST + 3;




    public DbAdapter dbAdapter;

    public NotesDao notesDao;

    public DropDownManager dropDownManager;

    public RecyclerView notesRecyclerView;

    public NoteAdapter adapter;

    public FloatingActionButton addNoteButton;

    public PurchaseDao purchaseDao;

    public ActivityNotesBinding binding;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Layout manager state, set when state is saved or restored and reapplied on every onResume
     * while it is non-null, so after a save it is reapplied even when the user returns from
     * another screen.
     */
    public Parcelable layoutState;

    /**
     * True for the vertical list, false for the two-column grid; it starts true and
     * restoreLayoutPreference overwrites it only when a stored setting exists.
     */
    public boolean isSingleLayout = true;

    /**
     * After refreshAdapter this is the same list object the adapter holds, so the adapter's
     * in-place moves change it too; loadNotes replaces it with a fresh mutable copy.
     */
    public List<Note> notes = new ArrayList<>();

    // Provides the menu item ID of this activity.
    @Override
    public int getDefaultMenuItemId() {
        return ResourceIds.navNotes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is created and set as content before any findViewById call below, since
        // those look up views in this layout.
        ActivityNotesBinding notesBinding = ActivityNotesBinding.inflate(getLayoutInflater());
        notesBinding.getClass();
        this.binding = notesBinding;
        if (notesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            notesBinding = null;
        }
        setContentView(notesBinding.getRoot());

        // The database is opened first because restoreLayoutPreference, setupNotesDao and
        // setupAdBanner all read dbAdapter.
        dbAdapter = new DbAdapter(this).open();
        notesRecyclerView = findViewById(ResourceIds.notesList);
        dropDownManager = new DropDownManager();
        // The saved preference must be read before the layout manager is chosen; setupRecyclerView
        // then attaches the adapter to a RecyclerView that already has its layout manager. Notes
        // are not loaded here, so the adapter starts with the empty initial list until onResume.
        restoreLayoutPreference();

        if (isSingleLayout) {
            useLinearLayout();
        } else {
            useStaggeredLayout();
        }

        setupNotesDao();
        setupRecyclerView();
        setupAddNoteButton();

        // Set up the ad banner.
        setupAdBanner();
    }

    @Override
    public void onResume() {
        // Notes are reloaded on each resume so that changes made in NoteActivity show when the
        // user returns; the layout state is restored after the reload so it applies to the filled
        // list.
        super.onResume();

        // Load notes from the database.
        loadNotes();

        // Hide the keyboard, if any, when the activity resumes.
        hideKeyboard();

        // Restore the layout state from the instance state.
        if (layoutState != null) {
            RecyclerView.LayoutManager layoutManager = this.layoutManager;
            if (layoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                layoutManager = null;
            }
            layoutManager.onRestoreInstanceState(layoutState);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState
    ) {
        super.onRestoreInstanceState(savedInstanceState);
        // getClass() on the bundle throws NullPointerException if it is null; the same idiom
        // checks parameters and looked-up views throughout both files.
        savedInstanceState.getClass();

        // Retrieve the layout state from the instance state.
        layoutState = savedInstanceState.getParcelable(LIST_STATE_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState
    ) {
        super.onSaveInstanceState(outState);
        outState.getClass();

        // Save the layout state to the instance state.
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            layoutManager = null;
        }
        // The state is also kept in layoutState, so the next onResume reapplies it.
        layoutState = layoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, layoutState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();

        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuResources.notes, menu);

        // Find the search menu item.

        MenuItem searchMenuItem = menu.findItem(ResourceIds.searchNotes);
        // The search item's action view is cast to the AppCompat SearchView; any other action view
        // type in the menu resource would throw ClassCastException here.
        View actionView = searchMenuItem.getActionView();
        actionView.getClass();
        SearchView searchView = (SearchView) actionView;


        // Enable iconified search view by default.
        searchView.setIconifiedByDefault(true);

        // Enable submit button for search view.
        searchView.setSubmitButtonEnabled(true);

        // Handle focus change events for search view.
        searchView.setOnQueryTextFocusChangeListener((focusedView, hasFocus) ->
                onSearchFocusChange(searchView, searchMenuItem, focusedView, hasFocus));

        // Retrieve the SearchManager system service.
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        // Searchable info is looked up for NotesSearchActivity, so submitting a query from this
        // SearchView starts that activity with an ACTION_SEARCH intent.
        ComponentName componentName = new ComponentName(this, NotesSearchActivity.class);

        // Retrieve the searchable info for the SearchView.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
        searchView.setSearchableInfo(searchableInfo);

        // Add the layout menu item.
        int index = 0;

        // The title names the layout the user would switch to: in list mode it offers the grid, in
        // grid mode the list. toggleLayout calls invalidateOptionsMenu so this text follows the
        // current mode.
        String layoutTitle = getString(isSingleLayout ? StringRes.switchToGrid : StringRes.switchToList);
        layoutTitle.getClass();

        MenuItem layoutMenuItem = menu.add(MENU_GROUP_ID, MENU_LAYOUT_ID, index, layoutTitle);
        layoutMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER /* Show as an overflow menu item */);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item
    ) {
        item.getClass();

        // Application state is refreshed for every selected item, including the ones passed on to
        // the superclass.
        refreshApplication();

        int id = item.getItemId();
        if (id == ResourceIds.searchNotes) {
            onSearchRequested();
        }
        else if (id == MENU_CLOSE_ID) {
            // Close this screen.
            finish();
        }
        else if (id == MENU_ADD_ID) {
            // Open a new note.
            openNewNote();
        } else if (id == MENU_LAYOUT_ID) {
            // Toggle the layout view.
            toggleLayout();
        }
        else /* Call the superclass implementation for other menu items */ {
            // Handled IDs return true to consume the event; any other ID returns the superclass
            // result.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Collapses the search view once it loses focus.
    public static void onSearchFocusChange(SearchView searchView, MenuItem searchMenuItem, View focusedView, boolean hasFocus) {
        // Only losing focus matters: the view is collapsed, the query is cleared without
        // submitting (the false argument), and the menu item collapses back to its icon.
        if (!hasFocus) {
            searchView.onActionViewCollapsed();
            searchView.setQuery("", false);
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Static accessors let the inner classes reach these fields; NoteAdapter.onMoveItem reads the
     * DAO through getNotesDao.
     */
    public static final FloatingActionButton getAddNoteButton(NotesActivity activity) {
        return activity.addNoteButton;
    }

    public static final NotesDao getNotesDao(NotesActivity activity) {
        return activity.notesDao;
    }

    private void setupAddNoteButton() {

        // Throws ClassCastException if the addNote view is not a FloatingActionButton.
        View view = findViewById(ResourceIds.addNote);
        view.getClass();
        this.addNoteButton = (FloatingActionButton) view;

        // Set an OnClickListener.
        FloatingActionButton floatingActionButton = this.addNoteButton;
        if (floatingActionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNoteButton");
            floatingActionButton = null;
        }
        floatingActionButton.setOnClickListener((new View.OnClickListener() {
            public void onClick(View clicked) {
                onAddNoteClick(NotesActivity.this, clicked);
            }
        }));

        // Create the ObjectAnimator.
        FloatingActionButton floatingActionButton2 = this.addNoteButton;
        if (floatingActionButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addNoteButton");
            floatingActionButton2 = null;
        }
        // The button fades from alpha 0 to 1 over 500 ms after a 500 ms start delay, so it is
        // fully shown about one second after setup.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(floatingActionButton2, "alpha", 0.0F, 1.0F);

        // Add a listener.
        fadeInAnimator.addListener((new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation
            ) {
                animation.getClass();

                // Visibility is switched on only when the fade begins, after the start delay, so
                // the button appears together with its alpha animation.
                FloatingActionButton floatingActionButton = NotesActivity.this.addNoteButton;
                if (floatingActionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addNoteButton");
                    floatingActionButton = null;

                }
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        }));

        // Set the delay and duration.
        fadeInAnimator.setStartDelay(500L);
        fadeInAnimator.setDuration(500L);

        // Start the animation.
        fadeInAnimator.start();
    }

    /**
     * Click handler for the add button; like a menu selection it refreshes application state
     * first, then opens an empty editor.
     */
    public static void onAddNoteClick(NotesActivity activity, View view) {

        activity.refreshApplication();
        activity.openNewNote();
    }

    private void refreshApplication() {
        Application application = getApplication();
        // Throws ClassCastException if the application object is not a MyApplication.
        application.getClass();
        ((MyApplication)application).refreshState(); // Access the application object.

    }

    private void hideKeyboard() {
        // Nothing happens when no view has focus, because the window token is taken from the
        // focused view.
        View view = getCurrentFocus();
        if (view != null) {
            Object inputManager = getSystemService(INPUT_METHOD_SERVICE);
            inputManager.getClass();
            ((InputMethodManager) inputManager).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Flips the flag, installs the matching layout manager, saves the choice, and rebuilds the
     * options menu so the toggle title names the other layout.
     */
    public final void toggleLayout() {
        if (isSingleLayout) {
            // Toggle to the staggered layout.
            isSingleLayout = false;
            useStaggeredLayout();
        } else {
            // Toggle to the linear layout.
            isSingleLayout = true;
            useLinearLayout();
        }
        saveLayoutPreference();
        invalidateOptionsMenu();
    }

    public final void openNewNote() {
        Intent intent = new Intent(this, NoteActivity.class);
        // The addNew extra marks this launch as a new note, unlike a row click, which sends _id
        // instead.
        intent.putExtra("addNew", true);
        startActivity(intent); // Launches the NoteActivity
    }

    public final void setupAdBanner() {

        // Obtain a database instance.
        DbAdapter db = this.dbAdapter;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            db = null;
        }
        SQLiteDatabase dbInstance = db.getDatabase();
        // Objects.requireNonNull throws NullPointerException before the DAO is built if the
        // adapter returns no database.
        this.purchaseDao = (PurchaseDao)(new PurchaseDaoImpl(
                Objects.requireNonNull(dbInstance)
        ));


        // Get the ad banner binding.
        ActivityNotesBinding activityBinding = binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }
        AdBannerBinding adBannerBinding = activityBinding.content.adBanner;
        adBannerBinding.getClass();

        PurchaseDao purchaseDao = this.purchaseDao;
        if (purchaseDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("purchaseDao");
            purchaseDao = null;
        }

        // An ad-free purchase hides the banner container; otherwise AdBannerHelper shows a banner
        // inside it.
        if (purchaseDao.isAdFree()) {
            FrameLayout frameLayout = adBannerBinding.adContainer;
            frameLayout.getClass();
            // Hide the ad banner.
            AdBannerHelper.hideBanner(frameLayout);

        } else {
            // Enable ad banner.
            FrameLayout frameLayout = adBannerBinding.adContainer;
            frameLayout.getClass();

            AdBannerHelper.showBanner(this, frameLayout);
        }
    }

    public final void setupNotesDao() {
        // Instantiate the NoteWriter using the current database adapter.

        DbAdapter db = this.dbAdapter;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            db = null;
        }
        // This NoteWriter serves both for loading (getAll in loadNotes) and for saving drag moves
        // (moveNote in NoteAdapter).
        this.notesDao = new NoteWriter(db);
    }

    public final void restoreLayoutPreference() {
        DbAdapter db = dbAdapter;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            db = null;
        }
        SQLiteDatabase dbInstance = db.getDatabase();

        // The setting is stored as text; Boolean.valueOf returns true only for "true" in any
        // letter case, so any other stored value selects the grid. When the key is absent the
        // default true (list) stays.
        Optional layoutPreference  = SettingsStore2.get(dbInstance , "notesSingleLayout");
        if (layoutPreference.isPresent()) {
            Object preferenceValue = layoutPreference.get();
            isSingleLayout = Boolean.valueOf((String) preferenceValue);
        }
    }

    public final void loadNotes() {
        NotesDao notesDao = this.notesDao;
        if (notesDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesDao");
            notesDao = null;
        }
        // A mutable copy is needed because NoteAdapter.onMoveItem removes and inserts entries in
        // this list.
        notes = CollectionUtils.toMutableList(notesDao.getAll());
        refreshAdapter();
    }

    public final void saveLayoutPreference() {

        DbAdapter db = dbAdapter;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            db = null;
        }
        // Stores "true" or "false" under the same key that restoreLayoutPreference reads.
        SettingsStore2.put(db.getDatabase(), "notesSingleLayout", String.valueOf(isSingleLayout));
    }

    /**
     * The NoteAdapter is built on the current notes list, then wrapped by DropDownManager, and the
     * RecyclerView receives the wrapped adapter rather than NoteAdapter itself. The item animator
     * is set before the manager is attached to the RecyclerView; NoteAdapter implements
     * DragDropCallbacks for the drag handling.
     */
    public final void setupRecyclerView() {
        // Instantiate the adapter of the recycler view.
        NoteAdapter adapter = this.adapter = new NoteAdapter(notes);

        DropDownManager dropDownManager = this.dropDownManager;
        if (dropDownManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropDownManager");
            dropDownManager = null;
        }
        RecyclerView.Adapter wrappedAdapter = dropDownManager.createWrappedAdapter(adapter);
        wrappedAdapter.getClass();

        RecyclerView recyclerView = notesRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerView");
            recyclerView = null;
        }
        recyclerView.setAdapter(wrappedAdapter);
        // Instantiate the drop-down animator.

        ItemAnimator dropDownAnimator = new ItemAnimator();
        RecyclerView recyclerView2 = notesRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerView");
            recyclerView2 = null;
        }
        recyclerView2.setItemAnimator(dropDownAnimator);
        dropDownManager = this.dropDownManager;
        if (dropDownManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dropDownManager");
            dropDownManager = null;
        }

        recyclerView2 = notesRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerView");
            recyclerView2 = null;
        }
        dropDownManager.attachRecyclerView(recyclerView2);
    }

    public final void refreshAdapter() {
        // Retrieve the adapter and update its data.
        NoteAdapter noteAdapter = this.adapter;
        if (noteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            noteAdapter = null;
        }
        // setNotes takes this same list object, not a copy, and redraws all rows.
        noteAdapter.setNotes(notes);
    }

    public final void useLinearLayout() {
        // A new manager replaces the old one each time the layout switches; the saved layoutState,
        // if any, is applied to whichever manager is current at the next onResume.
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = notesRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerView");
            recyclerView = null;
        }
        RecyclerView.LayoutManager manager = layoutManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            manager = null;
        }
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move items
     * between columns to close gaps left by rows of different heights.
     */
    public final void useStaggeredLayout() {
        // Number of columns in the staggered grid layout.

        int staggeredGridColumns = 2;

        // Vertical orientation.
        int verticalOrientation = StaggeredGridLayoutManager.VERTICAL;

         // Instantiate the layout manager using the number of columns and the vertical orientation.
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(staggeredGridColumns, verticalOrientation);

        // Set the gap strategy of the layout manager.
        final int gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
        ((StaggeredGridLayoutManager) manager).setGapStrategy(gapStrategy);

        layoutManager = manager;
        RecyclerView recyclerView = notesRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerView");
            recyclerView = null;
        }
        recyclerView.setLayoutManager(layoutManager);

    }


    /**
     * Holds one row's views; the container view takes the clicks and the divider view is the area
     * where a drag may start, checked by isDragOverItem.
     */
    public final class NoteViewHolder extends ViewHolderBase  implements View.OnClickListener {

        public TextView titleView;

        public TextView contentView;

        public TextView dateView;

        public View dividerView;

        public ViewGroup containerView;

        /**
         * Set on every bind so that a recycled holder opens the note it currently shows.
         */
        public long noteId;

        public NoteViewHolder(View view) {
            super(view);
            view.getClass();

            View view2 = view.findViewById(ResourceIds.noteTitle);
            view2.getClass();
            titleView = (TextView) view2;

            View view3 = view.findViewById(ResourceIds.noteContent);
            view3.getClass();
            contentView = (TextView) view3;

            View view4 = view.findViewById(ResourceIds.noteDate);
            view4.getClass();
            dateView = (TextView) view4;

            View view5 = view.findViewById(ResourceIds.noteDivider);
            view5.getClass();
            this.dividerView = view5;

            View view6 = view.findViewById(ResourceIds.noteContainer);
            view6.getClass();
            this.containerView = (ViewGroup) view6;
            this.containerView.setOnClickListener((View.OnClickListener)this);
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getContentView() {
            return contentView;
        }

        public final TextView getDateView() {
            return dateView;
        }

        public final View getDividerView() {
            return dividerView;
        }

        public final ViewGroup getContainerView() {
            return containerView;
        }

        public final void setNoteId(long noteId) {
            this.noteId = noteId;
        }

        @Override
        public void onClick(View v) {
            v.getClass();

            // Opens the editor for this row's note, passing its ID as the _id extra.
            Intent intent = new Intent(NotesActivity.this, NoteActivity.class);
            intent.putExtra("_id", this.noteId);
            startActivity(intent);
        }
    }

    /**
     * Adapter over the shared notes list; item IDs come from note IDs, and a drag can start only
     * from the divider view.
     */
    public final class NoteAdapter extends RecyclerView.Adapter implements DragDropCallbacks {

        public List<Note> notes;

        public final void setNotes(List<? extends Note> value) {
            notes = (List<Note>)value;
            // notifyDataSetChanged redraws every row, since no per-item difference is computed.
            this.notifyDataSetChanged();
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition
        ) {
            // Every position is accepted as a drop target.
            return true;
        }

        @Override
        public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int position,
                int x, int y) {
            viewHolder.getClass();

            // A drag starts only when the touch point lies on the row's divider view.
            return this.isDragOverItem((NoteViewHolder) viewHolder, position, x, y);
        }

        @Override
        public void onMoveItem(int fromIndex, int toIndex) {
            // Order values are read before the move, because afterwards these indices point at
            // other notes. The list changes first; notifyItemMoved runs only if moveNote succeeds,
            // otherwise the note is taken back from toIndex and reinserted at fromIndex. Example:
            // [A,B,C] moving 0 to 2 gives [B,C,A]; the undo removes A from 2 and inserts it at 0,
            // giving [A,B,C].
            if (fromIndex != toIndex) {

                int fromOrder = (this.notes.get(fromIndex)).getOrder();
                int toOrder = (this.notes.get(toIndex)).getOrder();
                Note note = this.notes.remove(fromIndex );
                this.notes.add(toIndex, note);
                long id = (note).getId();

                NotesDao notesDao = NotesActivity.getNotesDao(NotesActivity.this);
                if (notesDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notesDao");
                    notesDao = null;
                }

                if (notesDao.moveNote(id, fromOrder, toOrder)) {
                    notifyItemMoved(fromIndex, toIndex);
                } else {
                    this.notes.add(fromIndex, this.notes.remove(toIndex));
                }

            }

        }

        @Override
        public void onItemDragStarted(int position) {

            // All rows are rebound both when a drag starts and when it finishes.
            notifyDataSetChanged();
        }

        @Override
        public DragInfo onGetItemDraggableRange(RecyclerView.ViewHolder viewHolder, int position) {
            viewHolder.getClass();
            // getSwipeAction returns null, so no draggable range is supplied.
            return getSwipeAction((NoteViewHolder) viewHolder, position);
        }

        @Override
        public void onItemDragFinished(int fromIndex, int toIndex, boolean initiatedByDrag) {
            notifyDataSetChanged();
        }

        public NoteAdapter(List<? extends Note> notes) {
            super();
            notes.getClass();


            this.notes = (List<Note>) notes;

            // Stable IDs are set in the constructor, before the adapter is attached, since
            // RecyclerView refuses this change once observers are registered.
            super.setHasStableIds(true);
        }


        @Override
        public NoteViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            parent.getClass();
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutRes.noteListItem, parent, false);
            return new NoteViewHolder(Objects.requireNonNull(view));
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                int position
        ) {
            holder.getClass();
            this.bindNote((NoteViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return this.notes.size();
        }

        @Override
        public long getItemId(int position) {
            return ((Note) this.notes.get(position)).getId();
        }

        public DragInfo getSwipeAction(
                NoteViewHolder holder,
                int originalPosition
        ) {
            holder.getClass();
            return null;
        }

        public void bindNote(
                NoteViewHolder holder,
                int position
        ) {
            holder.getClass();
            Note note = this.notes.get(position);

            // A blank title is hidden with GONE, which takes no space, so untitled notes show only
            // their content and date.
            holder.setNoteId(note.getId());

            if (FilterUtils.isBlank(note.getTitle()) ) {
                holder.getTitleView().setVisibility(View.GONE);
            } else {
                holder.getTitleView().setVisibility(View.VISIBLE);
                holder.getTitleView().setText(note.getTitle());
            }

            holder.getContentView().setText(note.getContent());

            // The stored date is read as epoch milliseconds.
            Date date = new Date(note.getDate());

            holder.getDateView().setText(DateFormats.dateTime.format(date));
        }


        public boolean isDragOverItem(
                NoteViewHolder viewHolder,
                int position,
                int localX,
                int localY
        ) {
            viewHolder.getClass();

            ViewGroup container = viewHolder.getContainerView();
            // Converts the touch point into the container's coordinates: its left or top plus its
            // translation, rounded by adding 0.5 and truncating. Example: left 16 and translationX
            // 3.6 give 16 + (int)4.1 = 20, so a touch at x 50 is tested at x 30 against the
            // divider.
            int offsetX = (container.getLeft() + ((int)(container.getTranslationX() + (float)1 / (float)2))) ;
            int offsetY = (container.getTop() + ((int)(container.getTranslationY() + (float)1 / (float)2)));

            return FilterUtils.hitTest(viewHolder.getDividerView(), localX - offsetX, localY
                    - offsetY);
        }
    }


    /**
     * Has no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * no-argument one.
     */
    public static final class Companion {


        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}

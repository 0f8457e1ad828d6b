/*
 * Lists the user's notes in a RecyclerView whose items can be dragged into a new order, opened for
 * editing, or searched through the system search UI. onCreate opens the habits database first,
 * then reads the stored layout choice and data-source flag, and wraps NotesAdapter in the
 * drag-drop manager. onResume reloads every note from the chosen NoteSearcher, pushes the list
 * into the adapter and reapplies any saved scroll state. A drag can start only from an item's
 * three-dots button, and each move reorders the in-memory list and asks the DAO to move the note's
 * stored position. Tapping a note starts NoteActivity with its id and folder id.
 */
package com.dravinix.sevenhabits.activity.note

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator as NoteItemAnimator
import app.binding.NotesBinding
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.utils.MyApplication
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.core.AppUtils
import app.core.DateUtils
import app.core.ViewUtils
import app.repository.NoteSearcher
import app.database.PurchaseDao
import unnamed.SettingsStore
import app.database.NoteDao
import app.habits.db.HabitsDatabase
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager as DropDownManager
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange as DropInfo
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import java.util.Date
import app.model2.Note
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder as BaseViewHolder

class NotesActivity : BaseDrawerActivity() {
    private lateinit var dbAdapter: HabitsDatabase
    /**
     * Read from shared preferences in loadPreferences; decides which of the two searchers
     * loadNotes reads from.
     */
    private var usingFireSource = false
    private lateinit var notesDao: NoteSearcher
    private lateinit var fireNotesDao: NoteSearcher

    private lateinit var dropDownManager: DropDownManager

    private lateinit var notesRecyclerView: RecyclerView
    private var adapter: NotesAdapter? = null

    /**
     * When true the list uses a single-column LinearLayoutManager, when false a two-column
     * staggered grid; it is persisted under "notesSingleLayout" and stays true when nothing is
     * stored.
     */
    private var gridLayout = true
    private lateinit var addNoteButton: FloatingActionButton
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var purchaseDao: PurchaseDao

    /**
     * Layout manager state captured on save and reapplied in onResume after the notes are
     * reloaded, so the scroll position lands on populated rows.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Replaced wholesale on every loadNotes; the adapter holds a reference to the same list and
     * reorders it in place during drags.
     */
    private var notes: MutableList<Note> = mutableListOf()

    private lateinit var binding: NotesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before loadLayoutSetting, loadPreferences and setupAds, which all read
        // dbAdapter.database.
        dbAdapter = HabitsDatabase(this).openDatabase()

        notesRecyclerView = findViewById(R.id.notesList)
        dropDownManager = DropDownManager()

        // Must run before the layout manager is chosen below, since it may overwrite the default
        // gridLayout value.
        loadLayoutSetting()

        if (gridLayout) {
            setLinearLayout()
        } else {
            setStaggeredLayout()
        }

        loadPreferences()

        // Needs notesRecyclerView and dropDownManager set above; the adapter starts with the empty
        // list and gets the real notes in onResume.
        setupRecyclerView()
        setupAddButton()
        setupAds()
    }

    override fun getNavigationItemId(): Int {
        return R.id.navNotes
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs before onResume, which applies the stored state once the list has data.
        savedLayoutState = savedInstanceState.getParcelable(LIST_STATE_KEY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept in the field as well as the bundle so onResume can reapply it.
        savedLayoutState = layoutManager.onSaveInstanceState()
        outState.putParcelable(LIST_STATE_KEY, savedLayoutState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notes_menu, menu)
        val searchItem = menu.findItem(R.id.searchNotes)

        val searchView = searchItem.actionView as SearchView

        searchView.setIconifiedByDefault(true)
        searchView.isSubmitButtonEnabled = true

        // Losing focus collapses the search field and clears its text, so a reopened search starts
        // empty.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                searchView.onActionViewCollapsed()
                searchView.setQuery("", false)
                searchItem.collapseActionView()
            }
        }

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Submitted queries go to NotesSearchActivity rather than to this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(this, NotesSearchActivity::class.java)))

        // The label follows the current gridLayout value and is rebuilt whenever toggleLayout
        // invalidates the menu.
        val layoutText = getString(if (gridLayout) R.string.notes_activity__menu_gridview else R.string.notes_activity__menu_one_column_view)
        menu.add(MENU_GROUP_ID, LAYOUT_TOGGLE_MENU_ID, 0, layoutText).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs for every selection, including items handed on to the superclass.
        refreshAppState()
        return when (item.itemId) {
            R.id.searchNotes -> {
                onSearchRequested()
                true
            }
            FINISH_MENU_ID -> {
                finish()
                true
            }
            ADD_NEW_MENU_ID -> {
                openNewNote()
                true
            }
            LAYOUT_TOGGLE_MENU_ID -> {
                toggleLayout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        loadNotes()
        hideKeyboard()
        // Restoring after loadNotes lets the layout manager map the saved position onto the
        // freshly bound items.
        if (savedLayoutState != null) {
            layoutManager.onRestoreInstanceState(savedLayoutState!!)
        }
    }

    private fun toggleLayout() {
        // Flips the mode, swaps in a new layout manager, persists the choice and rebuilds the menu
        // so its label changes.
        if (gridLayout) {
            gridLayout = false
            setStaggeredLayout()
        } else {
            gridLayout = true
            setLinearLayout()
        }
        saveLayoutSetting()
        invalidateOptionsMenu()
    }

    private fun openNewNote() {
        val intent = Intent(this, NoteActivity::class.java)
        // Starts NoteActivity with the "addNew" flag set and no note id.
        intent.putExtra("addNew", true)
        startActivity(intent)
    }

    private fun hideKeyboard() {
        // Nothing to hide when no view has focus.
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun setupAds() {
        purchaseDao = PurchaseDao(dbAdapter.database)
        val adsController = binding.noteContents.adView
        val adViewContainer = adsController.adView
        // The ad container is hidden only while an active purchase exists. Otherwise it stays as
        // laid out.
        if (purchaseDao.activePurchases.isNotEmpty()) {
            ViewUtils.hide(adViewContainer)
        }
    }

    private fun loadPreferences() {
        val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        usingFireSource = prefs.getBoolean(SOURCE_FIRE, false)

        notesDao = NoteDao(dbAdapter.database)
        // No fire source is set up here, so the local notes serve it too.
        fireNotesDao = notesDao
    }

    private fun loadLayoutSetting() {
        val layoutSetting = SettingsStore.read(dbAdapter.database, "notesSingleLayout")
        if (layoutSetting.isPresent) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other stored
            // text becomes false.
            gridLayout = java.lang.Boolean.valueOf(layoutSetting.get())
        }
    }

    private fun loadNotes() {
        if (usingFireSource) {
            // Both branches read the same DAO, because loadPreferences points fireNotesDao at
            // notesDao.
            notes = (fireNotesDao.allNotes as List<Note>).toMutableList()
        } else {
            notes = (notesDao.allNotes as List<Note>).toMutableList()
        }
        updateAdapter()
    }

    private fun saveLayoutSetting() {
        SettingsStore.write(dbAdapter.database, "notesSingleLayout", gridLayout.toString())
    }

    private fun setupAddButton() {
        addNoteButton = findViewById(R.id.addNoteButton)
        addNoteButton.setOnClickListener { _ ->
            refreshAppState()
            openNewNote()
        }

        // Fades the button from transparent to opaque: it waits 500 ms, becomes visible when the
        // fade begins and reaches full opacity after another 500 ms.
        val animator = ObjectAnimator.ofFloat(addNoteButton, "alpha", 0.0f, 1.0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                addNoteButton.visibility = View.VISIBLE
            }
        })
        animator.startDelay = 500 // milli seconds.
        animator.duration = 500
        animator.start()
    }

    private fun setupRecyclerView() {
        adapter = NotesAdapter(notes)
        // The drag manager's wrapped adapter, not NotesAdapter itself, is set on the list so drag
        // handling sits between the list and the data.
        val wrappedAdapter = dropDownManager.createWrappedAdapter(adapter!!)
        notesRecyclerView.adapter = wrappedAdapter

        val animator = NoteItemAnimator()
        notesRecyclerView.itemAnimator = animator
        // Attached after the wrapped adapter and the animator are in place.
        dropDownManager.attachRecyclerView(notesRecyclerView)
    }

    private fun updateAdapter() {
        adapter!!.setNotes(notes)
    }

    private fun setLinearLayout() {
        layoutManager = LinearLayoutManager(this)
        notesRecyclerView.layoutManager = layoutManager
    }

    private fun setStaggeredLayout() {
        // Two vertical columns; letting items move between spans allows the grid to close gaps as
        // card heights change.
        val staggeredLayout = StaggeredGridLayoutManager(
            2, StaggeredGridLayoutManager.VERTICAL
        )
        staggeredLayout.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        layoutManager = staggeredLayout
        notesRecyclerView.layoutManager = layoutManager
    }

    private fun refreshAppState() {
        (application as MyApplication).refreshState()
    }

    /**
     * Holds the views of one note card; noteId and folderId are rewritten on each bind, so a click
     * opens the note currently shown.
     */
    inner class NoteViewHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {
        val containerView: ViewGroup = itemView.findViewById(R.id.noteItemContainer)
        val titleView: TextView = itemView.findViewById(R.id.noteTitle)
        val bodyView: TextView = itemView.findViewById(R.id.noteBody)
        val updateTimeView: TextView = itemView.findViewById(R.id.noteUpdateTime)
        val moreButtonView: View = itemView.findViewById(R.id.moreThreeDots)
        var noteId: Long = 0L
        var folderId = ""

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Passes the note id under "_id" and the folder id under "fId"; folderId is empty text
            // when the note has none.
            val intent = Intent(this@NotesActivity, NoteActivity::class.java)
            intent.putExtra("_id", noteId)
            intent.putExtra("fId", folderId)
            startActivity(intent)
        }
    }

    /**
     * Feeds notes to the list and handles drag-and-drop; it works on the list it was given, so
     * reordering here also reorders the activity's notes field until the next reload.
     */
    private inner class NotesAdapter(private var notes: MutableList<Note>) : RecyclerView.Adapter<NoteViewHolder>(),
        DraggableItemAdapter<RecyclerView.ViewHolder> {

        init {
            // item ids are the note ids
            setHasStableIds(true)
        }

        fun setNotes(notes: MutableList<Note>) {
            this.notes = notes
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.note_item, parent, false)
            return NoteViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
            bindNote(holder, position)
        }

        override fun getItemCount(): Int {
            return notes.size
        }

        /**
         * Returning the note id as the stable id means ids must be unique within the list.
         */
        override fun getItemId(position: Int): Long {
            return notes[position].id
        }

        /**
         * Reorders the list first, then asks the DAO to move the note from the dragged item's
         * stored position to the target item's; the move animation is triggered only when the DAO
         * reports success.
         */
        override fun onMoveItem(fromPosition: Int, toPosition: Int) {
            // Dropping an item back on its own slot changes nothing and skips the DAO.
            if (fromPosition == toPosition) {
                return
            }
            // Read before the list changes, since removeAt shifts the items between the two
            // positions.
            val fromNotePosition = notes[fromPosition].position
            val toNotePosition = notes[toPosition].position

            val note = notes.removeAt(fromPosition)
            notes.add(toPosition, note)

            if (notesDao.moveNote(note.id, fromNotePosition, toNotePosition)) {
                notifyItemMoved(fromPosition, toPosition)
            }
        }

        override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
            return true
        }

        override fun onGetItemDraggableRange(
            holder: RecyclerView.ViewHolder,
            position: Int
        ): DropInfo? {
            return getDropInfo(holder as NoteViewHolder, position)
        }

        /**
         * Both ends of a drag rebind every row so all cards redraw with the current order.
         */
        override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
            notifyDataSetChanged()
        }

        fun getDropInfo(holder: NoteViewHolder, position: Int): DropInfo? {

            return null
        }

        /**
         * Converts the touch point into coordinates relative to the card by subtracting its left
         * or top edge plus its translation rounded to the nearest pixel. For x=120, left=20 and
         * translationX=4.6 the offset is 20+5, so itemX is 95; the check passes only if that point
         * lies inside the three-dots button.
         */
        fun canDropAt(
            holder: NoteViewHolder,
            position: Int,
            x: Int,
            y: Int
        ): Boolean {
            val container = holder.containerView
            val itemX = x - (container.left + (container.translationX + 0.5f).toInt())
            val itemY = y - (container.top + (container.translationY + 0.5f).toInt())
            return AppUtils.isPointInView(holder.moreButtonView, itemX, itemY)
        }

        /**
         * A drag begins only from the three-dots button; a tap elsewhere on the card reaches the
         * container's click listener and opens the note.
         */
        override fun onCheckCanStartDrag(holder: RecyclerView.ViewHolder, position: Int, x: Int, y: Int): Boolean {
            return canDropAt(holder as NoteViewHolder, position, x, y)
        }

        override fun onItemDragStarted(position: Int) {
            notifyDataSetChanged()
        }

        fun bindNote(holder: NoteViewHolder, position: Int) {
            val note = notes[position]
            holder.noteId = note.id
            holder.folderId = note.folderId ?: ""

            // Both branches set visibility because a recycled holder keeps the state of the note
            // it showed before.
            if (AppUtils.isBlank(note.title)) {
                holder.titleView.visibility = View.GONE
            } else {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = note.title
            }

            holder.bodyView.text = note.body
            // updateTime is taken as milliseconds since the epoch, as java.util.Date expects.
            val updateTime = Date(note.updateTime)
            holder.updateTimeView.text = DateUtils.WEEKDAY_DATE_TIME_FORMAT.format(updateTime)
        }
    }

    companion object {
        private const val PREFS_NAME = "dataSource"
        /**
         * Shared-preferences key whose boolean value picks the data source in loadPreferences.
         */
        val SOURCE_FIRE = "sourceFire"

        private const val MENU_GROUP_ID = 0

        private const val LIST_STATE_KEY = "listState"
        /**
         * Menu.FIRST is 1, so these ids run from 1 to 4; onOptionsItemSelected matches on them.
         */
        private const val FINISH_MENU_ID = Menu.FIRST + 0
        private const val ADD_NEW_MENU_ID = Menu.FIRST + 1
        private const val LAYOUT_TOGGLE_MENU_ID = Menu.FIRST + 2
        private const val EXTRA_MENU_ID = Menu.FIRST + 3
    }
}

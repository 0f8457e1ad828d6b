/*
 * Edits one note held in the local database. onCreate reads the note id, fire id and addNew flag
 * from the intent extras, restores typed text after recreation and builds a NoteDao over the
 * opened HabitsDatabase. onResume loads and shows the stored note, and onPause saves the two edit
 * fields unless a delete set skipSave. A save inserts while the id is not positive and updates
 * otherwise, so the id returned by the first insert makes later pauses update the same row. The
 * home button only finishes, which leaves the save to onPause.
 */
package com.dravinix.sevenhabits.activity.note

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.binding.NoteBinding
import app.core.AppUtils
import app.core.DateUtils
import app.core.ThemeManager
import app.database.NoteDao
import app.repository.NoteSearcher as NoteOperation
import app.habits.db.HabitsDatabase
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import java.util.Date
import android.text.util.Linkify

class NoteActivity : AppCompatActivity() {
    private lateinit var dbAdapter: HabitsDatabase
    private lateinit var notesDao: NoteOperation
    private var fireNotesEnabled = false
    /**
     * A positive value names a stored row; 0 or the intent default of -1 means the note has not
     * been inserted yet.
     */
    private var noteId: Long = 0
    private var title: String? = null
    private var body: String? = null
    private var addNew = false
    private var lastModified: Long = 0

    /**
     * Set only by deleteNote so that the onPause after finish does not save the fields again,
     * which would re-insert a deleted note or toast about an empty one.
     */
    private var skipSave = false

    private lateinit var binding: NoteBinding

    private var fireId = ""

    private val handler = Handler()

    private fun deleteNote() {
        // Without a stored row there is nothing to delete. A new note is discarded by clearing
        // both fields, while any other case only shows the failure toast with the id.
        if (noteId <= 0) {
            if (addNew) {
                binding.contents.titleEdit.setText(null)
                binding.contents.bodyEdit.setText(null)
                skipSave = true
                finish()
            } else {
                AppUtils.showShortToast(this, getString(R.string.notes_activity__cant_delete) + noteId)
            }
            return
        }
        if (notesDao.deleteNote(noteId)) {
            val msg = getString(R.string.notes_activity__deleted_successfully)
            AppUtils.showShortToast(this, msg)
            // Resetting the id together with skipSave keeps saveNote from inserting a fresh copy
            // during the pause that follows finish.
            noteId = -1
            skipSave = true
            finish()
        } else {
            AppUtils.showShortToast(this, getString(R.string.notes_activity__cant_delete) + noteId)
        }
    }

    private fun saveAndFinish() {
        hideKeyboardForFocus()
        finish()
    }

    /**
     * Uses the window token of whichever field has focus; when neither field is focused, the
     * keyboard is left as it is.
     */
    private fun hideKeyboardForFocus() {
        if (binding.contents.titleEdit.hasFocus()) {
            hideKeyboardFor(binding.contents.titleEdit)
        } else if (binding.contents.bodyEdit.hasFocus()) {
            hideKeyboardFor(binding.contents.bodyEdit)
        }
    }

    private fun hideKeyboardFor(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    private fun initNotesDao() {
        val prefs = getSharedPreferences("dataSource", MODE_PRIVATE)
        fireNotesEnabled = prefs.getBoolean(NotesActivity.SOURCE_FIRE, false)

        val database = dbAdapter.database
        notesDao = NoteDao(database)
    }

    private fun loadNote() {
        // The local database is used also when the note has an fId and the preference enables the
        // fire source, since no fire source is set up here.
        val noteOperation: NoteOperation = notesDao

        // Runs on every resume and overwrites the fields with the stored note, which matches what
        // the preceding onPause saved.
        if (noteId > 0) {
            val item = noteOperation.getNote(noteId)
            title = item.title
            body = item.body
            lastModified = item.updateTime
            showNote()
        }
    }


    private fun saveNote(): Boolean {
        val enteredTitle = binding.contents.titleEdit.text.toString()
        val enteredBody = binding.contents.bodyEdit.text.toString()

        // Rejects the note only when both fields are blank; a title alone or a body alone is
        // enough to save.
        if (AppUtils.isBlank(enteredTitle) && AppUtils.isBlank(enteredBody)) {
            AppUtils.showShortToast(this, getString(R.string.note_activity__empty_cant_add))
            return false
        }

        if (noteId > 0) {
            return notesDao.updateNote(noteId, enteredTitle, enteredBody)
        } else {
            // For example, the first pause of a new note inserts and gets back id 12, so every
            // later pause updates row 12. A non-positive result is reported as failure.
            noteId = notesDao.insertNote(enteredTitle, enteredBody)
            return noteId > 0
        }
    }

    private fun showNote() {
        binding.contents.titleEdit.setText(title)
        binding.contents.bodyEdit.setText(body)
        val date = Date(lastModified)
        // Runs after setText so that links are found in the body text just placed in the field.
        Linkify.addLinks(binding.contents.bodyEdit, Linkify.ALL)
        binding.contents.timeHolder.updateTime.text = DateUtils.WEEKDAY_DATE_TIME_FORMAT.format(date)
    }

    private fun hideKeyboard() {
        AppUtils.toggleKeyboard(this)
    }

    private fun refreshApplicationState() {
        (application as MyApplication).refreshState()
    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NoteBinding.inflate(layoutInflater)
        ThemeManager.applyActivityTheme(this)
        setContentView(binding.root)
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        val extras = intent.extras
        if (extras != null) {
            // A missing "_id" extra yields -1, which the rest of the class treats as a new note.
            noteId = extras.getLong("_id", -1)
            fireId = extras.getString("fId", "")
            addNew = extras.getBoolean("addNew", false)
        }

        // Text restored after recreation stays in the fields only for unsaved notes, since
        // loadNote replaces it for a stored note on resume.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE)
            body = savedInstanceState.getString(KEY_BODY)
            binding.contents.titleEdit.setText(if (title != null) title else "")
            binding.contents.bodyEdit.setText(if (body != null) body else "")
        }
        // Must come after openDatabase because it reads dbAdapter.database.
        initNotesDao()
        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The submenu appears as an always-visible overflow icon, and delete is its only entry.
        val menuMenu = menu.addSubMenu(getString(R.string.my_roles_activity__menu_menu))
        // show top right three dots
        val item = menuMenu.item
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.icon = resources.getDrawable(R.drawable.menu_overflow_white)
        menuMenu.add(MENU_GROUP, DELETE_ITEM_ID, 0, getString(R.string.note_activity__menu_delete))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs before any item is handled, including items this method ignores.
        refreshApplicationState()
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            saveAndFinish()
        } else if (itemId == DELETE_ITEM_ID) {
            deleteNote()
        }
        // Every selected item is reported as handled, even one that matches neither branch.
        return true
    }

    override fun onPause() {
        super.onPause()
        if (!skipSave) {
            saveNote()
        }
        hideKeyboardForFocus()
    }

    override fun onResume() {
        super.onResume()
        loadNote()
        if (noteId <= 0) {
            // Only a new note moves focus to the body, 500 ms after resume; focusBody toggles the
            // keyboard through AppUtils.
            handler.postDelayed({ focusBody() }, 500)
        }
    }

    private fun focusBody() {
        hideKeyboard()
        binding.contents.bodyEdit.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, binding.contents.titleEdit.text.toString())
        outState.putString(KEY_BODY, binding.contents.bodyEdit.text.toString())
    }

    companion object {

        private const val MENU_GROUP = 0

        /**
         * Item id used to recognise delete in onOptionsItemSelected.
         */
        private const val DELETE_ITEM_ID = Menu.FIRST
        const val SHOW_AS_ACTION_WITH_TEXT = 8

        /**
         * Bundle keys under which onSaveInstanceState stores the field text that onCreate reads
         * back.
         */
        private const val KEY_TITLE = "saveStateTitle"

        private const val KEY_BODY = "saveStateBody"
    }
}

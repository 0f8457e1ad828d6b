/*
 * Shows one note for editing. The note is keyed by an id from the launching intent and stored
 * through a notes DAO built over an opened database adapter. The stored note is read into the
 * fields on every resume and written back on every pause, so leaving the screen saves edits; the
 * first save of a new note inserts it and keeps the returned id. Deleting sets a flag that stops
 * the following pause from saving again. The title and body text are also carried across
 * recreation in the saved instance state.
 */
package com.dravinix.sevenhabits.activity.note;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.Date;
import java.util.Objects;

import unnamed.DateFormats;
import unnamed.DbAdapter;
import unnamed.DrawableRes;
import unnamed.FilterUtils;
import unnamed.LocaleHelper;
import unnamed.NoteBinding;
import unnamed.Note;
import unnamed.NoteWriter;
import unnamed.NotesDao;
import unnamed.ResourceIds;
import unnamed.StringRes;
import unnamed.TextLimits;

public final class NoteActivity extends AppCompatActivity
{
    public static final int menuGroupId = Menu.NONE;

    /**
     * The id of the delete item in the options submenu, which onOptionsItemSelected matches.
     */
    public static final int deleteMenuId = Menu.FIRST;

    public static final String SAVE_STATE_TITLE = "saveStateTitle";
    public static final String SAVE_STATE_BODY = "saveStateBody";

    public static final Companion companion = new Companion();

    /**
     * Runs the delayed body focus that onResume posts for a new note.
     */
    public final Handler handler = new Handler();

    public DbAdapter dbAdapter;
    public NotesDao notesDao;

    public NoteBinding binding;

    public long modifiedTime;
    /**
     * A value of zero or less means no stored note: it is 0 when the intent has no extras and -1
     * when the id extra is missing.
     */
    public long noteId;

    /**
     * Lets delete discard an unsaved new note instead of reporting it as not found.
     */
    public boolean addNew;
    /**
     * Once set, this is never cleared, so every later pause of this instance skips saving.
     */
    public boolean skipSave;

    public String title;
    public String body;

    public static final class Companion {
        public Companion() {}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = NoteBinding.inflate(getLayoutInflater());

        LocaleHelper.applyLocale(this);

        setContentView(binding.getRoot());

        dbAdapter = new DbAdapter(this);
        // The adapter must be open before initNotesDao wraps it in the writer.
        dbAdapter.open();

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            noteId = bundle.getLong("_id", -1);
            addNew = bundle.getBoolean("addNew", false);
        }

        // For a stored note, onResume reloads it from the database, which overwrites the text
        // restored here.
        if (savedInstanceState != null)
        {
            title = savedInstanceState.getString(SAVE_STATE_TITLE);
            body = savedInstanceState.getString(SAVE_STATE_BODY);
            binding.content.titleField.setText(title != null ? title : "");
            binding.content.bodyField.setText(body != null ? body : "");
        }

        initNotesDao();

        setSupportActionBar((Toolbar) findViewById(ResourceIds.toolbar));
        // Throws NullPointerException if no action bar is set.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(final @NonNull Menu menu)
    {
        // A single always-visible submenu with an icon holds the delete item.
        final SubMenu subMenu = menu.addSubMenu(getString(StringRes.menu_options));

        final MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        subMenuItem.setIcon(getResources().getDrawable(DrawableRes.menuIcon));

        subMenu.add(menuGroupId, deleteMenuId, 0, getString(StringRes.menu_delete));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Refreshes the application state before any item is handled; the method returns true even
        // for items it does not match.
        refreshAppState();

        switch (item.getItemId())
        {
            case android.R.id.home:
                // Finishing leads to onPause, which saves the note unless a delete has set
                // skipSave.
                hideKeyboardAndFinish();
                break;

            case deleteMenuId:
                deleteNote();
                break;
        }

        return true;
    }

    private void hideKeyboardAndFinish()
    {
        hideFocusedKeyboard();

        finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Autosave point for both leaving and backgrounding the screen.
        if (!skipSave)
            saveNote();

        hideFocusedKeyboard();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        loadNote();

        // Waits 500 ms, then dismisses the keyboard and puts focus on the body of a new note.
        if (noteId <= 0)
            handler.postDelayed(() -> focusBody(this), 500);
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // onCreate reads these keys back when the activity is recreated.
        outState.putString(SAVE_STATE_TITLE, binding.content.titleField.getText().toString());
        outState.putString(SAVE_STATE_BODY, binding.content.bodyField.getText().toString());
    }

    public void hideSoftInput(final View view)
    {
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    private void hideFocusedKeyboard()
    {
        // If neither field has focus, nothing is hidden.
        if (binding.content.titleField.hasFocus())
            hideSoftInput(binding.content.titleField);
        else if (binding.content.bodyField.hasFocus())
            hideSoftInput(binding.content.bodyField);
    }

    private void deleteNote()
    {
        // There are three cases: a stored note is deleted through the DAO, an unsaved new note is
        // cleared and closed without storing, and anything else is reported as not found together
        // with its id.
        if (noteId > 0)
        {
            final boolean deleted = notesDao.delete(noteId);
            if (!deleted)
                FilterUtils.showToast(this, getString(StringRes.note_not_found) + noteId);
            else
            {
                FilterUtils.showToast(this, getString(StringRes.note_deleted));

                // Resetting the id keeps a later save from targeting the deleted row.
                noteId = -1;

                // Skip saving in onPause
                skipSave = true;

                finish();
            }
        }
        else if (addNew)
        {
            // Skip saving in onPause
            skipSave = true;

            binding.content.titleField.setText(null);
            binding.content.bodyField.setText(null);

            finish();
        }
        else
            FilterUtils.showToast(this, getString(StringRes.note_not_found) + noteId);
    }

    private boolean saveNote()
    {
        final String title = binding.content.titleField.getText().toString();
        final String body = binding.content.bodyField.getText().toString();

        boolean success = false;

        // When both fields are blank, only a toast is shown and false is returned, so every pause
        // of an empty new note shows it again.
        if (FilterUtils.isBlank(title) && FilterUtils.isBlank(body))
        {
            FilterUtils.showToast(this, getString(StringRes.note_empty));
        }
        else if (noteId > 0)
        {
            success = notesDao.update(noteId, title, body);
        }
        else
        {
            // The returned id becomes noteId, so later saves update this row; a result of zero or
            // less counts as a failure, and the next save tries the insert again.
            noteId = notesDao.insert(title, body);

            success = noteId > 0;
        }

        return success;
    }

    public void initNotesDao()
    {
        notesDao = new NoteWriter(dbAdapter);
    }

    public void loadNote()
    {
        // Runs only for stored notes; a new note keeps whatever text its fields already hold.
        if (noteId > 0)
        {
            final Note note = notesDao.get(noteId);
            title = note.getTitle();
            body = note.getBody();
            modifiedTime = note.getModifiedTime();

            populateFields();
        }
    }

    public void populateFields()
    {
        binding.content.titleField.setText(title);
        binding.content.bodyField.setText(body);

        // modifiedTime is treated as milliseconds since the epoch.
        final Date d = new Date(modifiedTime);

        binding.content.modified.modifiedText.setText(DateFormats.dateTime.format(d));
    }

    public void dismissKeyboard()
    {
        FilterUtils.hideKeyboard(this);
    }

    /**
     * Static and given the activity, so the delayed lambda in onResume can call it.
     */
    public static void focusBody(final NoteActivity activity)
    {
        activity.dismissKeyboard();
        activity.binding.content.bodyField.requestFocus();
    }

    private void refreshAppState()
    {
        ((MyApplication) getApplication()).refreshState();
    }
}

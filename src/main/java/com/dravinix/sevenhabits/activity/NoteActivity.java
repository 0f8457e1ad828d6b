/*
 * Edits a single note's title and body and saves it to the database. A "_id" extra selects an
 * existing note; without one, noteId stays 0 and the first save creates a row and stores the new
 * id, so later saves update that row. onResume reloads an existing note from the database. onPause
 * saves unless the note was just deleted, and the Up button only hides the keyboard and finishes,
 * leaving the save to onPause. The database is opened in onCreate and closed in onDestroy.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.models.Note;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeHelper;

import java.util.Date;

public class NoteActivity extends AppCompatActivity {

    private static final int MENU_DELETE = 3;

    private DatabaseHelper   noteDb;
    
    private String   title;
    private String   body;
    private long     updateTime;

    /**
     * Zero or below means no stored row: 0 when there are no extras, -1 when the extras lack "_id"
     * or after a delete.
     */
    private long     noteId;

    private TextView updateTimeView;
    private EditText titleEdit;
    EditText bodyEdit;

	private Vibrator vibrator;

    private final Handler    handler = new Handler();
	/**
	 * Set only by a successful delete, so onPause does not save the note again as a new row.
	 */
	private boolean deleted;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ThemeHelper.applyTheme(this);
        
        setContentView(R.layout.note);

        noteDb = new DatabaseHelper(this);
        noteDb.open();
        
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        bindViews();
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	noteId = extras.getLong("_id", -1);
        	handler.post(new NoteLoadTask(this));
        }
        
        // Only non-empty saved values are put back into the fields.
        if (savedInstanceState != null) {
        	title = savedInstanceState.getString("saveStateTitle");
        	body  = savedInstanceState.getString("saveStateBody");
        	
        	if (ActivityHelper.isNotEmpty(title)) {
        		titleEdit.setText(title);
        	}
        	
        	if (ActivityHelper.isNotEmpty(body)) {
        		bodyEdit.setText(body);
        	}
        }
        
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        emptyHook();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu subMenu1 = menu.addSubMenu(getString(R.string.my_roles_activity__menu_menu));
        MenuItem subMenu1Item = subMenu1.getItem();
        MenuItemCompat.setShowAsAction(subMenu1Item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        subMenu1Item.setIcon(getResources().getDrawable(R.drawable.menu_overflow_white));
		
        subMenu1.add(Menu.NONE, MENU_DELETE, 0, getString(R.string.note_activity__menu_delete));
        
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, including unknown ones, so none reaches the superclass.
		refreshApplication();
		
        switch (item.getItemId()) {
        	case android.R.id.home: 
            	saveAndClose();
            	break;
            
        	case MENU_DELETE:
                deleteNote();
            	break;
            	
            default: 
            	break;
        }
        return true;
	}

	private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }
    
	private void toggleKeyboard(final View titleEdit) {
        final InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInputFromWindow(bodyEdit .getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }
    
	private void loadNote() {
    	// For an existing note, the stored row replaces whatever is in the fields; a missing row
    	// leaves them unchanged.
    	if (noteId > 0) {
    		Cursor cur = noteDb.fetchNote(noteId);
    		if (cur.moveToNext()) {
    			title  = cur.getString(cur.getColumnIndex("title"));
    			body   = cur.getString(cur.getColumnIndex("body"));
    			updateTime = cur.getLong(cur.getColumnIndex("update_time"));
    			showNote();
    		}
            cur.close();
    	}
	}
    
    private void showNote() {
    	// updateTime is read as epoch milliseconds and formatted with ActivityHelper.DATE_FORMAT.
    	Date date = new Date(updateTime);
    	
    	titleEdit.setText(title);
    	bodyEdit.setText(body);
    	updateTimeView.setText(ActivityHelper.DATE_FORMAT.format(date));
    }
    
	private void emptyHook() {
	}
	
	private void saveAndClose() {
    	hideFocusedKeyboard();
        finish();
	}

    private void hideFocusedKeyboard() {
    	// Only the field that has focus has its keyboard hidden; if neither has focus, nothing
    	// happens.
    	if(titleEdit.hasFocus()) {
        	hideKeyboard(titleEdit);
        } else if(bodyEdit.hasFocus()) {
        	hideKeyboard(bodyEdit);
        }
	}
	
    private boolean saveNote() {
        String title = titleEdit.getText().toString();
        String body  = bodyEdit .getText().toString();
        
        // A note is refused only when both title and body are blank. Because this runs from
        // onPause, leaving an empty new note shows the message and stores nothing.
        if (ActivityHelper.isEmpty(title) && ActivityHelper.isEmpty(body)) {
            ActivityHelper.showMessage(this, getString(R.string.note_activity__empty_cant_add));
            return false;
        }
        
        boolean res = false;
        
        // Update returns a row count and create returns the new id; either counts as success when
        // above zero.
        if (noteId > 0) {
        	Note note = new Note(noteId, title, body);
        	res = noteDb.updateNote(note) > 0;
        } else {
            noteId = noteDb.createNote(title, body);
            res = noteId > 0;
        }
        
        return res;
    }

    private void bindViews() {
    	updateTimeView  = (TextView)findViewById(R.id.updateTime);
    	titleEdit = (EditText)findViewById(R.id.noteTitleEdit);
        bodyEdit = (EditText)findViewById(R.id.noteBodyEdit);
    }

    private void refreshApplication() {
    	MyApplication app = (MyApplication)getApplication();
    	app.refresh();
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// The fields' current text is saved, and onCreate puts it back when it is not empty.
    	outState.putString("saveStateTitle", titleEdit.getText().toString());
    	outState.putString("saveStateBody", bodyEdit.getText().toString());
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	loadNote();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	noteDb.close();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// The return value is ignored, so a failed save is not reported here.
		if (!deleted) {
			saveNote();
		}
	}

    private void deleteNote() {
    	if(noteId <= 0) {
            ActivityHelper.showMessage(this, getString(R.string.notes_activity__cant_delete) + noteId);
            return;
        }
        
        // On success, noteId is set to -1 and deleted is set before finish, so the pause that
        // follows skips saving.
        boolean deletedSuccessfully = noteDb.deleteNote(noteId) > 0;
        
        if (deletedSuccessfully) {
            ActivityHelper.showMessage(this, getString(R.string.notes_activity__deleted_successfully));
            noteId = -1;
            deleted = true;
            finish();
        } else {
            ActivityHelper     .showMessage(this, getString(R.string.notes_activity__cant_delete) + noteId);
        }
        
    }

    
   @Override
    public void onStart() {
        super.onStart();
        ActivityHelper.onActivityStart(this);
    }

    /** Called when the activity is no longer visible to the user. */
    @Override
    public void onStop() {
        super.onStop();
        ActivityHelper.onActivityStop(this);
    }

}

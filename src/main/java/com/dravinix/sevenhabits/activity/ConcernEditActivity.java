/*
 * Edits one concern, chosen by the _id extra: its name, its description and a circle type, where 1
 * selects the concern marker and any other value the influence marker. onCreate opens the database
 * and fills the fields from the row. The two select buttons get listeners, and changeConcernType
 * writes a new type to the database immediately. onPause writes the text back unless a delete from
 * the menu succeeded, inserting a new row when no positive id is held.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.utils.ThemeHelper;

public class ConcernEditActivity extends AppCompatActivity {

    private DatabaseHelper db;

    private EditText concernEdit;

    private EditText descriptionEdit;

    private long concernId;

    /**
     * 1 marks the concern circle; any other value is shown as influence by selectCircleType.
     */
    private int circleType;

    /**
     * Set only after a successful delete, so the onPause that follows finish does not save the
     * concern again.
     */
    private boolean deleted;

    /**
     * Records the type and shows exactly one of the two markers, after first reporting a user
     * action to the application.
     */
    private void selectCircleType(int type) {
        initApplication();
        this.circleType = type;
        if (type == 1) {
            setTypeVisibility(View.VISIBLE, View.INVISIBLE);
        } else {
            setTypeVisibility(View.INVISIBLE, View.VISIBLE);
        }
    }

    private void setTypeVisibility(int concern, int influence) {
        View concernType = findViewById(R.id.concernTypeSelected);
        View influenceType = findViewById(R.id.influenceTypeSelected);
        concernType.setVisibility(concern);
        influenceType.setVisibility(influence);
    }

    /**
     * The screen and circleType change only when the database update touched a row, so a failed
     * update leaves the old marker showing.
     */
    private void changeConcernType(int type) {
        int count = db.updateConcernType(concernId, type);
        if (count > 0) {
            ActivityHelper.showToast(this, getString(R.string.concern_edit_activity__change_concern_type));
            selectCircleType(type);
        }
    }

    private void findEditViews() {
        concernEdit = (EditText) findViewById(R.id.concernEdit);
        descriptionEdit = (EditText) findViewById(R.id.concernDescEdit);
    }

    /**
     * With a positive id, this fills both fields from the row, and a missing row sets both to null
     * text while circleType keeps its value. An id of 0 or less only shows a toast and leaves the
     * fields untouched.
     */
    private void loadConcern() {
        String name = null;
        String description = null;
        if (concernId > 0) {
            Cursor c = db.fetchConcern(concernId);
            if (c.moveToFirst()) {
                name = c.getString(c.getColumnIndex("name"));
                description = c.getString(c.getColumnIndex("description"));
                circleType = c.getInt(c.getColumnIndex("circle_type"));
                selectCircleType(circleType);
            }
            c.close();
            concernEdit.setText(name);
            descriptionEdit.setText(description);
        } else {
            ActivityHelper.showToast(this, "Can't load concern, id=" + concernId);
        }
    }

    private void bindButtons() {
        findViewById(R.id.concernSelectButton).setOnClickListener(new ConcernSelectListener(this));
        findViewById(R.id.influenceSelectButton).setOnClickListener(new InfluenceSelectListener(this));
    }

    /**
     * On success the id is reset to -1 and deleted is set before finish, so onPause skips saving.
     */
    private void deleteConcern() {
        int count = db.deleteConcern(concernId);
        boolean cs = count > 0;
        if (cs) {
            ActivityHelper.showToast(this, getString(R.string.concern_edit_activity__deleted_successfully));
            concernId = -1;
            deleted = true;
            finish();
        } else {
            ActivityHelper.showToast(this, "Can't delete, id = " + concernId);
        }
    }

    /**
     * An empty name gives a toast and returns false. A positive id updates the existing row.
     * Otherwise insertConcern stores only the name and type, its id is kept, and a second
     * updateConcern call adds the description; for example, insert returns 12, then
     * updateConcern(12, name, description, circleType) runs.
     */
    private boolean saveConcern() {
        boolean success = false;
        String name = concernEdit.getText().toString();
        String description = descriptionEdit.getText().toString();
        if (ActivityHelper.isEmpty(name)) {
            ActivityHelper.showToast(this, getString(R.string.concern_edit_activity__cant_save_empty));
        } else {
            if (concernId > 0) {
                success = db.updateConcern(concernId, name, description, circleType) > 0;
            } else {
                concernId = db.insertConcern(name, circleType);
                success = concernId > 0;
                if (success) {
                    db.updateConcern(concernId, name, description, circleType);
                }
            }
        }
        return success;
    }

    /**
     * Reports a user action to MyApplication, both for menu selections and for type changes.
     */
    final void initApplication() {
        ((MyApplication) getApplication()).onUserAction();
    }

    /**
     * Starts MainWorkActivity for the toolbar home button without finishing this screen, so
     * onPause still saves.
     */
    private void goToMainWork() {
        Intent i = new Intent(this, MainWorkActivity.class);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.concern_edit);
        db = new DatabaseHelper(this);
        db.open();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // A missing _id key gives -1, and with no extras at all concernId stays 0; both lead
            // to the load-failure toast.
            concernId = extras.getLong("_id", -1L);
        }

        findEditViews();
        loadConcern();
        bindButtons();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Item 2 finishes the screen and item 4 in the overflow submenu deletes, matching the ids
     * handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem back = menu.add(0, 2, 0,
                getString(R.string.concern_edit_activity__menu_back)).setIcon(getResources().getDrawable(R.drawable.bttn_back));
        MenuItemCompat.setShowAsAction(back, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        SubMenu more = menu.addSubMenu(0, 0, 0, getString(R.string.action__menu_menu));
        MenuItem moreItem = more.getItem();
        MenuItemCompat.setShowAsAction(moreItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        moreItem.setIcon(getResources().getDrawable(R.drawable.menu_overflow_white));
        more.add(0, 4, 0, getString(R.string.note_activity__menu_delete));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        initApplication();
        switch (item.getItemId()) {
            case 2:
                finish();
                break;
            case 4:
                deleteConcern();
                break;
            case android.R.id.home:
                goToMainWork();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Every pause saves the fields, whether the user leaves by back, home or another app. The save
     * is skipped only once a delete has succeeded.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!deleted) {
            saveConcern();
        }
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
}

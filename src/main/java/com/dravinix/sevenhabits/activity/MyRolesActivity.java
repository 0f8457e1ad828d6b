/*
 * Shows the roles stored in the database as a drag-and-drop list, and lets the user add a role
 * from a text field, delete or open a role, and re-sort the list by name or by drag position. On
 * each load, loadRoles copies the cursor rows from the DatabaseHelper into RoleItem objects, and
 * showRoles wraps them in a new adapter and re-attaches the drop, remove and drag listeners. Open
 * and delete act on the shared selectedId field, and refuse values of zero or below. The database
 * is opened in onCreate, read again on every onResume and closed in onDestroy. Changing the sort
 * order shows a sort bar and schedules a task that hides it after three seconds.
 */
package com.dravinix.sevenhabits.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.database.DbException;
import com.dravinix.sevenhabits.database.UnreachedGoalsException;
import com.dravinix.sevenhabits.database.table.RoleTable;
import com.dravinix.sevenhabits.models.RoleItem;
import com.dravinix.sevenhabits.sync.gtasks.actions.GoogleActionsSyncActivity;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.view.quickaction.QuickActionItem;
import com.dravinix.sevenhabits.view.quickaction.QuickActionMenu;
import com.dravinix.sevenhabits.view.dnd.DragNDropListView;
import com.dravinix.sevenhabits.view.dnd.GoalDragListener;
import com.dravinix.sevenhabits.view.dnd.GoalDropListener;
import com.dravinix.sevenhabits.view.dnd.GoalRemoveListener;
import com.dravinix.sevenhabits.view.dnd.RoleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRolesActivity extends BaseDrawerActivity {

    /**
     * Item ids for the options menu; onOptionsItemSelected switches on these, so each must be
     * unique within the menu.
     */
    private static final int MENU_SYNC = 1;
    private static final int MENU_SORT_NAME = 2;
    private static final int MENU_SORT_DRAG = 3;
    private static final int MENU_BACK = 4;
	
	DragNDropListView listView;
    DatabaseHelper roleDb;
    TextView addRoleEdit;
    /**
     * Role that open and delete act on; -1 means none, and deleteRole sets it back to -1 after a
     * successful delete.
     */
    long selectedId = -1;
    private Vibrator vibrator;
    /**
     * Read only by refreshRoles; onSortRadioClick sets it, and it stays in effect for later menu
     * sorts.
     */
    private boolean reverseSort = false;
    private SortMode sortMode = SortMode.DRAG;
    
    private Handler handler = new Handler();
    /**
     * Set by createHideAnimation; refreshRoles both cancels and re-posts this same instance on the
     * handler.
     */
    private Runnable hideBarTask;
    /**
     * Scroll state carried from onRestoreInstanceState to onResume, when the list has an adapter
     * again.
     */
    private Parcelable listState = null;
    View sortBar;
    
    /**
     * Built once with the activity and re-attached by showRoles each time it replaces the adapter.
     */
    private GoalDropListener   dropListener = new RoleDropListener(this);
    private GoalRemoveListener removeListener = new RoleRemoveListener(this);
    private GoalDragListener   dragListener = new RoleDragListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_roles);
        
        // Must be opened before onResume reloads the roles; it is closed in onDestroy.
        roleDb = new DatabaseHelper(this);
        roleDb.open();
        this.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        // Must run before setEmptyView and setupItemActions, which use listView and would fail
        // while it is still null.
        bindViews();
        
        listView.setEmptyView(findViewById(R.id.empty));
        
        setupButtons();
        setupItemActions();
        // hideBarTask must exist before any sort is applied, because refreshRoles posts it on the
        // handler.
        createHideAnimation();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_SYNC, 0, getString(R.string.my_influence_activity__menu_sync));
        item.setIcon(getResources().getDrawable(R.drawable.ic_action_sync_white));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        
        item = menu.add(Menu.NONE, MENU_BACK, 0, getString(R.string.my_influence_activity__menu_back));
        item.setIcon(getResources().getDrawable(R.drawable.bttn_back));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        SubMenu subMenu1 = menu.addSubMenu(getString(R.string.my_roles_activity__menu_menu));
        MenuItem subMenu1Item = subMenu1.getItem();
        MenuItemCompat.setShowAsAction(subMenu1Item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        subMenu1Item.setIcon(getResources().getDrawable(R.drawable.menu_overflow_white));

        subMenu1.add(Menu.NONE, MENU_SORT_NAME, 0, getString(R.string.my_roles_activity__menu_sort_name));
        subMenu1.add(Menu.NONE, MENU_SORT_DRAG, 0, getString(R.string.my_roles_activity__menu_sort_drag_position));

        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refreshes the application on every selection; the drawer toggle then gets the first
		// chance to handle the item.
		refreshApplication();
		if(drawerToggle.onOptionsItemSelected(item)) return true;
		
        switch (item.getItemId()) {
            case MENU_BACK: {
            	goBack();
            	break;
            }
            case MENU_SYNC: {
            	openSync();
            	break;
            }
            case MENU_SORT_NAME: {
            	sortByName();
            	break;
            }
            case MENU_SORT_DRAG: {
            	sortByDrag();
            	break;
            }
            
            // Unknown ids go to the superclass; handled ones fall out of the switch and return
            // true.
            default: {
            	return super.onOptionsItemSelected(item);
            }
        }
        return true;
	}
    
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }
    
    /**
     * The view, _id and name arguments are not used; the intent carries selectedId under "_id".
     * With no selection, the message ends with the raw id, for example "-1".
     */
    private void openRole(final View v, final long _id, String name) {
        if(this.selectedId <= 0) {
            ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__cant_edit) + this.selectedId);
            return;
        }
        
        Intent intent = new Intent(MyRolesActivity.this, RoleActivity.class);
        intent.putExtra("_id", this.selectedId);
        startActivity(intent);
    }
    
    /**
     * Reload after clearing so an added or deleted role shows at once; reloadRoles lists rows in
     * fetchRoles order and does not apply sortMode.
     */
    private void clearField(TextView editText) {
        editText.setText("");
        reloadRoles();
    }

    /**
     * A new adapter is built on every call, which drops the previous one, so the listeners below
     * are set again each time.
     */
    private void showRoles(List<RoleItem> rolesList) {
        RoleListAdapter adapter = new RoleListAdapter(
                this,
                new int[] { R.layout.my_role_item },
                new int[] { R.id.name, R.id.goalCount, R.id.roleItemImg },
                rolesList
        );
        listView.setAdapter(adapter);
        if (listView instanceof DragNDropListView){
            ((DragNDropListView) listView).setDropListener(dropListener);
            ((DragNDropListView) listView).setRemoveListener(removeListener);
            ((DragNDropListView) listView).setDragListener(dragListener);
        }
    }
    
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(
                getString(R.string.my_roles_activity__dlg_cant_delete_role_ok), 
                new ErrorDialogOkListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    private void reloadRoles() {
        List<RoleItem> rolesList = loadRoles();
        showRoles(rolesList);
    }
    
    /**
     * Reads the columns _id, name, _count, image and position by name. An empty cursor fails
     * moveToFirst and gives an empty list, so the list's empty view appears. The cursor is closed
     * before the list is returned.
     */
    private List<RoleItem> loadRoles() {
        Cursor roles = roleDb.fetchRoles();
        List<RoleItem> rolesList = new ArrayList<RoleItem>();
        
        if (roles.moveToFirst()) {
            do {
                long _id = roles.getLong(roles.getColumnIndex("_id"));
                String name = roles.getString(roles.getColumnIndex("name"));
                int count = roles.getInt(roles.getColumnIndex("_count"));
                String imagePath = roles.getString(roles.getColumnIndex("image"));
                int position = roles.getInt(roles.getColumnIndex("position"));
                // Position is not a constructor argument, so it is set afterwards for the drag
                // sort order.
                RoleItem roleItem = new RoleItem(_id, name, imagePath, count);
                roleItem.setPosition(position);
                rolesList.add(roleItem);
            }while(roles.moveToNext());
        }
        roles.close();
        return rolesList;
    }

    private void setupItemActions() {
        QuickActionItem deleteItem = new QuickActionItem();

        deleteItem.setTitle(getString(R.string.my_roles_activity__quick_action_delete));
        deleteItem.setIcon(getResources().getDrawable(R.drawable.delete_48));

        final QuickActionMenu qas = new QuickActionMenu(this);
        qas.addActionItem(deleteItem);
        
        listView.setOnItemLongClickListener(new LongClickListener(this, qas));
        listView.setOnItemClickListener(new ItemClickListener(this));
        
        qas.setOnActionItemClickListener(new MoreMenuItemListener(this));
    }
    
    /**
     * Sets the mode and then refreshes, so the new order is applied at once; the reverse flag is
     * kept.
     */
    private void sortByDrag() {
    	ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__sorted_by_drag));
    	sortMode = SortMode.DRAG;
        refreshRoles();
    }
    
    private void sortByName() {
    	ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__sorted_by_name));
        sortMode = SortMode.NAME;
        refreshRoles();
    }

    /**
     * Reverse is true only when the clicked button has the id reverseSort; any other radio button
     * turns it off.
     */
    public void onSortRadioClick(View v) {
    	reverseSort = ((RadioButton)v).getId() == R.id.reverseSort;
        refreshRoles();
    }
    
    private void refreshRoles() {
        // Cancelling the pending hide first restarts the timer: two sorts made 2 s apart hide the
        // bar 3 s after the second one.
        sortBar.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideBarTask);
        List<RoleItem> rolesList = loadRoles();
        // Rows are loaded fresh from the database and then ordered in memory by the current mode
        // and direction.
        showRoles(sortMode.sort(rolesList, reverseSort));
        scheduleBarHide();
	}
    
    private void scheduleBarHide() {
        handler.postDelayed(hideBarTask, 3000);
    }
    
    private void createHideAnimation() {
    	// Fades from fully opaque to transparent over 1000 ms; it is handed to HideBarTask
    	// together with this activity.
    	AlphaAnimation disappearance = new AlphaAnimation(1.0f, 0.0f);
    	disappearance.setDuration(1000);
    	hideBarTask = new HideBarTask(this, disappearance);
    }

    final void deleteRole() {
    	// Guard against having no selection; the message shows the id, for example "-1".
    	if(selectedId <= 0) {
            ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__cant_delete) + this.selectedId);
            return;
        }
        
        boolean deletedSuccessfully = false;
        
        // A row count above zero counts as success; zero means nothing was removed.
        try {
        	deletedSuccessfully = RoleTable.delete(roleDb.getDatabase(), selectedId) > 0;
        } catch (DbException e) {
        	showErrorDialog(getString(R.string.my_roles_activity__goal_has_unfinished_actions));
        	return;
        } catch (UnreachedGoalsException e) {
        	showErrorDialog(getString(R.string.my_roles_activity__role_has_unreached_goals));
        	return;
        }
        
        if (deletedSuccessfully) {
            // Clearing the add field also reloads the list, so the deleted role disappears; any
            // text typed into the field is lost.
            clearAddRoleField();
            ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__deleted_successfully));
            selectedId = -1;
        } else {
            ActivityHelper    
            .showMessage(this, getString(R.string.my_roles_activity__cant_delete) + this.selectedId);
        }
        
    }
    
    
    private void setupButtons() {
        findViewById(R.id.addRoleButton).setOnClickListener(new AddRoleClickListener(this));
        findViewById(R.id.expandEditButton).setOnClickListener(new ExpandEditClickListener(this));
    }

    private void openSync() {
        Intent intent = new Intent(this, GoogleActionsSyncActivity.class);
        startActivity(intent);
    }
    
    private void goBack() {
        refreshApplication();
        finish();
    }

    /**
     * Called from outside this class, since it is package-private; it saves the field's text as a
     * new role.
     */
    final void addRole() {
        String text = addRoleEdit.getText().toString();
        
        // Blank text is refused with a message and nothing is written.
        if (ActivityHelper.isEmpty(text)) {
            ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__cant_save_empty_role));
            return;
        }
        
        long roleId = roleDb.addRole(text);
        // An id above zero means the insert succeeded; the field is then emptied and the list
        // reloaded.
        if (roleId > 0) {
            clearField(addRoleEdit);
        } else {
            ActivityHelper.showMessage(this, getString(R.string.my_roles_activity__couldnt_add_role));
        }
        
    }

    private void bindViews() {
        listView = (DragNDropListView) findViewById(android.R.id.list);
        addRoleEdit = (TextView) findViewById(R.id.addRoleEdit);
        sortBar = findViewById(R.id.rolesSortBar);
    }

    private void clearAddRoleField() {
        // Looks the field up by the same id bindViews used for addRoleEdit.
        TextView view = (TextView)findViewById(R.id.addRoleEdit);
        clearField(view);
    }
    
    final void refreshApplication() {
    	MyApplication app = (MyApplication)getApplication();
    	app.refresh();
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    	// Stores the list view's own state, such as its scroll position, under "listState".
    	this.listState = listView.onSaveInstanceState();
        outState.putParcelable("listState", listState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle state) {
    	super.onRestoreInstanceState(state);
    	
    	// Kept in the field and not applied yet, since the list gets a new adapter only in
    	// onResume.
    	this.listState = state.getParcelable("listState");
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Reload first so the saved state is applied to the new adapter. The state is then
    	// cleared, so a later resume, for example after returning from RoleActivity, does not jump
    	// back to an old position.
    	reloadRoles();
    	if (listState != null) {
    		listView.onRestoreInstanceState(listState);
    	}
    	listState = null;
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the open in onCreate.
		roleDb.close();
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

}

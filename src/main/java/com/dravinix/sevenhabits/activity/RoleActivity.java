/*
 * Shows one role, chosen by the "_id" intent extra, with its ordered list of goals. It lets the
 * user rename or create the role, add, reorder and delete goals, and attach a camera or gallery
 * image from which a downscaled JPEG thumbnail is written. onCreate opens the DatabaseHelper and
 * wires the views and listeners, and every onResume reloads the role and goals from the database
 * before restoring the saved list scroll position. Goal actions read the shared selectedGoalId and
 * selectedGoalPosition fields, and clearSelection resets them to -1. Image picks go through
 * startActivityForResult and come back in onActivityResult, which writes the thumbnail and then
 * calls persistRoleImage.
 */
package com.dravinix.sevenhabits.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.database.DatabaseHelper;
import com.dravinix.sevenhabits.database.DbException;
import com.dravinix.sevenhabits.database.UnreachedGoalsException;
import com.dravinix.sevenhabits.database.tables.GoalQueries;
import com.dravinix.sevenhabits.database.tables.RoleTable;
import com.dravinix.sevenhabits.models.GoalItem;
import com.dravinix.sevenhabits.utils.ActivityHelper;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.view.quickaction.ActionItem;
import com.dravinix.sevenhabits.view.quickaction.QuickActionMenu;
import com.dravinix.sevenhabits.view.dnd.DragNDropListView;
import com.dravinix.sevenhabits.view.dnd.GoalDragListener;
import com.dravinix.sevenhabits.view.dnd.GoalDropListener;
import com.dravinix.sevenhabits.view.dnd.GoalListAdapter;
import com.dravinix.sevenhabits.view.dnd.GoalRemoveListener;
import com.dravinix.sevenhabits.view.dnd.RoundedCornerTransform;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements GoalDifficultyListener so a difficulty chosen for a goal comes back through
 * onGoalDifficultySet. Several fields are package-visible, so the listener objects built with this
 * activity can reach them.
 */
public class RoleActivity extends BaseDrawerActivity implements GoalDifficultyListener {

    /**
     * Position of the selected goal in the adapter; -1 means no selection. showAddToAchieveDialog
     * indexes the adapter with it, so it must be a valid position before that call.
     */
    int selectedGoalPosition = -1;
    // list scroll state kept between save and resume
    private Parcelable savedListState = null;

    /**
     * Request code that onActivityResult uses to recognise the camera result.
     */
    private static final int TAKE_PHOTO_CODE = 0;
    /**
     * Request code that onActivityResult uses to recognise the gallery result.
     */
    private static final int CHOOSE_PHOTO_CODE = 1;

    /**
     * Id of the role being shown. It stays 0 when the intent has no extras and becomes -1 when the
     * extras lack "_id". loadRole and loadGoals treat any value of 0 or less as nothing to load,
     * and saveRole treats it as a new role to insert.
     */
    long roleId;
    private String roleName;

    /**
     * Pushes fresh data to both home-screen widget providers, so they match the database after a
     * goal is deleted.
     */
    protected void refreshWidgets() {
        TodayActionsAppWidgetProvider.update(this);
        FirstThingsFirstWidgetProvider.update(this);
    }

    /**
     * Ten density-independent pixels converted to pixels and rounded, set once in onCreate.
     */
    private int thumbnailSizePx;
    /**
     * Path of the thumbnail file. It is written in onActivityResult or saveCompressedImage and
     * shown by persistRoleImage.
     */
    private String roleThumbPath;
    /**
     * Path of the full-size image. persistRoleImage stores this path in the database, and a
     * non-empty value makes showAttachImageDialog offer the longer choice list.
     */
    String roleImagePath;

    /**
     * Can be null here; toggleEditMode checks for null before hiding or showing it.
     */
    View editToggleView;
    EditText addGoalEdit;
    /**
     * Database id of the selected goal; -1 means none. Goal actions refuse to run with values of 0
     * or less.
     */
    long selectedGoalId = -1;
    ListView goalList;
    DatabaseHelper roleRepo;

    private EditText roleEdit;
    private View deleteRoleButton;
    private ViewSwitcher roleSwitcher;
    private ViewSwitcher goalSwitcher;

    /**
     * The three list listeners are built once, with this activity, and loadGoals attaches them to
     * every new adapter's list.
     */
    private GoalDropListener goalDropListener = new GoalDropListenerImpl(this);

    private GoalRemoveListener goalRemoveListener = new GoalRemoveListenerImpl(this);

    private GoalDragListener goalDragListener = new GoalDragListenerImpl(this);

    /**
     * Called through GoalDifficultyListener; resets both selection fields to the "none" value.
     */
    @Override
    public void clearSelection() {
        selectedGoalId = -1;
        selectedGoalPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedBundleInstance) {
        super.onCreate(savedBundleInstance);
        setContentView(R.layout.role);
        // The helper is opened once here and every later database call goes through it.
        this.roleRepo = new DatabaseHelper(this);
        this.roleRepo.open();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roleId = extras.getLong("_id", -1);
        }
        // bindViews must run first, because bindListeners and setupQuickActions use the fields it
        // fills.
        bindViews();
        bindListeners();
        setupQuickActions();
        this.goalList.setEmptyView(findViewById(R.id.empty));
        // The + 0.5f rounds to the nearest pixel. For example, a density of 2.0 gives 20.5, which
        // truncates to 20.
        this.thumbnailSizePx = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);
        initRoleImage();
    }


    /**
     * Listener for goal difficulty set event.
     */
    @Override
    public void onGoalDifficultySet(String goalName, int difficulty) {
        // The chosen difficulty number is appended to the toast text before the goal is added.
        ActivityHelper.showToast(this, getString(R.string.role_activity__difficulty) + difficulty);
        addGoalWithDifficulty(goalName, difficulty);
    }

    /**
     * Saves the goal name as an achievement with the given difficulty and a third argument of 1.
     * An empty name gets a toast, and a failed insert (result 0 or less) shows nothing.
     */
    private void addGoalWithDifficulty(String goalName, int difficulty) {
        if (ActivityHelper.isEmpty(goalName)) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__empty_cant_save));
        } else {
            if (this.roleRepo.addAchievement(goalName, difficulty, 1) > 0) {
                ActivityHelper.showToast(this, getString(R.string.role_activity__added));
            }
        }
    }

    /**
     * Finishes the image flows started by captureCameraImage and pickImageFromGallery.
     * FileNotFoundException from opening any stream ends in a toast and a log entry, and those
     * early returns skip the super call at the end.
     */
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // captureCameraImage cached both paths before launching the camera, and the camera wrote
        // the full image to roleImagePath through EXTRA_OUTPUT, so the intent carries no data
        // here.
        if (requestCode == TAKE_PHOTO_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (ActivityHelper.isEmpty(roleThumbPath)) {
                        ActivityHelper.showToast(this, getString(R.string.role_activity__empty_thumbnail));
                        return;
                    }

                    if (ActivityHelper.isEmpty(roleImagePath)) {
                        ActivityHelper.showToast(this, getString(R.string.role_activity__empty_thumbnail));
                        return;
                    }

                    FileOutputStream thumbStream = new FileOutputStream(roleThumbPath);
                    try {
                        Bitmap bitmap = loadBitmapFromFile(new File(roleImagePath));

                        if (bitmap == null) {
                            ActivityHelper.showToast(this, getString(R.string.role_activity__wrong_image_type));
                            return;
                        }

                        // Re-encodes the sampled bitmap as JPEG at full quality into the thumbnail
                        // file. Its size was already reduced to about 100 px by
                        // decodeSampledBitmap.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbStream);
                    } finally {
                        // The finally block closes the thumbnail stream even when the null-bitmap
                        // check returns early.
                        closeQuietly(thumbStream);
                    }
                    persistRoleImage();
                } catch (FileNotFoundException fnfe) {
                    ActivityHelper.showToast(this, getString(R.string.role_activity__error_loading_img));
                    Log.e("My Effectiveness Habits",
                            "Error loading image: " + fnfe.getMessage());
                    return;
                }
            } else {
                // On cancel or failure the cached paths are cleared, so they do not name a file
                // the camera never wrote.
                roleImagePath = null;
                roleThumbPath = null;
                Log.d("My Effectiveness Habits", "Result code from Camera was not ok: " + "resCode = " + resultCode);
            }
        } else if (requestCode == CHOOSE_PHOTO_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri imageUri = intent.getData();
                    if (imageUri != null) {
                        // A file URI is resolved to a path, and the thumbnail goes next to the
                        // other images under the "tmb_" name; the database is updated only if the
                        // image decoded.
                        if ("file".equals(imageUri.getScheme())) {
                            roleImagePath = getPathFromUri(imageUri);
                            roleThumbPath = getThumbnailPath(this.roleImagePath);
                            boolean compressed = saveCompressedImage(roleImagePath, roleThumbPath);
                            if (compressed) {
                                persistRoleImage();
                            }
                        } else if ("content".equals(imageUri.getScheme())) {
                            // Content URIs are handed to ContentUriImageTask, which runs on the
                            // data URI from the result intent.
                            loadContentImage(intent);
                        } else {
                            ActivityHelper.showToast(this, "Unsupported uri scheme: " + imageUri.getScheme());
                        }
                    }
                } catch (FileNotFoundException fnfe) {
                    ActivityHelper.showToast(this, getString(R.string.role_activity__error_loading_img));
                    Log.e("My Effectiveness Habits",
                            "Error loading image: " + fnfe.getMessage(), fnfe);
                    return;
                }
            } else {
                Log.d("My Effectiveness Habits",
                        "Result code from Gallery was not ok: " +
                                "resCode = " + resultCode);
            }
        } else {
            Log.d("My Effectiveness Habits", "Request code was: " + requestCode);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Restores the saved list state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs before onResume, which applies this state after the adapter has been rebuilt.
        this.savedListState = savedInstanceState.getParcelable("listState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The role and goals are reloaded on every resume, so changes made in screens opened from
        // here show up on return.
        this.loadRole();
        this.loadGoals();
        if (this.savedListState != null) {
            // Restored only after loadGoals has set a new adapter; restoring earlier would be lost
            // when the adapter is replaced.
            this.goalList.onRestoreInstanceState(savedListState);
        }
        // Cleared so that later resumes keep the current scroll position and do not jump back.
        this.savedListState = null;
    }

    /**
     * Saves the list state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captures the scroll position of the goal list under the key "listState", which
        // onRestoreInstanceState reads back.
        this.savedListState = this.goalList.onSaveInstanceState();
        outState.putParcelable("listState", this.savedListState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with ActivityHelper.onActivityStop in onStop.
        ActivityHelper.onActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityHelper.onActivityStop(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void finishAfterTransition() {
        // Sets the slide-down return transition and an OK result with an empty intent before the
        // transition finish starts.
        getWindow().setReturnTransition(buildReturnTransition());
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.finishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 4 given here must match the cases in onOptionsItemSelected.
        MenuItem editMenuItem = menu.add(0, 1, 0, getString(R.string.role_activity__menu_edit));
        editMenuItem.setIcon(R.drawable.ic_action_edit_white);
        android.support.v4.view.as.a(editMenuItem, 2);

        MenuItem menuMenuItem = menu.add(0, 2, 0, getString(R.string.role_activity__menu_back));
        menuMenuItem.setIcon(getResources().getDrawable(R.drawable.bttn_back));
        android.support.v4.view.as.a(menuMenuItem, 2);

        SubMenu roleMenu = menu.addSubMenu(getString(R.string.role_activity__menu_menu));
        MenuItem roleSubMenuItem = roleMenu.getItem();
        roleSubMenuItem.setIcon(getResources().getDrawable(R.drawable.menu_overflow_white));
        android.support.v4.view.as.a(roleSubMenuItem, 2);
        roleMenu.add(0, 3, 0, getString(R.string.role_activity__menu_delete_done));
        roleMenu.add(0, 4, 0, getString(R.string.role_activity__dlg_attach_img_title));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The application state is reset on every menu selection, before the id is examined.
        this.resetAppState();
        if (super.drawerToggle.a(item)) {
            return true;
        }
        // Handle item selection
        switch (item.getItemId()) {
            case 1:
                toggleEditMode();
                return true;
            case 2:
                closeRole();
                return true;
            case 3:
                tryDeleteRole();
                return true;
            case 4:
                // Unlike the other cases, this one breaks out of the switch, so the selection
                // still reaches the superclass handler.
                this.showAttachImageDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    final void resetAppState() {
        ((MyApplication) getApplication()).resetState();
    }

    /**
     * Looks up the goal at selectedGoalPosition, and opens the add-to-achievement dialog only for
     * a reached goal, passing its name under "achieveName". Unreached goals get a toast instead.
     */
    final void showAddToAchieveDialog() {
        GoalItem item = (GoalItem) this.goalList.getAdapter().getItem(selectedGoalPosition);
        if (!item.isReached()) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__goal_not_reached));
        } else {
            String goalName = item.getName();
            android.support.v4.app.l dialog = new AddToAchieveDialog();

            Bundle args = new Bundle();
            args.putString("achieveName", goalName);
            dialog.g(args);
            dialog.a(f(), "add_to_achieve");
        }
    }

    /**
     * Attaches click handlers to the role and goal buttons and to the list. It also adds a global
     * layout listener on the root view, which RoleLayoutListener receives together with that root.
     */
    private void bindListeners() {
        this.deleteRoleButton.setOnClickListener(new DeleteRoleClickListener(this));


        View roleSaveButton = findViewById(R.id.roleSaveButton);
        roleSaveButton.setOnClickListener(new SaveRoleClickListener(this));

        View roleCancelButton = findViewById(R.id.roleCancelButton);
        roleCancelButton.setOnClickListener(new CancelRoleClickListener(this));

        View addGoalButton = findViewById(R.id.addGoalButton);
        addGoalButton.setOnClickListener(new AddGoalClickListener(this));

        View expandEditButton = findViewById(R.id.expandEditButton);
        expandEditButton.setOnClickListener(new ExpandEditClickListener(this));

        this.goalList.setOnItemClickListener(new GoalItemClickListener(this));

        View root = findViewById(R.id.roleRoot);
        RoleLayoutListener roleLl = new RoleLayoutListener(this, root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(roleLl);
    }

    private void bindViews() {
        this.goalList = (ListView) findViewById(R.id.goalList);
        this.roleEdit = (EditText) findViewById(R.id.roleEdit);
        this.addGoalEdit = (EditText) findViewById(R.id.addGoalEdit);
        this.deleteRoleButton = findViewById(R.id.roleDeleteButton);
        this.roleSwitcher = (ViewSwitcher) findViewById(R.id.myRoleViewSwitcher);
        this.goalSwitcher = (ViewSwitcher) findViewById(R.id.myRoleViewSwitcher2);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Transition buildReturnTransition() {
        TransitionSet set = new TransitionSet();
        Transition slide = new Slide(Gravity.BOTTOM);
        slide.addTarget(findViewById(R.id.goalList));
        set.addTransition(slide);
        set.setDuration(400);
        return set;
    }

    /**
     * Shared result handler for goal deletion: on success it shows a toast and reloads the goals.
     * The widgets are refreshed whether or not the delete succeeded.
     */
    private void onRoleDeleteResult(boolean success) {
        if (success) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__deleted_successfully));
            loadGoals();
        } else {
            ActivityHelper.showToast(this, getString(R.string.role_activity__cant_delete));
        }
        refreshWidgets();
    }

    /*
        Deletes the role and closes the screen on success.
    */
    final boolean deleteRole() {
        try {
            // A positive row count means the role was deleted. roleId is then set to -1 and the
            // screen finishes.
            if (RoleTable.delete(this.roleRepo.getDatabase(), this.roleId) > 0) {
                ActivityHelper.showToast(this, getString(R.string.role_activity__deleted_successfully));
                this.roleId = -1;
                finish();
                return true;
            }
        } catch (DbException dbe) {
            // DbException and UnreachedGoalsException from RoleTable.delete each become a message
            // dialog, and the method returns false.
            showMessageDialog(getString(R.string.role_activity__dlg_unfinished_actions_exist));
        } catch (UnreachedGoalsException uge) {
            showMessageDialog(getString(R.string.role_activity__dlg_unreached_goals_exist));
        }
        return false;
    }

    /**
     * Bound to menu item 3. It deletes the role's done goals and counts success as at least one
     * row removed. After a DbException the result stays false, so the "can't delete" toast follows
     * the dialog.
     */
    private void tryDeleteRole() {
        boolean result = false;
        try {
            result = RoleTable.deleteDoneGoals(this.roleRepo.getDatabase(), this.roleId) > 0;
        } catch (DbException dbe) {
            showMessageDialog(getString(R.string.role_activity__dlg_unfinished_action_exist_message));
        }
        if (result) {
            ActivityHelper.showToast(this,
                    getString(R.string.role_activity__deleted_successfully));
            loadGoals();
        } else {
            ActivityHelper.showToast(this, getString(R.string.role_activity__cant_delete));
        }
    }

    /*
        Saves the edited role name, inserting the role if it is new.
    */
    final void saveRole() {
        // The name is read from the edit field, not from the roleName field.
        EditText edit = (EditText) findViewById(R.id.roleEdit);
        String roleName = edit.getText().toString();

        if (ActivityHelper.isEmpty(roleName)) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__empty_goal));
        } else {
            // Update role name in database
            boolean success = false;
            // An existing role is renamed. Otherwise the role is inserted and its new id adopted,
            // so later loads and goal inserts use it.
            if (roleId > 0) {
                success = RoleTable.update(this.roleRepo.getDatabase(), this.roleId, roleName) > 0;
            } else {
                long id = RoleTable.insert(this.roleRepo.getDatabase(), roleName);
                this.roleId = id;
                success = this.roleId > 0;
            }
            if (success) {
                String nameDisplay = "";
                // Long names are cut for the toast. For example, a 15-character name shows its
                // first 10 characters followed by "...".
                if (roleName.length() > 10) {
                    nameDisplay = roleName.substring(0, 10) + "...";
                } else {
                    nameDisplay = roleName;
                }
                ActivityHelper.showToast(this,
                        getString(R.string.role_activity_saved) + nameDisplay);
                // Switches back from edit mode and reloads, so the read-only name view shows the
                // saved text.
                toggleEditMode();
                loadRole();
            }
        }
    }

    /**
     * Reads the role row by roleId and fills the name label and the edit field. An empty name
     * leaves both views unchanged. A row with no results is closed at once and reported with a
     * toast that includes the id.
     */
    private void loadRole() {
        if (this.roleId <= 0) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__cant_load) + roleId);
        } else {
            Cursor roleCursor = this.roleRepo.fetchRole(this.roleId);
            // check that we got data
            if (!roleCursor.moveToFirst()) {
                roleCursor.close();
                ActivityHelper.showToast(this, getString(
                        R.string.role_activity__cant_load) + roleId);
            } else {
                String nameVal = roleCursor.getString(
                        roleCursor.getColumnIndex("name"));

                if (!ActivityHelper.isEmpty(nameVal)) {
                    TextView roleNameText = (TextView) findViewById(R.id.roleName);
                    roleNameText.setText(nameVal);
                    EditText roleEditField = (EditText) findViewById(R.id.roleEdit);
                    roleEditField.setText(nameVal);
                    this.roleName = nameVal;
                }

                // The image path is read before the cursor is closed, because the cursor cannot be
                // used after close.
                String imagePath = roleCursor.getString(roleCursor.getColumnIndex("image"));
                roleCursor.close();
                ImageView roleImage = (ImageView) findViewById(R.id.roleImg);
                if (!ActivityHelper.isEmpty(imagePath)) {
                    // cache image path for edit dialog
                    this.roleImagePath = imagePath;
                    File fi = new File(imagePath);
                    com.b.b.ak picasso = com.b.b.ak.a(this);
                    picasso
                            .a(fi)
                            .a()
                            .c()
                            .a(new RoundedCornerTransform(15, 0))
                            .a(R.drawable.role_gray)
                            .a(roleImage);
                } else {
                    com.b.b.ak picasso = com.b.b.ak.a(this);
                    picasso.a(R.drawable.role_gray).a(roleImage);
                }
            }
        }
    }

    /**
     * Rebuilds the adapter from scratch on each call. Every row becomes a GoalItem, and the
     * integer "reached" column counts as true when it is greater than 0.
     */
    private void loadGoals() {
        if (this.roleId <= 0) {
            ActivityHelper.showToast(this, getString(
                    R.string.role_activity__cant_load_goals) + roleId);
        } else {
            Cursor result = GoalQueries.fetchGoalsForRole(this.roleId, this.roleRepo.getDatabase());
            ArrayList<GoalItem> goals = new ArrayList<GoalItem>();
            if (result.moveToFirst()) {
                do {
                    long id = result.getLong(result.getColumnIndex("_id"));
                    String name = result.getString(result.getColumnIndex("name"));
                    boolean reached = result.getInt(result.getColumnIndex("reached")) > 0;
                    int position = result.getInt(result.getColumnIndex("position"));
                    goals.add(new GoalItem(id, name, reached, position));
                } while (result.moveToNext());
            }

            result.close();
            GoalListAdapter adapter = new GoalListAdapter(this,
                    new int[]{R.layout.goal_item},
                    new int[]{R.id.name, R.id.actionDone},
                    goals);
            this.goalList.setAdapter(adapter);
            // The drop, remove and drag listeners are attached only when the list is a
            // DragNDropListView.
            if (this.goalList instanceof DragNDropListView) {
                ((DragNDropListView) this.goalList).setDropListener(goalDropListener);
                ((DragNDropListView) this.goalList).setRemoveListener(goalRemoveListener);
                ((DragNDropListView) this.goalList).setDragListener(goalDragListener);
            }
        }
    }

    /**
     * Resolves the file path through the media DATA column. When the query returns no cursor, the
     * URI's own path is used.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Builds the thumbnail path in the image directory for the given image.
     */
    public static String getThumbnailPath(String imagePath) {
        // Puts the "tmb_" prefix on the file name only. For example, ".../DCIM/a.jpg" becomes the
        // image directory, a separator, then "tmb_a.jpg", the same naming captureCameraImage uses.
        String thumbName = "tmb_" + new File(imagePath).getName();
        return ActivityHelper.getImageDirectory() + File.separator + thumbName;
    }

    /**
     * Tries the delete with false as the second argument first. If that throws DbException,
     * confirmHardDelete asks the user before taking the other path.
     */
    final void deleteSelectedGoal() {
        if (selectedGoalId <= 0) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__select_delete));
        } else {
            try {
                boolean result = this.roleRepo.deleteGoal(selectedGoalId, false) > 0;
                onRoleDeleteResult(result);
            } catch (DbException dbe) {
                confirmHardDelete();
            }
        }
    }

    /**
     * Moves the selected goal to the top of the list.
     */
    final void moveGoalToTop() {
        // The selection must be a real id; the list is then reloaded to show the new order.
        if (this.selectedGoalId <= 0) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__select_move_top));
        } else {
            this.roleRepo.moveGoalToTop(this.selectedGoalId);
            loadGoals();
        }
    }

    /**
     * Moves the selected goal to the bottom of the list.
     */
    final void moveGoalToBottom() {
        if (this.selectedGoalId <= 0) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__select_move_bottom));
        } else {
            this.roleRepo.moveGoalToBottom(this.selectedGoalId);
            loadGoals();
        }
    }

    /**
     * Builds the long-press quick action menu. Items are added in the order move top, achievement,
     * view, delete and move bottom, which fixes each one's position in the menu.
     */
    private void setupQuickActions() {
        ActionItem moveTopItem = new ActionItem();
        moveTopItem.setTitle(getString(R.string.role_activity__quick_action_move_top));
        moveTopItem.setIcon(getResources().getDrawable(R.drawable.quick_up_w));

        ActionItem addItem = new ActionItem();
        addItem.setTitle(getString(R.string.role_activity__quick_action_to_achiev));
        addItem.setIcon(getResources().getDrawable(R.drawable.quick_rate_good_w));

        ActionItem viewItem = new ActionItem();
        viewItem.setTitle(getString(R.string.role_activity__quick_action_view));
        viewItem.setIcon(getResources().getDrawable(R.drawable.quick_view_w));

        ActionItem deleteItem = new ActionItem();
        deleteItem.setTitle(getString(R.string.role_activity__quick_action_delete));
        deleteItem.setIcon(getResources().getDrawable(R.drawable.quick_delete_w));

        ActionItem moveBottomItem = new ActionItem();
        moveBottomItem.setTitle(getString(R.string.role_activity__quick_action_move_bottom));
        moveBottomItem.setIcon(getResources().getDrawable(R.drawable.quick_down_w));

        QuickActionMenu quickAction = new QuickActionMenu(this);
        quickAction.addActionItem(moveTopItem);
        quickAction.addActionItem(addItem);
        quickAction.addActionItem(viewItem);
        quickAction.addActionItem(deleteItem);
        quickAction.addActionItem(moveBottomItem);

        // A long press on a goal opens this menu; the listener receives the activity and the menu.
        this.goalList.setOnItemLongClickListener(
                new QuickActionLongClickListener(this, quickAction));

        quickAction.setOnActionItemClickListener(new QuickActionItemListener(this));
    }

    private void closeRole() {
        // The transition finish exists only from Lollipop on; older versions finish directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Opens GoalActivity for the current selection. The id goes under the "_id" key, the same key
     * this activity reads in onCreate.
     */
    final void openSelectedGoal() {
        openGoal(this.selectedGoalId);
    }

    private void openGoal(long id) {
        Intent i = new Intent(this, GoalActivity.class);
        i.putExtra("_id", id);
        startActivity(i);
    }

    final void showAttachImageDialog() {
        String[] choices;
        // A non-empty cached image path selects the longer choice array; otherwise the shorter one
        // is shown.
        if (!ActivityHelper.isEmpty(this.roleImagePath)) {
            choices = this.getResources().getStringArray(R.array.role_activity__attach_image_full);
        } else {
            choices = this.getResources().getStringArray(R.array.role_activity__attach_image_short);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.role_activity__dlg_attach_img_title));
        builder.setItems(choices, new AttachImageChoiceListener(this, choices));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Choice indices map to camera (0), gallery (1) and removal (2); any other index is logged as
     * an error. The writable-storage check runs first, so it blocks every choice, removal
     * included.
     */
    private void onAttachImageChoice(int which, CharSequence[] choices) {
        if (!ActivityHelper.isExternalStorageWritable()) {
            ActivityHelper.showToast(this,
                    getString(R.string.role_activity__dlg_attach_image_cant_write_sd));
        } else if (which == 0) {
            captureCameraImage(choices[0]);
        } else if (which == 1) {
            pickImageFromGallery(choices[1]);
        } else if (which == 2) {
            removeRoleImage();
        } else {
            // Unexpected
            ActivityHelper.showToast(this, "Wrong choice");
            Log.e(RoleActivity.class.getName(), "Wrong choice: " + which);
        }
    }

    private void pickImageFromGallery(CharSequence title) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, title), CHOOSE_PHOTO_CODE);
    }

    /**
     * Clears both paths and stores the empty path. showRoleImage then falls back to the default
     * drawable, because the thumbnail path is empty.
     */
    private void removeRoleImage() {
        this.roleImagePath = null;
        this.roleThumbPath = null;
        persistRoleImage();
    }

    /**
     * Load image from content uri.
     */
    private void loadContentImage(Intent intent) {
        ContentUriImageTask task = new ContentUriImageTask(this, intent);
        task.execute(intent.getData());
    }

    /**
     * Builds the file name as "role_", the role id, "_", the formatted current date and ".jpg".
     * The full and thumbnail paths are cached before launch, because the camera returns no path
     * and onActivityResult reads them.
     */
    private void captureCameraImage(CharSequence title) {
        String imgPrefix = "role_" + this.roleId + "_";
        String imgName = imgPrefix +
                ActivityHelper.DATE_FORMAT.format(new Date()) +
                ".jpg";
        String fullRolePath = ActivityHelper.getImageDirectory();
        // cache image file path
        this.roleImagePath = fullRolePath + File.separator + imgName;
        // and cache thumbnail
        this.roleThumbPath = fullRolePath + File.separator + "tmb_" + imgName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(roleImagePath)));
        startActivityForResult(Intent.createChooser(intent, title), TAKE_PHOTO_CODE);
    }

    /**
     * Adds click and long-click handlers to the role image; the touch listener is added only from
     * Lollipop on.
     */
    private void initRoleImage() {
        View wallpaper = findViewById(R.id.roleImg);

        wallpaper.setOnLongClickListener(new RoleImageLongClickListener(this));
        wallpaper.setOnClickListener(new RoleImageClickListener(this));

        android.support.v4.view.ce.f(wallpaper, 5.0F);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wallpaper.setOnTouchListener(new RoleImageTouchListener(this));
        }
    }

    /**
     * Show single message dialog with "Ok" button
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DismissDialogListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reloads the list so the new goal appears, and empties the input field for the next entry.
     */
    private void onGoalAdded() {
        this.loadGoals();
        EditText goalEdit = (EditText) findViewById(R.id.addGoalEdit);
        goalEdit.setText("");
    }

    /**
     * Decodes the file at the given path without sampling, and shows the default role_gray
     * drawable when the path is empty or the decode returns null.
     */
    private void showRoleImage(String imagePath) {
        ImageView view = (ImageView) findViewById(R.id.roleImg);
        boolean loaded = false;
        if (!ActivityHelper.isEmpty(imagePath)) {
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            if (bm != null) {
                view.setImageBitmap(bm);
                loaded = true;
            }
        }

        if (!loaded) {
            // Load default image
            view.setImageDrawable(getResources().getDrawable(R.drawable.role_gray));
        }
    }

    /**
     * Stores roleImagePath, the full image, in the database, but displays roleThumbPath. A result
     * of 0 rows means the role was not updated, which is reported with a toast.
     */
    final void persistRoleImage() {
        int changed = this.roleRepo.updateRoleImage(this.roleId, roleImagePath);
        if (changed > 0) {
            showRoleImage(this.roleThumbPath);
        } else {
            ActivityHelper.showToast(this, getString(R.string.role_activity__couldnt_save_img_page));
        }
    }

    /**
     * Writes a sampled JPEG thumbnail of the full image. The image fields are updated only after
     * the write, so an image that fails to decode returns false and leaves them as they were.
     */
    private boolean saveCompressedImage(String fullImagePath, String thumbPath)
            throws FileNotFoundException {
        Bitmap bitmap = loadBitmapFromFile(new File(fullImagePath));

        if (bitmap == null) {
            ActivityHelper.showToast(this,
                    getString(R.string.role_activity__wrong_image_type));
            return false;
        }

        FileOutputStream thumbStream = new FileOutputStream(thumbPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbStream);
        } finally {
            closeQuietly(thumbStream);
        }
        this.roleImagePath = fullImagePath;
        this.roleThumbPath = thumbPath;
        return true;
    }

    private Bitmap loadBitmapFromFile(File f) throws FileNotFoundException {
        return decodeSampledBitmap(Uri.fromFile(f));
    }

    /**
     * Null input is ignored, and close failures are only logged, so it can run inside finally
     * blocks without replacing an earlier exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.w("My Effectiveness Habits", "Error closing stream: " + e.getMessage());
        }
    }

    /**
     * Decodes in two passes. The first reads only the image bounds, and the second decodes pixels
     * with a power-of-two sample size. The stream is reopened in between, because the first decode
     * has consumed it.
     */
    private Bitmap decodeSampledBitmap(final Uri selectedUri)
            throws FileNotFoundException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. If the data
        // can't be decoded they stay negative, the scale stays 1, and the second decode returns
        // null.
        options.inJustDecodeBounds = true;
        final InputStream stream = getContentResolver().openInputStream(selectedUri);
        try {
            BitmapFactory.decodeStream(stream, null, options);
        } finally {
            closeQuietly(stream);
        }
        int resizeScale = 1;

        // downscale by a power of two to about 100 px
        if (options.outHeight > 100
                || options.outWidth > 100) {
            // The exponent is log base 0.5 of 100 divided by the larger side, rounded. For
            // example, 800x600 gives a ratio of 0.125, exponent 3 and scale 8, so the result is
            // 100x75. For 300x200, log(1/3)/log(0.5) is about 1.58, which rounds to 2, so the
            // scale is 4 and the result is 75x50.
            resizeScale = (int) Math.pow(
                    2.0,
                    (int) Math.round(Math.log(100.0
                            / Math.max(options.outHeight, options.outWidth))
                            / Math.log(0.5)));
        }

        // Decode bitmap with inSampleSize set
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = resizeScale;
        final InputStream newStream = getContentResolver().openInputStream(
                selectedUri);
        try {
            return BitmapFactory.decodeStream(newStream, null, decodeOptions);
        } finally {
            closeQuietly(newStream);
        }
    }

    /**
     * Flips the delete button between visible and gone, with the left_in or left_out animation to
     * match.
     */
    private void toggleDeleteButton() {
        // Check if button visible
        if (this.deleteRoleButton.getVisibility() == View.VISIBLE) {
            // Hide
            this.deleteRoleButton.setVisibility(View.GONE);
            this.deleteRoleButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
        } else {
            this.deleteRoleButton.setVisibility(View.VISIBLE);
            this.deleteRoleButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
        }
    }

    /**
     * Leaves edit mode and hides the soft keyboard, using the role edit field's window token.
     */
    final void closeEditMode() {
        this.toggleEditMode();
        // dismiss keyboard
        InputMethodManager mgr = (InputMethodManager) RoleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(roleEdit.getApplicationWindowToken(), 0);
    }

    /**
     * Both switchers move forward together and must stay in step; the delete button is toggled
     * with them. editToggleView is hidden while the role edit field is showing.
     */
    private void toggleEditMode() {
        this.roleSwitcher.showNext();
        this.goalSwitcher.showNext();
        this.toggleDeleteButton();

        if (this.editToggleView != null) {
            if (this.roleSwitcher.getCurrentView() == this.roleEdit) {
                this.editToggleView.setVisibility(View.GONE);
            } else {
                this.editToggleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inserts the typed goal under the current role; a returned id greater than 0 means success.
     */
    final void addGoal() {
        // Add goal
        String goalName = this.addGoalEdit.getText().toString();
        if (ActivityHelper.isEmpty(goalName)) {
            ActivityHelper.showToast(this, getString(R.string.role_activity__empty_goal));
        } else {
            // Insert goal for this role
            long id = GoalQueries.insertGoal(this.roleRepo.getDatabase(), this.roleId, goalName);
            if (id > 0) {
                onGoalAdded();
            } else {
                ActivityHelper.showToast(this, getString(
                        R.string.role_activity__couldnt_add_goals));
            }
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    /**
     * Asks the user to confirm a hard delete after the normal goal delete failed, with separate
     * listeners for cancel and confirm.
     */
    private void confirmHardDelete() {
        String message = getString(R.string.role_activity__dlg_hard_delete_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.role_activity__dlg_hard_delete_cancel),
                new HardDeleteCancelListener(this));
        builder.setPositiveButton(getString(R.string.role_activity__dlg_hard_delete),
                new HardDeleteConfirmListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}

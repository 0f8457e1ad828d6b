/*
 * Runs a role picker that returns the chosen role as a result Intent with filter type
 * FILTER_BY_ROLES and the role id under "_id". onCreate gets a DbAdapter through getInstance and
 * shows the role list fragment. Selecting a role finishes at once. The save button opens a sheet
 * for adding a role, and submitted text is saved and the list reloaded. The menu item returns -1
 * instead of a role.
 */
package com.dravinix.sevenhabits.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import unnamed.AddRoleBottomSheet;
import unnamed.AnimRes;
import unnamed.DbAdapter;
import unnamed.DrawableRes;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.ResourceIds;
import unnamed.StringRes;

public final class RoleChooseActivity extends AppCompatActivity
        implements RoleChooserFragment.OnRoleChosenListener, AddRoleBottomSheet.Listener {

    public static final Companion COMPANION = new Companion();
    public static final int DEFAULT_COLUMNS = 8;
    /**
     * Menu.FIRST is 1; the item added with this id returns -1 rather than adding anything.
     */
    public static final int ADD_MENU_ID = Menu.FIRST;

    public DbAdapter database;

    public TextView roleView;

    private void initViews() {
        View findViewById = findViewById(ResourceIds.text_role);
        this.roleView = (TextView) findViewById;
        findViewById(ResourceIds.btn_save).setOnClickListener(v -> onAddRoleClicked(RoleChooseActivity.this, v));
    }

    /**
     * Tags the fragment "roles_fragment" so saveRole can find it and reload it after an insert.
     */
    private void showRolesFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AnimRes.animate_from_right, 0, 0, AnimRes.animate_to_right);
        transaction.r(ResourceIds.root_layout, new RoleChooserFragment(), "roles_fragment");
        transaction.h();
    }

    /**
     * The result code is RESULT_OK on every path, including cancelSelection's -1, so callers must
     * check the id.
     */
    private void finishWithRole(long roleId) {

        Bundle bundle = new Bundle();
        bundle.putString("FTF_FILTER_TYPE", "FILTER_BY_ROLES");
        bundle.putLong("_id", roleId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Wired to the save button in initViews; it opens the add-role sheet and clears the text field
     * instead of saving.
     */
    public static void onAddRoleClicked(final RoleChooseActivity activity, final View view) {
        new AddRoleBottomSheet().H2(activity.getSupportFragmentManager(), "AddRoleBottomSheetDialogFragment");
        TextView roleView = activity.roleView;

        roleView.setText((CharSequence)"");
    }

    /**
     * Blank names show bad_role and return before the insert and before the keyboard is hidden. An
     * id above zero reloads the list fragment; zero or below shows role_not_saved.
     */
    private void saveRole(String name) {
        if (FilterUtils.isNullOrBlank(name)) {
            FilterUtils.showDismissableMessage(this, getString(StringRes.bad_role));
            return;
        }

        String title = name;

        long roleId = database.insertRole(title);

        if (roleId > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("roles_fragment");
            RoleChooserFragment roleChooser = (RoleChooserFragment) fragment;
            roleChooser.reloadRoles();
        } else {
            FilterUtils.showDismissableMessage(this, getString(StringRes.role_not_saved));
        }

        FilterUtils.hideKeyboard(roleView, this);
    }

    public final void cancelSelection() {
        finishWithRole(-1L);
    }

    @Override
    public void onRoleChosen() {
        new AddRoleBottomSheet().H2(getSupportFragmentManager(), "AddRoleBottomSheetDialogFragment");
        roleView.setText((CharSequence)"");
    }

    @Override
    public void onTextSubmitted(String text) {
        saveRole(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.applyLocale(this);

        // Uses the goal chooser's layout, which supplies the toolbar, role text field, save button
        // and root_layout container used below.
        setContentView(LayoutRes.activity_goal_chooser);

        this.database = DbAdapter.getInstance(this);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.r(true);

        ActionBar supportActionBar2 = this.getSupportActionBar();
        supportActionBar2.u(DrawableRes.ic_close);

        this.initViews();

        this.showRolesFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The item carries the clear-filter title and always shows in the action bar;
        // onOptionsItemSelected maps it to cancelSelection.
        menu.add(/*groupId:*/0, ADD_MENU_ID, Menu.NONE,
                /*title=*/getString(StringRes.filter_list__clear_filter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home finishes without calling setResult, so the caller gets RESULT_CANCELED. There is no
        // return here, so the later checks still run.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        if (item.getItemId() == ADD_MENU_ID) {
            this.cancelSelection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRoleSelected(long roleId, String name) {
        finishWithRole(roleId);
    }

    public static final class Companion {
    }

}

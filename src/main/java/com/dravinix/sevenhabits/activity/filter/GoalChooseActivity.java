/*
 * Runs a goal picker that returns its choice to the calling screen as a result Intent. onCreate
 * opens the database and shows the goal list fragment. From there the user either picks a goal,
 * which finishes the activity, or asks to add one. That shows the role list and then, once a role
 * is selected, a goal form for that role. Every finishing path sets RESULT_OK, with filter type
 * FILTER_BY_GOALS and the goal id under "_id".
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

import unnamed.AddGoalFragment;
import unnamed.AddRoleBottomSheet;
import unnamed.AnimRes;
import unnamed.CommentSink;
import unnamed.DbAdapter;
import unnamed.DrawableRes;
import unnamed.FilterUtils;
import unnamed.GoalRepository;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.ResourceIds;
import unnamed.StringRes;

public final class GoalChooseActivity extends AppCompatActivity
        implements GoalChooserFragment.OnGoalChosenListener,
                   RoleChooserFragment.OnRoleChosenListener,
                   CommentSink,
                   AddRoleBottomSheet.Listener {

    public static final Companion COMPANION = new Companion();
    public static final int DEFAULT_COLUMNS = 8;

    public static final int ADD_MENU_ID = 1;

    /**
     * Opened in onCreate and used by saveRole and saveGoal, so neither may run before onCreate.
     */
    public DbAdapter database;

    public TextView roleView;

    private void initViews() {
        View findViewById = findViewById(ResourceIds.text_role);
        this.roleView = (TextView) findViewById;
        findViewById(ResourceIds.btn_save).setOnClickListener(v -> onSaveClicked(GoalChooseActivity.this, v));
    }

    public static void onSaveClicked(final GoalChooseActivity activity, final View view) {
        TextView roleText = activity.findViewById(ResourceIds.text_role);
        activity.saveRole(roleText.getText().toString());
    }

    /**
     * Blank names are rejected with a message before any insert. An id above zero counts as
     * success and makes the fragment tagged "roles_fragment", the tag showRolesFragment uses,
     * reload its list. Zero or below shows role_not_saved. The keyboard is hidden after either
     * outcome, but not on the blank path, which returns early.
     */
    public final void saveRole(final String name) {
        if (FilterUtils.isNullOrBlank(name)) {
            FilterUtils.showDismissableMessage(this, getString(StringRes.bad_role));
            return;
        }
        long id = this.database.insertRole(name);
        if (id > 0L) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("roles_fragment");
            ((RoleChooserFragment) fragment).reloadRoles();
        }
        else {
            FilterUtils.showDismissableMessage(this, getString(StringRes.role_not_saved));
        }
        FilterUtils.hideKeyboard(roleView, this);
    }

    /**
     * Returns -1 as the goal id with RESULT_OK still set, so callers can tell a cancel only by the
     * id.
     */
    public final void cancelSelection() {
        finishWithGoal(-1L);
    }

    public final void popFragment() {
        getSupportFragmentManager().W0();
    }

    /**
     * Reached from the goal list rows; the top row, given ALL_GOALS_ID by GoalChooserFragment,
     * finishes with id 0.
     */
    @Override
    public void onGoalChosen(final long l) {
        finishWithGoal(l);
    }

    public final void showGoalsFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.b(ResourceIds.root_layout, new GoalChooserFragment(), "goals_fragment");
        transaction.h();
    }

    /**
     * Opens the add-role sheet under a fixed tag and clears the role text field so a new name
     * starts empty.
     */
    @Override
    public void onRoleChosen() {
        new AddRoleBottomSheet().H2(getSupportFragmentManager(), "AddRoleBottomSheetDialogFragment");
        roleView.setText((CharSequence)"");
    }

    /**
     * Enter slides in from the right and pop-exit slides back to the right; 0 means no animation
     * for the exit and pop-enter steps. The tag "roles_fragment" is what saveRole looks up to
     * reload the list.
     */
    public final void showRolesFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AnimRes.animate_from_right, 0, 0, AnimRes.animate_to_right);
        transaction.r(ResourceIds.root_layout, new RoleChooserFragment(), "roles_fragment");
        transaction.f(null);
        transaction.h();
    }

    /**
     * Example: saveGoal inserting goal 12 returns "_id" = 12, while cancelSelection returns -1,
     * both under RESULT_OK.
     */
    public final void finishWithGoal(long goalId) {
        Bundle bundle = new Bundle();
        bundle.putString("FTF_FILTER_TYPE", "FILTER_BY_GOALS");
        bundle.putLong("_id", goalId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    @Override
    public void onTextSubmitted(String text) {
        saveRole(text);
    }

    @Override
    public void onAddGoalRequested() {
        showRolesFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        setContentView(LayoutRes.activity_goal_chooser);

        this.database = new DbAdapter(this);
        this.database.open();

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.r(true);

        final ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.u(DrawableRes.ic_close);

        initViews();

        showGoalsFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(/*groupId */0, ADD_MENU_ID, Menu.NONE,
                 /*title=*/getString(StringRes.menu_add_goal)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home finishes without calling setResult, so the caller gets the platform default
        // RESULT_CANCELED. There is no return here, so the add check and the super call still run
        // for this item.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        if (item.getItemId() == ADD_MENU_ID) {
            this.showRolesFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRoleSelected(long roleId, String name) {
        popFragment();
        showAddGoalFragment(roleId, name);
    }

    @Override
    public void saveGoal(Long roleId, String title) {
        // goalId <= 0 means the save failed: the message is shown and the activity stays open.
        long goalId = GoalRepository.INSTANCE.insertGoal(this.database.getDb(), roleId, title);

        if (goalId <= 0) {
            FilterUtils.showDismissableMessage(this, getString(StringRes.cannot_save_goal));
            return;
        }

        finishWithGoal(goalId);
    }

    /**
     * Uses the same animations as showRolesFragment; the form is built by
     * AddGoalFragment.newInstance from the chosen role's id and name and is tagged
     * "add_goal_fragment".
     */
    public final void showAddGoalFragment(final long role, final String name) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AnimRes.animate_from_right, 0, 0, AnimRes.animate_to_right);
        AddGoalFragment addGoalFragment = AddGoalFragment.newInstance(role, name);
        transaction.r(ResourceIds.root_layout, addGoalFragment, "add_goal_fragment");
        transaction.f(null);
        transaction.h();
    }

    public static final class Companion {
    }

}

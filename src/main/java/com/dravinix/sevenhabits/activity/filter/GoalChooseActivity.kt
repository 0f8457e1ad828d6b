/*
 * Lets the user pick a goal and returns its id to the caller as a FILTER_BY_GOALS result. The
 * screen starts on the goal list. Asking to add a goal swaps in the role list on the back stack.
 * Picking a role pops back to the goal list and opens an add-goal sheet. The name entered there
 * arrives in addGoal, which inserts the goal and finishes with the new id. Roles can be added from
 * the text field or the role sheet through addRole, and clearing the filter returns -1.
 */
package com.dravinix.sevenhabits.activity.filter

import android.content.Intent
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dialog.AddGoalDialogFragment
import com.dravinix.sevenhabits.R
import app.core.AppUtils
import app.core.ThemeManager
import app.action.data.GoalDao
import app.habits.db.HabitsDatabase
import dialog.AddRoleBottomSheetDialogFragment
import goal.GoalRepository

/**
 * Serves as listener for both list fragments, for the goal sheet through GoalRepository, and for
 * the role sheet.
 */
class GoalChooseActivity : AppCompatActivity(),
    GoalChooseFragment.OnGoalChosenListener,
    RoleChooseFragment.OnRoleChosenListener,
    GoalRepository,
    AddRoleBottomSheetDialogFragment.AddRoleListener {

    private lateinit var dbAdapter: HabitsDatabase

    private lateinit var roleView: TextView

    private fun showGoalFragment(roleId: Long, roleName: String) {
        // The add-goal sheet hands the typed name back through addGoal, with the role id.
        val addGoal = AddGoalDialogFragment()
        addGoal.setGoalId(roleId)
        addGoal.setGoalStore(this)
        addGoal.show(supportFragmentManager, "add_goal_fragment")
    }

    /**
     * A blank name returns before the keyboard is hidden. After any insert attempt, success or
     * failure, the keyboard is hidden.
     */
    private fun addRole(roleName: String) {
        if (AppUtils.isBlank(roleName)) {
            val message = getString(R.string.my_roles_activity__cant_save_empty_role)
            AppUtils.showShortToast(this, message)
            return
        }

        if (dbAdapter.addRole(roleName) > 0) {

            val fragmentManager = supportFragmentManager
            // The role field stands over the goal list too; the roles list is reloaded only when shown.
            val fragment = fragmentManager.findFragmentByTag("roles_fragment")
            (fragment as? RoleChooseFragment)?.reloadRoles()
        } else {
            val message = getString(R.string.my_roles_activity__couldnt_add_role)
            AppUtils.showShortToast(this, message)
        }
        AppUtils.hideKeyboard(roleView, this)
    }

    private fun initViews() {
        roleView = findViewById(R.id.role)

        // Reads the role field's text at click time.
        findViewById<View>(R.id.addRoleButton).setOnClickListener {
            addRole(
                (findViewById<View>(R.id.role) as TextView).text.toString()
            )
        }
    }

    private fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Uses add rather than replace, with no back stack, so the goal list is the base that
     * popBackStack returns to.
     */
    private fun showGoalsFragment() {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.add(
            R.id.fragment_container,
            GoalChooseFragment(), "goals_fragment"
        )
        ft.commit()
    }

    /**
     * Because of addToBackStack, both popBackStack in onRoleChosen and the back button bring the
     * goal list back. The custom animation runs on enter and on pop exit.
     */
    private fun showRolesFragment() {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_down_up_in,  // enter
            0, 0,
            R.anim.slide_down_up_out
        )  // pop exit
        ft.replace(
            R.id.fragment_container,
            RoleChooseFragment(), "roles_fragment"
        )
        ft.addToBackStack(null)
        // Start the animated transition.
        ft.commit()
    }

    /**
     * Shared by three paths: a chosen goal, a newly inserted goal, and clearFilter.
     */
    private fun finishWithResult(id: Long) {
        val bundle = Bundle()
        // The caller reads the filter type and _id. An id of -1 clears the filter.
        bundle.putString("FTF_FILTER_TYPE", "FILTER_BY_GOALS")
        bundle.putLong(BaseColumns._ID, id)
        val mIntent = Intent()
        mIntent.putExtras(bundle)
        setResult(RESULT_OK, mIntent)
        finish()
    }

    override fun onRoleNameEntered(roleName: String) {
        addRole(roleName)
    }

    fun clearFilter() {
        finishWithResult(-1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.applyActivityTheme(this)
        setContentView(R.layout.goal_role_choose)

        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        // The action bar is non-null here because the toolbar was set just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        initViews()

        showGoalsFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val clearFilter = menu.add(
            0,
            clearFilterMenuId,
            0,
            getString(R.string.filter_list__clear_filter)
        )
        // The clear-filter action is always shown in the toolbar.
        clearFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (item.itemId == clearFilterMenuId) {
            clearFilter()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pops the role list first, so the goal list is underneath when the sheet opens.
     */
    override fun onRoleChosen(roleId: Long, roleName: String) {
        popBackStack()
        showGoalFragment(roleId, roleName)
    }

    override fun onAddRole() {
        AddRoleBottomSheetDialogFragment().show(
            supportFragmentManager, "AddRoleBottomSheetDialogFragment"
        )
        // Empties the role field after the sheet is shown.
        roleView.text = ""
    }

    /**
     * roleId must be non-null, because the !! throws otherwise. An insert result of 0 or less
     * shows a toast and leaves the screen open.
     */
    override fun addGoal(roleId: Long?, goal: String) {
        val id = GoalDao.insertGoal(
            dbAdapter.database,
            roleId!!, goal
        )
        if (id <= 0) {
            val message = getString(R.string.role_activity__couldnt_add_goals)
            AppUtils.showShortToast(this, message)
            return
        }
        // Finishes only when the insert succeeded.
        finishWithResult(id)
    }

    override fun onAddGoal() {
        showRolesFragment()
    }

    companion object {
        private val clearFilterMenuId = 1
    }

    /**
     * An existing goal is returned as-is.
     */
    override fun onGoalChosen(goalId: Long) {
        finishWithResult(goalId)
    }
}

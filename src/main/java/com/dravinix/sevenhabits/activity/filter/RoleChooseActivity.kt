/*
 * Lets the user pick a role and returns its id to the caller as a FILTER_BY_ROLES result. onCreate
 * opens the database and shows the role list fragment under the tag "roles_fragment". Choosing a
 * role finishes with its id, and the clear-filter action finishes with -1. Both the add button and
 * the fragment's onAddRole open the role sheet. The sheet's name comes back through
 * onRoleNameEntered to addRole, which inserts the role and reloads the list.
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
import com.dravinix.sevenhabits.R
import app.core.AppUtils
import app.core.ThemeManager
import app.habits.db.HabitsDatabase
import dialog.AddRoleBottomSheetDialogFragment

class RoleChooseActivity : AppCompatActivity(),
    RoleChooseFragment.OnRoleChosenListener,
    AddRoleBottomSheetDialogFragment.AddRoleListener {

    private lateinit var dbAdapter: HabitsDatabase

    private lateinit var roleView: TextView

    /**
     * A blank name returns early with a toast. On success, the list is found by the tag set in
     * showRolesFragment and reloaded, and that cast needs the fragment to be present. The keyboard
     * is hidden after either insert outcome.
     */
    private fun addRole(roleName: String) {
        if (AppUtils.isBlank(roleName)) {
            val message = getString(R.string.my_roles_activity__cant_save_empty_role)
            AppUtils.showShortToast(this, message)
            return
        }

        if (dbAdapter.addRole(roleName) > 0) {
            val fragmentManager = supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag("roles_fragment")
            (fragment as RoleChooseFragment).reloadRoles()
        } else {
            val message = getString(R.string.my_roles_activity__couldnt_add_role)
            AppUtils.showShortToast(this, message)
        }
        AppUtils.hideKeyboard(roleView, this)
    }

    private fun initViews() {
        roleView = findViewById(R.id.role)

        // Opens the sheet instead of reading the field, then clears the field.
        findViewById<View>(R.id.addRoleButton).setOnClickListener {
            AddRoleBottomSheetDialogFragment().show(
                supportFragmentManager,
                "AddRoleBottomSheetDialogFragment"
            )
            roleView.text = ""
        }
    }

    /**
     * Uses replace without a back stack, so back leaves the activity rather than the list.
     */
    private fun showRolesFragment() {
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_down_up_in, 0, 0,
            R.anim.slide_down_up_out
        )
        ft.replace(
            R.id.fragment_container,
            RoleChooseFragment(), "roles_fragment"
        )
        // Start the animated transition.
        ft.commit()
    }

    /**
     * Uses the same keys as the goal picker. An id of -1 comes only from clearFilter.
     */
    private fun finishWithResult(id: Long) {
        val bundle = Bundle()
        bundle.putString("FTF_FILTER_TYPE", "FILTER_BY_ROLES")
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

        dbAdapter = HabitsDatabase.open(this)

        val myToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        // The action bar is non-null because the toolbar was set just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        initViews()

        showRolesFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val clearFilter = menu.add(
            0,
            clearFilterMenuId,
            0,
            getString(R.string.filter_list__clear_filter)
        )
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
     * Only the id goes into the result, and roleName is not passed on.
     */
    override fun onRoleChosen(id: Long, roleName: String) {
        finishWithResult(id)
    }

    override fun onAddRole() {
        AddRoleBottomSheetDialogFragment().show(
            supportFragmentManager,
            "AddRoleBottomSheetDialogFragment"
        )
        roleView.text = ""
    }

    companion object {
        /**
         * This is the only item the activity adds to the menu.
         */
        private val clearFilterMenuId = 1
    }
}

/*
 * Shows the user's roles in a list that can be reordered by dragging, and lets the user add a
 * role, delete one from a popup menu, or open its details screen. onCreate binds the layout, opens
 * the HabitsDatabase and sets up the list, buttons, fade timer and ad container. onResume reloads
 * every role from the database each time the screen returns. Roles go from loadRoles through
 * showRoles into one RoleAdapter, which is created once; later loads only replace its list.
 * Dragging writes new positions through moveRole, and menu or radio-button sorting reloads, sorts
 * in memory, and shows the sort bar for a while.
 */
package com.dravinix.sevenhabits.activity.role

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.RoleDao
import app.binding.AddRoleCardBinding
import app.binding.AdViewBinding
import app.binding.MyRolesBinding
import app.binding.MyRolesContentBinding
import app.binding.SortButtonsBinding
import app.core.AppUtils
import app.core.ViewUtils
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import app.model.Role
import app.position.RolePositions

import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.data.NotDoneActionsExistException
import com.dravinix.sevenhabits.data.NotReachedGoalsExistException
import com.dravinix.sevenhabits.utils.MyApplication
import com.squareup.picasso.Picasso

import transform.RoundedTransformation

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator

import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder

import java.io.File

class MyRolesActivity : BaseDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyRolesBinding.inflate(layoutInflater)
        val view = binding.root
        contentBinding = binding.content
        buttonsBinding = binding.addButtons
        sortButtonsBinding = contentBinding.sortButtons
        adViewBinding = contentBinding.adView

        setContentView(view)

        // The open database is shared by every load, insert, delete, move and purchase lookup in
        // this activity.
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        // Order matters: setupRecyclerView creates layoutManager, dropDownManager and sortBar, and
        // setupFadeTimer creates hideSortBarTask, all of which later calls dereference without
        // null checks.
        setupRecyclerView()
        setupButtons()
        setupFadeTimer()
        setupAds()
    }


    override fun getDefaultMenuItemId(): Int = R.id.NAV_MY_ROLES

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The state is only kept here; onResume applies it once the roles have been reloaded.
        listState = savedInstanceState.getParcelable(KEY_LIST_STATE)
    }

    override fun onResume() {
        super.onResume()
        // Reloading before restoring gives the layout manager items to scroll to. Clearing
        // listState afterwards stops a later resume from jumping back to an old scroll position.
        reloadRoles()

        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState)
        }

        listState = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        listState = layoutManager.onSaveInstanceState()
        outState.putParcelable(KEY_LIST_STATE, listState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val sort = menu.addSubMenu(getString(R.string.my_roles_activity__menu_menu))
        // The submenu shows as an always-visible icon. Its two items use the ids that
        // onOptionsItemSelected matches.
        MenuItemCompat.setShowAsAction(sort.item, MenuItem.SHOW_AS_ACTION_ALWAYS)
        sort.item.icon = resources.getDrawable(R.drawable.menu_overflow_white)
        sort.add(0, MENU_ITEM_SORT_NAME, 0, getString(R.string.my_roles_activity__menu_sort_name))
        sort.add(0, MENU_ITEM_SORT_MOVE, 0, getString(R.string.my_roles_activity__menu_sort_drag_position))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This runs for every selected item, including ones passed on to super.
        refreshApplication()
        return when (item.itemId) {
            MENU_ITEM_SORT_NAME -> {
                sortByName()
                true
            }
            MENU_ITEM_SORT_MOVE -> {
                sortByDrag()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Switches reverse ordering when a sort radio button is clicked
     */
    fun onSortRadioClick(v: View) {
        // Any radio button other than reverseSort turns reverse order off. The list is then
        // reloaded and sorted again with the current sortMode.
        reverseSort = (v as RadioButton).id == R.id.reverseSort
        refreshSortedRoles()
    }

    private fun onRoleOpened(roleContainer: View, roleId: Long, roleName: String) {
        refreshApplication()
        openRoleDetails(roleContainer, roleId, roleName)
    }

    private fun showRoleMenu(view: View, roleId: Long, position: Int) {
        val popup = PopupMenu(this, view)
        val menu = popup.menu
        // Item id 1 is the only entry added, so the "Unknown command" toast is reached only for
        // other ids.
        menu.add(0, 1, 0, getString(R.string.my_roles_activity__quick_action_delete))
        popup.show()
        popup.setOnMenuItemClickListener { item ->
            refreshApplication()
            if (item.itemId == 1) {
                deleteRole(roleId, position)
                return@setOnMenuItemClickListener true
            }
            AppUtils.showShortToast(this, "Unknown command")
            false
        }
    }

    /**
     * fromPos and toPos here are stored position values, not adapter indexes. The reload then
     * replaces the adapter's list with the order now in the database.
     */
    private fun moveRole(fromId: Long, fromPos: Int, toPos: Int) {
        RolePositions.moveRole(dbAdapter.database, fromId, fromPos, toPos)
        reloadRoles()
    }


    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        contentBinding.recycler.layoutManager = layoutManager
        dropDownManager = RecyclerViewDragDropManager()
        sortBar = findViewById<View>(R.id.rolesSortBar)
    }

    private fun setupButtons() {
        val addButton: View = findViewById<View>(R.id.addRoleButton)
        addButton.setOnClickListener { view -> onAddClicked(view) }
        findViewById<View>(R.id.expandEditButton)
                .setOnClickListener { view -> showExpandedEditor(addButton, view) }
    }

    private fun showExpandedEditor(addButton: View, expandButton: View) {
        val dlg = Dialog(this, R.style.CustomDialogTheme)
        dlg.setContentView(R.layout.dlg_role_expanded)
        val edit = dlg.findViewById<EditText>(R.id.dlgAddRoleEdit)
        // The dialog starts with whatever is already typed in the inline role field.
        edit.text = buttonsBinding.roleEdit.text
        dlg.findViewById<View>(R.id.clearButton)
                .setOnClickListener { onClearClicked(edit, addButton, dlg) }
        // Replaces the add button's listener while the dialog is open: it saves through
        // onDoneClicked, and onAddClicked is back once the dialog is gone.
        addButton.setOnClickListener { onDoneClicked(addButton, dlg, edit) }
        dlg.setOnDismissListener { addButton.setOnClickListener { view -> onAddClicked(view) } }
        dlg.show()
    }

    private fun setupAds() {
        // The purchase lookup reads from the database that onCreate opened.
        adHelper = PurchaseDao(dbAdapter.database)

        // While a purchase is active, the ad container is hidden.
        if (adHelper!!.activePurchases.isNotEmpty()) {
            ViewUtils.hide(adViewBinding.adView)
        }
    }

    private fun setupFadeTimer() {
        // The animation fades from fully opaque to transparent over 1000 ms. It is built once, and
        // the posted task reuses it each time the sort bar hides.
        val animFade = AlphaAnimation(1.0f, 0.0f)
        animFade.duration = 1000
        hideSortBarTask = Runnable { runFadeOut(animFade) }
    }

    /**
     * Save edited role
     */
    private fun onDoneClicked(addButton: View, dlg: Dialog, edit: EditText) {
        // The dialog text is copied into roleEdit before saving, because saveNewRole reads only
        // roleEdit. Cancelling the dialog also fires its dismiss listener, which puts onAddClicked
        // back on the add button.
        hideKeyboard(addButton)
        dlg.cancel()
        buttonsBinding.roleEdit.text = edit.text
        saveNewRole()
    }

    /**
     * Copy the dialog text back to the role field and close the dialog
     */
    private fun onClearClicked(edit: EditText, view: View, dlg: Dialog) {
        buttonsBinding.roleEdit.text = edit.text
        hideKeyboard(view)
        dlg.cancel()
    }

    /**
     * Save entered role
     */
    private fun onAddClicked(view: View?) {
        // The clicked view is not used; the role name always comes from roleEdit.
        refreshApplication()
        saveNewRole()
    }

    private fun reloadRoles() {
        showRoles(loadRoles())
    }


    private fun refreshApplication() {
        (this@MyRolesActivity.application as MyApplication).refreshState()
    }

    /**
     * Holders are recycled, so roleId is set again on every bind. The click handlers read roleId
     * and adapterPosition at click time, not at bind time.
     */
    private inner class RoleViewHolder(itemView: View) : AbstractDraggableItemViewHolder(itemView), View.OnClickListener {
        var roleId: Long = 0
        val nameView: TextView
        val countView: TextView
        val imageView: ImageView
        val container: RelativeLayout
        val moreButton: View
        override fun onClick(v: View) {
            // The image view is passed on as the shared element for the transition into the
            // details screen.
            onRoleOpened(imageView, roleId, nameView.toString())
        }

        init {
            nameView = itemView.findViewById(R.id.roleName)
            countView = itemView.findViewById<View>(R.id.goalCount) as TextView
            imageView = itemView.findViewById<View>(R.id.roleItemImg) as ImageView
            container = itemView.findViewById<View>(R.id.roleItemContainer) as RelativeLayout
            container.setOnClickListener(this)
            moreButton = itemView.findViewById(R.id.moreThreeDots)
            moreButton.setOnClickListener { view -> showRoleMenu(view, roleId, adapterPosition) }
        }
    }

    /**
     * The adapter owns a mutable copy of the roles. Stable ids taken from role.id let RecyclerView
     * follow each role across moves and full refreshes.
     */
    private inner class RoleAdapter(private val context: Context, private var roles: MutableList<Role>) : RecyclerView.Adapter<RoleViewHolder>(), DraggableItemAdapter<RoleViewHolder> {

        init {
            setHasStableIds(true)
        }

        fun bindRole(holder: RoleViewHolder, position: Int) {
            val role = roles[position]
            holder.roleId = role.id
            holder.nameView.text = role.name
            holder.countView.text = role.capacity.toString()
            // role.description is treated as a file path to the role image. When it is null, only
            // the gray placeholder drawable is loaded.
            val imagePath = role.description
            if (imagePath != null) {
                val image = File(imagePath)
                val pic = Picasso.get().load(image)
                // fit with centerCrop scales the file to the image view's size, and the
                // placeholder shows while Picasso loads it.
                pic
                        .centerCrop()
                        .fit()
                        .transform(RoundedTransformation(15, 0))
                        .placeholder(R.drawable.role_gray)
                        .into(holder.imageView)
            } else {
                Picasso.get().load(R.drawable.role_gray).into(holder.imageView)
            }
        }

        fun addRole(role: Role) {
            roles.add(role)
            // The role is appended at the end, so the inserted index is the new last index. For
            // example, with 3 roles it goes to index 3.
            notifyItemInserted(roles.size - 1)
        }

        /**
         * position is the adapter index captured when the popup item was clicked.
         */
        fun removeRole(position: Int) {
            roles.removeAt(position)
            notifyItemRemoved(position)
        }

        fun replaceRoles(roles: List<Role>) {
            // Copying the list means later changes to the caller's list do not reach the adapter.
            // Every row is then redrawn.
            this.roles = ArrayList(roles)
            notifyDataSetChanged()
        }

        /* RecyclerView.Adapter impl */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.my_role_item, parent, false)
            return RoleViewHolder(v)
        }

        override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
            bindRole(holder, position)
        }

        override fun getItemCount(): Int {
            return roles.size
        }

        override fun getItemId(position: Int): Long {
            return roles[position].id
        }

        /* DraggableItemAdapter impl */
        override fun onMoveItem(fromPos: Int, toPos: Int) {
            // The stored orders are read before the list is changed, because removeAt shifts
            // indexes. For example, moving from index 0 (position 10) to index 2 (position 30)
            // moves the role in the list and calls moveRole with 10 and 30. moveRole also reloads
            // and replaces roles before the move is reported.
            val id = getItemId(fromPos)
            val fromOrder = roles[fromPos].position
            val toOrder = roles[toPos].position
            roles.add(toPos, roles.removeAt(fromPos))
            moveRole(id, fromOrder, toOrder)
            notifyItemMoved(fromPos, toPos)
        }

        override fun onItemDragStarted(position: Int) {
            // Every row is rebound when a drag starts and again when it finishes.
            notifyDataSetChanged()
        }

        override fun onGetItemDraggableRange(holder: RoleViewHolder, position: Int): ItemDraggableRange? {
            // Returning null sets no range limit, so a role may be dragged to any row.
            return null
        }

        override fun onCheckCanDrop(xRel: Int, yRel: Int): Boolean {
            return true
        }

        override fun onCheckCanStartDrag(holder: RoleViewHolder, position: Int, xRel: Int, yRel: Int): Boolean {
            // A drag starts only when the touch lands on the three-dots button, so that button
            // also works as the drag handle.
            return isDropAllowed(holder, position, xRel, yRel)
        }

        override fun onItemDragFinished(fromPos: Int, toPos: Int, success: Boolean) {
            notifyDataSetChanged()
        }

        private fun isDropAllowed(holder: RoleViewHolder, position: Int, xRel: Int, yRel: Int): Boolean {
            val container = holder.container
            // xRel and yRel are relative to the item view. The container's offset plus its
            // translation, rounded with +0.5 then truncated, is subtracted to get coordinates
            // inside the container. For example, xRel 120, left 16 and translationX 3.6 give 120 -
            // (16 + 4) = 100. That point is then checked against the more button with
            // AppUtils.isPointInView.
            val x = (xRel
                    - (container.left + (container.translationX + 0.5f).toInt()))
            val y = (yRel
                    - (container.top + (container.translationY + 0.5f).toInt()))
            return AppUtils.isPointInView(holder.moreButton, x, y)
        }

    }

    /**
     * Without fillAfter, an alpha animation lets the view return to full opacity when it ends, so
     * the bar is set to GONE once the fade finishes.
     */
    class FadeOutListener(private val activity: MyRolesActivity) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            activity.sortBar!!.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    private fun saveNewRole() {
        val name = buttonsBinding.roleEdit.text.toString()
        // A blank name only shows a toast; nothing is written and the field keeps its text.
        if (AppUtils.isBlank(name)) {
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__cant_save_empty_role))
            return
        }
        // addRole returns the new row id; any value of 0 or less is treated as failure.
        val id: Long = dbAdapter.addRole(name)
        if (id > 0) {
            // The pre-insert itemCount equals the index the new role is about to take.
            contentBinding.recycler.scrollToPosition(adapter!!.itemCount)
            val role = RoleDao.getRole(id, dbAdapter.database)
            adapter!!.addRole(role)
            buttonsBinding.roleEdit.text?.clear()
            // A count of 1 right after the append means the list was empty before, so the empty
            // view is hidden.
            if (adapter!!.itemCount == 1) {
                setEmptyVisible(false)
            }
        } else {
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__couldnt_add_role))
        }
    }

    private fun deleteRole(roleId: Long, position: Int) {
        // Ids of 0 or less are rejected before the database is touched.
        if (roleId <= 0) {
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__cant_delete) + roleId)
            return
        }
        val deleted: Int
        // RoleDao.deleteRole can throw when the role still has unfinished actions or unreached
        // goals. In that case a dialog explains the reason and the list stays unchanged.
        deleted = try {
            RoleDao.deleteRole(dbAdapter.database, roleId)
        } catch (dane: NotDoneActionsExistException) {
            val errorMsg = getString(R.string.my_roles_activity__goal_has_unfinished_actions)
            showErrorDialog(errorMsg)
            return
        } catch (ngee: NotReachedGoalsExistException) {
            val errorMsg = getString(R.string.my_roles_activity__role_has_unreached_goals)
            showErrorDialog(errorMsg)
            return
        }
        // The row is removed from the adapter only when the database reports at least one deleted
        // row. The empty view appears once the last role is gone.
        if (deleted > 0) {
            adapter!!.removeRole(position)
            val itemCount = adapter!!.itemCount
            if (itemCount == 0) {
                setEmptyVisible(true)
            }
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__deleted_successfully))
        } else {
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__cant_delete) + roleId)
        }
    }

    private fun openRoleDetails(roleImage: View, roleId: Long, roleName: String) {
        if (roleId <= 0) {
            AppUtils.showShortToast(this, getString(R.string.my_roles_activity__cant_edit) + roleId)
            return
        }
        val details = Intent(this, RoleScrollingActivity::class.java)
        // The details screen receives the role id under the "_id" extra key.
        details.putExtra("_id", roleId)
        // The shared-element transition pairs the image view with its own transitionName.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, Pair.create(roleImage, roleImage.transitionName))
        startActivity(details, options.toBundle())
    }

    private fun showErrorDialog(errorMsg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(errorMsg)
        builder.setPositiveButton(getString(R.string.my_roles_activity__dlg_cant_delete_role_ok)) { dialog, _ -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun setEmptyVisible(show: Boolean) {
        if (show) findViewById<View>(R.id.empty).visibility = View.VISIBLE else findViewById<View>(R.id.empty).visibility = View.GONE
    }

    private fun showRoles(roles: MutableList<Role>) {
        // The empty view is shown exactly when the loaded list has no roles.
        setEmptyVisible(roles.size == 0)
        val adapterX = adapter
        // After the first call, only the adapter's list is replaced. This keeps the divider
        // decoration and drag wiring from being added more than once.
        if (adapterX != null) {
            adapterX.replaceRoles(roles)
        } else {
            adapter = RoleAdapter(this, roles)
            val wrappedAdapter = dropDownManager.createWrappedAdapter(adapter!!) // wrap for dragging
            val animator = DraggableItemAnimator()
            val recyclerView = contentBinding.recycler
            // The wrapped adapter, not RoleAdapter itself, must be set, or the drag-drop manager
            // gets no touch handling.
            recyclerView.adapter = wrappedAdapter  // requires *wrapped* adapter
            recyclerView.itemAnimator = animator
            val divider = ContextCompat.getDrawable(this, R.drawable.recycler_divider_h)
            recyclerView.addItemDecoration(SimpleListDividerDecorator(divider, true))
            dropDownManager.attachRecyclerView(recyclerView)
        }
    }

    private fun refreshSortedRoles() {
        sortBar!!.visibility = View.VISIBLE
        // Removing any pending hide restarts the timer. Two sorts 2 s apart hide the bar 3 s after
        // the second sort, not the first.
        handler.removeCallbacks(hideSortBarTask!!)
        // Each sort reloads from the database and sorts the fresh list in memory, so nothing is
        // written back.
        val roles = loadRoles()
        showRoles(sortMode.sortRoles(roles, reverseSort))
        scheduleSortBarHide()
    }

    private fun scheduleSortBarHide() {
        handler.postDelayed(hideSortBarTask!!,
                AUTOHIDE_MILLIS.toLong())
    }

    private fun sortByDrag() {
        val msg = getString(R.string.my_roles_activity__sorted_by_drag)
        AppUtils.showShortToast(this, msg)
        sortMode = SortMode.DRAG
        refreshSortedRoles()
    }

    private fun sortByName() {
        val msg = getString(R.string.my_roles_activity__sorted_by_name)
        AppUtils.showShortToast(this, msg)
        sortMode = SortMode.NAME
        refreshSortedRoles()
    }

    private fun runFadeOut(animFade: AlphaAnimation) {
        // The listener is attached again on every run before the shared animation starts.
        animFade.setAnimationListener(FadeOutListener(this))
        sortBar!!.startAnimation(animFade)
    }

    /**
     * Column indexes are looked up once per query. An empty cursor skips the loop and returns an
     * empty list. The cursor is closed in both cases.
     */
    private fun loadRoles(): MutableList<Role> {
        val c = dbAdapter.queryRolesWithGoalCounts()
        val roles: MutableList<Role> = ArrayList()
        if (c.moveToFirst()) {
            val idIndex = c.getColumnIndex("_id")
            val nameIndex = c.getColumnIndex("name")
            val countIndex = c.getColumnIndex("_count")
            val imageIndex = c.getColumnIndex("image")
            val positionIndex = c.getColumnIndex("position")
            do {
                val id = c.getLong(idIndex)
                val name = c.getString(nameIndex)
                val count = c.getInt(countIndex)
                val image = c.getString(imageIndex)
                val position = c.getInt(positionIndex)
                // position is read from the query and set after construction, and DRAG sorting
                // depends on it.
                val role = Role(id, name, image, count)
                role.position = position
                roles.add(role)
            } while (c.moveToNext())
        }
        c.close()
        return roles
    }

    /**
     * The keyboard is hidden through the window token of whatever view is passed in.
     */
    private fun hideKeyboard(addButton: View) {
        (getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                addButton.applicationWindowToken, 0)
    }

    /**
     * Both modes sort the given list in place and return that same list.
     */
    private enum class SortMode {
        NAME {
            private fun compareByName(reverse: Boolean, a: Role, b: Role): Int {
                // reverse swaps the compared roles, which gives a descending, case-insensitive
                // order, so "b" comes before "Apple".
                return if (reverse) b.name.compareTo(a.name, ignoreCase = true) else a.name.compareTo(b.name, ignoreCase = true)
            }

            override fun sortRoles(roles: MutableList<Role>,
                                   reverse: Boolean): MutableList<Role> {
                roles.sortWith { a, b -> compareByName(reverse, a, b) }
                return roles
            }
        },
        DRAG {
            private fun compareByDrag(a: Role, b: Role): Int {
                // Equal positions give 0, so the comparator stays consistent in both directions.
                return a.position.compareTo(b.position)
            }

            override fun sortRoles(roles: MutableList<Role>,
                                   reverse: Boolean): MutableList<Role> {
                // Stored positions are sorted ascending first, then reversed when asked. For
                // example, positions 3, 1 and 2 become 1, 2, 3, or 3, 2, 1 in reverse.
                roles.sortWith { a, b -> compareByDrag(a, b) }
                if (reverse) {
                    roles.reverse()
                }
                return roles
            }
        };

        abstract fun sortRoles(roles: MutableList<Role>,
                               reverse: Boolean): MutableList<Role>
    }

    private lateinit var dbAdapter: HabitsDatabase
    private var adHelper: PurchaseDao? = null

    private var sortBar: View? = null
    private var reverseSort = false

    private lateinit var binding: MyRolesBinding
    private lateinit var contentBinding: MyRolesContentBinding
    private lateinit var buttonsBinding: AddRoleCardBinding
    /**
     * This binding is assigned in onCreate but not read anywhere else in this class.
     */
    private var sortButtonsBinding: SortButtonsBinding? = null
    private lateinit var adViewBinding: AdViewBinding

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var dropDownManager: RecyclerViewDragDropManager
    private var adapter: RoleAdapter? = null
    /**
     * This holds the layout manager's scroll state between onRestoreInstanceState and the next
     * onResume.
     */
    private var listState: Parcelable? = null

    private var hideSortBarTask: Runnable? = null
    /**
     * DRAG is the default, so roles first appear sorted by stored position once the user picks a
     * sort.
     */
    private var sortMode = SortMode.DRAG

    /**
     * The handler is created during construction on the main thread, so the posted hide task runs
     * on the UI thread.
     */
    private val handler: Handler = Handler()

    companion object {
        // The sort bar hides this many milliseconds after the last sort, then fades for another
        // 1000 ms.
        private const val AUTOHIDE_MILLIS = 3000
        private const val MENU_ITEM_SORT_NAME = 1
        private const val MENU_ITEM_SORT_MOVE = 2
        private const val KEY_LIST_STATE = "listState"
    }
}

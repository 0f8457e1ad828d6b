/*
 * Shows a four-square board of actions with one list per square, a detail panel for the selected
 * action, and a quick-add bar. onCreate opens the database and reads the launch extras into
 * square, filter and date state. It then wires the listeners and hides the banner when a purchase
 * is active. refreshList loads each square through ActionQueries, and setupSquareList stores every
 * list and adapter in actionsBySquare and adaptersBySquare, keyed by square number. Clicking an
 * item sets actionId and then loads or views the action, depending on stateCycle, which the expand
 * menu button advances through toggleDetails. Marking an action done or quick-adding one edits the
 * cached list in place and notifies its adapter, instead of reloading all four squares.
 */
package com.dravinix.sevenhabits.activity.action

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.view.ActionProvider
import androidx.core.view.MenuItemCompat

import com.dravinix.sevenhabits.R

import com.google.common.base.Optional

import app.binding.ActionItemBinding
import app.binding.FirstThingsBinding

import app.habits.db.HabitsDatabase

import filter.ActionFilter

import app.model.Action

import app.priority.PriorityIndicators

import app.database.PurchaseDao

import app.action.data.ActionQueries

import app.ui.action.ActionAddedListener
import app.ui.action.QuickAddController
import app.ui.action.WeekdayNames

import app.core.AppUtils
import app.core.ViewUtils

class FirstThingsActivity : AbstractActionsActivity<FirstThingsBinding>(), ActionAddedListener {

    /**
     * Read from the launch extras; when true, onCreate focuses the quick-add input after a 100 ms
     * delay.
     */
    private var fromWidget = false

    /**
     * Read from the launch extras; while true, onStart calls requestPassword every time the
     * activity starts.
     */
    private var checkPassword = false

    private lateinit var firstThingsBinding: FirstThingsBinding

    private lateinit var quickAddAction: QuickAddController

    /**
     * Shared by toggleDetails, which reads and then advances it, and by itemClickListener, which
     * reads it to choose between viewing and loading an action.
     */
    private val stateCycle = StateCycle()

    /**
     * Created without a Looper argument while the activity is constructed, so the runnables posted
     * in onCreate run on that same thread.
     */
    private val handler = Handler()

    /**
     * The id argument is what SquareAdapter.getItemId returns, which is the action's database id
     * rather than the row position. In the second or third layout state the action is opened with
     * viewAction; otherwise loadAction fills the detail panel.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { _, _, _, id ->
        vibrateIfEnabled()
        actionId = id
        if (stateCycle.isThirdState || stateCycle.isSecondState) {
            viewAction()
        } else {
            loadAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstThingsBinding = FirstThingsBinding.inflate(layoutInflater)
        setContentView(firstThingsBinding.rootView)

        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        val service = getSystemService(Context.VIBRATOR_SERVICE)
        vibrator = service as Vibrator
        inflater = LayoutInflater.from(this)

        // Square 2 is preselected in quick add when no extras or no square_id extra were passed.
        var knownSquareId = 2

        val extras = intent.extras
        if (extras != null) {
            knownSquareId = extras.getInt("square_id", 2)
            fromWidget = extras.getBoolean("fromWidget", false)
            checkPassword = extras.getBoolean("checkPassword", false)
            // getLong returns 0 for a missing key, so only a positive goal_id selects the goal
            // filter, and that filter then takes priority over the FTF_FILTER_* extras.
            val goalId = extras.getLong("goal_id")
            if (goalId > 0L) {
                filterType = Optional.of("FILTER_BY_GOALS")
                filterValue = Optional.of(goalId)
            } else {
                val filterTypeString = extras.getString("FTF_FILTER_TYPE")
                filterType = Optional.fromNullable(filterTypeString)
                // getLong returns a primitive, 0 when the key is missing, so the Optional built
                // from it is present in every case.
                val filterValueLong = extras.getLong("FTF_FILTER_VALUE")
                filterValue = Optional.fromNullable(filterValueLong)
            }
            // Defaults to the current time and is later passed to setRecurrenceDone whenever the
            // done checkbox is toggled.
            openedAtMillis = extras.getLong("actionDate", System.currentTimeMillis())
        }

        // setGoalFilterVisible dereferences the lateinit quickAddAction and would throw if it ran
        // before this call.
        setupQuickAdd(knownSquareId, vibrator, dbAdapter)

        priorityHelper = PriorityIndicators(this)
        weekDayHelper = WeekdayNames(this, R.id.weekDayView, 14)

        // Reads through getBinding, so it needs firstThingsBinding, which is inflated at the top
        // of onCreate.
        captureDefaultTextColor()
        setupFilterButtons()
        setupDetailClick()
        setupMoreMenu()
        setupSquareLabelListeners()

        if (fromWidget) {
            handler.postDelayed({ quickAddAction.focusInput() }, 100L)
        }

        val database = dbAdapter.database
        val purchaseDao = PurchaseDao(database)
        val bannerLayout = firstThingsBinding.contents.adView.adView
        // The banner is hidden when at least one active purchase is recorded in the opened
        // database.
        hideBannerIfSupported(purchaseDao, bannerLayout)
    }

    /**
     * Colors the quick-add square buttons and the four panel cards from the application's
     * ftfScheme, so each square number gets the same scheme color in both places.
     */
    override fun loadData() {
        val application = myApplication
        val scheme = application.ftfScheme
        val squareChooser = firstThingsBinding.contents.quickAddAction.squareChooserPanel

        squareChooser.square1Button.setBackgroundColor(resources.getColor(scheme.colorOne))
        squareChooser.square2Button.setBackgroundColor(resources.getColor(scheme.colorTwo))
        squareChooser.square3Button.setBackgroundColor(resources.getColor(scheme.colorThree))
        squareChooser.square4Button.setBackgroundColor(resources.getColor(scheme.colorFour))

        val panel = firstThingsBinding.contents.ftfPanel
        panel.square1Card.setCardBackgroundColor(resources.getColor(scheme.colorOne))
        panel.square2Card.setCardBackgroundColor(resources.getColor(scheme.colorTwo))
        panel.square3Card.setCardBackgroundColor(resources.getColor(scheme.colorThree))
        panel.square4Card.setCardBackgroundColor(resources.getColor(scheme.colorFour))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        // Requests a 32-bit RGBA surface for the window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888)
    }

    /**
     * Clears a pending move before the default back handling runs.
     */
    override fun onBackPressed() {
        if (isMoving) {
            clearMovingState()
        }
        super.onBackPressed()
    }

    /**
     * Registers this activity as both the added-action and the square listener, then preselects
     * knownSquareId in the chooser.
     */
    private fun setupQuickAdd(knownSquareId: Int, vibrator: Vibrator, adapter: HabitsDatabase) {
        quickAddAction = QuickAddController(adapter, this)
        quickAddAction.setupListeners()
        quickAddAction.setActionAddedListener(this)
        quickAddAction.setSquareListener(this)
        quickAddAction.showSquare(knownSquareId)
        quickAddAction.setVibrator(vibrator)
    }

    /**
     * Each populate helper binds one square number to its ListView id and that square's long-click
     * listener.
     */
    private fun populateSquareTwo(actions: ArrayList<Action>) {
        setupSquareList(actions, 2, R.id.square2List, squareTwoListener)
    }

    private fun populateSquareOne(actions: ArrayList<Action>) {
        setupSquareList(actions, 1, R.id.square1List, squareOneListener)
    }

    private fun populateSquareFour(actions: ArrayList<Action>) {
        setupSquareList(actions, 4, R.id.square4List, squareFourListener)
    }

    private fun populateSquareThree(actions: ArrayList<Action>) {
        setupSquareList(actions, 3, R.id.square3List, squareThreeListener)
    }

    // Cycles the quadrant panel and the details holder through the three layout states
    private fun toggleDetails() {
        vibrateIfEnabled()

        val container = findViewById<ViewGroup>(R.id.detailsHolderPanel)
        val panel = firstThingsBinding.contents.ftfPanel

        // First state: hides the details container and shows the quadrant panel and labels. The
        // transition starts before these changes so that ChangeBounds animates them.
        if (stateCycle.isFirstState) {
            TransitionManager.beginDelayedTransition(panel.rootView, ChangeBounds())
            container.visibility = View.GONE
            panel.importantUrgentPanel.visibility = View.VISIBLE
            panel.importantLabel.visibility = View.VISIBLE
            panel.notImportantLabel.visibility = View.VISIBLE
        } else if (stateCycle.isSecondState) {
            container.visibility = View.GONE
            panel.importantUrgentPanel.visibility = View.GONE
            panel.importantLabel.visibility = View.GONE
            panel.notImportantLabel.visibility = View.GONE
            TransitionManager.beginDelayedTransition(panel.rootView, ChangeBounds())
        } else {
            panel.importantUrgentPanel.visibility = View.VISIBLE
            panel.importantLabel.visibility = View.VISIBLE
            panel.notImportantLabel.visibility = View.VISIBLE
            val transitionSet = TransitionSet()
            transitionSet.addTransition(ChangeBounds())
            transitionSet.addListener(TransitionEndListener(container))
            TransitionManager.beginDelayedTransition(panel.rootView, transitionSet)
        }

        // Advanced only after the branch above, so each branch tests the state as it was before
        // this toggle.
        stateCycle.advance()
    }

    private fun captureDefaultTextColor() {
        val binding = getBinding()
        defaultTextColor = binding.actionName.textColors.defaultColor
    }

    override fun getDefaultMenuItemId(): Int {
        return R.id.NAV_FIRST_THINGS
    }

    override fun setGoalFilterVisible(goalFilterVisible: Boolean) {
        super.setGoalFilterVisible(goalFilterVisible)
        if (goalFilterVisible && filterValue.isPresent) {
            quickAddAction.setParentId(filterValue.get())
        } else {
            quickAddAction.setParentId(-1L)
        }
    }

    /**
     * Reads the checkbox after the click has changed it. The database is updated only for a
     * positive actionId, while the application counts change on every call.
     */
    private fun toggleActionDone() {
        val binding = getBinding()
        val isDone = binding.actionDone.isChecked

        if (actionId > 0L) {
            val updated = ActionQueries.setRecurrenceDone(actionId, isDone, openedAtMillis, dbAdapter.database)
            if (updated > 0) {
                // Reloads selectedAction so that its due flag and time string reflect the update,
                // then copies them into the matching cached item, so the row redraws without a
                // full refresh.
                loadAction()

                // Looks in the list of the current squareId field; if no item there matches
                // actionId, only notifyDataSetChanged runs.
                val adapter = adaptersBySquare[squareId] as ArrayAdapter<*>
                @Suppress("UNCHECKED_CAST")
                val list = actionsBySquare[squareId] as ArrayList<Action>
                for (action in list) {
                    if (action.id == actionId) {
                        action.setDone(isDone)
                        action.setCachedDue(selectedAction.isDue)
                        action.timeString = selectedAction.timeString
                        break
                    }
                }
                adapter.notifyDataSetChanged()
            }

            // Runs for any positive actionId, even when the update changed no rows.
            refreshWidgets()
        }

        if (isDone) {
            myApplication.incrementCounts()
        } else {
            myApplication.decrementCounts()
        }
    }

    /**
     * The stored filter is restored first so that ActionFilter is built from current values. Each
     * square is then queried separately, sorted by sortMode's comparator.
     */
    override fun refreshList() {
        restoreFilterFromDb()
        val filter = ActionFilter.of(filterType, filterValue)

        val adapter = dbAdapter.database

        val square1Actions = ActionQueries.loadSquare1Actions(filter, sortMode.comparator, adapter)
        populateSquareOne(square1Actions)

        val square2Actions = ActionQueries.loadSquare2Actions(filter, sortMode.comparator, adapter)
        populateSquareTwo(square2Actions)

        val square3Actions = ActionQueries.loadSquare3Actions(filter, sortMode.comparator, adapter)
        populateSquareThree(square3Actions)

        val square4Actions = ActionQueries.loadSquare4Actions(filter, sortMode.comparator, adapter)
        populateSquareFour(square4Actions)
    }

    /**
     * Stores the same ArrayList that the new adapter shows, so in-place edits made later by
     * toggleActionDone and onActionAdded appear once the adapter is notified.
     */
    protected fun setupSquareList(
        actions: ArrayList<Action>,
        squareId: Int,
        viewId: Int,
        squareItemLongClickListener: AdapterView.OnItemLongClickListener
    ) {
        val actionAdapter = SquareAdapter(this, R.layout.square_item, actions, inflater)

        actionsBySquare[squareId] = actions
        adaptersBySquare[squareId] = actionAdapter

        val listView = findViewById<ListView>(viewId)
        listView.adapter = actionAdapter
        // All four lists share one click listener, while each square keeps its own long-click
        // listener.
        listView.onItemClickListener = itemClickListener

        listView.onItemLongClickListener = squareItemLongClickListener
    }

    /**
     * Adds click handlers for the done checkbox, the priority view and the weekday view on top of
     * the base setup.
     */
    override fun setupFilterButtons() {
        super.setupFilterButtons()
        getBinding().actionDone.setOnClickListener { view ->
            vibrateIfEnabled()
            toggleActionDone()
        }

        findViewById<View>(R.id.actionPriorityView).setOnClickListener { view ->
            vibrateIfEnabled()
            showPriorityDialog()
        }

        findViewById<View>(R.id.weekDayView).setOnClickListener { view ->
            vibrateIfEnabled()
            showDaySelection()
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm shows a toast, deletes through deleteRole with
     * true, and reports to onActionDeleted whether any row was removed.
     */
    override fun showHardDeleteDialog(idToDelete: Long) {
        val alertMessage = getString(R.string.first_things_activity__dlg_hard_delete_message)
        val builder = AlertDialog.Builder(this)
        builder.setMessage(alertMessage)
        builder.setNegativeButton(getString(R.string.first_things_activity__dlg_hard_delete_cancel)) { dialog, _ ->
            dialog.cancel()
        }
        builder.setPositiveButton(getString(R.string.first_things_activity__dlg_hard_delete_ok)) { dialog, _ ->
            val alertChosen = getString(R.string.first_things_activity__dlg_hard_delete_chosen)
            AppUtils.showShortToast(this, alertChosen)
            val rowsAffected = dbAdapter.deleteRole(idToDelete, true)
            onActionDeleted(idToDelete, rowsAffected > 0)
            dialog.cancel()
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The squareId parameter shadows the field, and the list and adapter lookups below use
     * this.squareId, the field.
     */
    override fun onActionAdded(squareId: Int, id: Long) {
        val alertText = getString(R.string.quick_add_action__added)
        AppUtils.showShortToast(this, alertText)

        this.actionId = id
        loadAction()

        // The cached item carries only id, name and done, taken from the reloaded selectedAction.
        val action = Action.builder()
            .id(actionId)
            .name(selectedAction.name)
            .done(selectedAction.isDone)
            .build()

        @Suppress("UNCHECKED_CAST")
        val actionList = actionsBySquare[this.squareId] as ArrayList<Action>
        actionList.add(action)

        val adapter = adaptersBySquare[this.squareId] as ArrayAdapter<*>
        adapter.notifyDataSetChanged()

        refreshWidgets()
    }

    /**
     * Clears isMoving so that opening the detail view does not continue a move.
     */
    private fun setupDetailClick() {
        findViewById<View>(R.id.detailLayout).setOnClickListener { view ->
            vibrateIfEnabled()
            isMoving = false
            viewAction()
        }
    }

    /**
     * Both each square's list container and its label open ActionsActivity for that square number.
     */
    private fun setupSquareLabelListeners() {
        findViewById<View>(R.id.listContainer_1).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(1)
        }
        findViewById<View>(R.id.square1Label).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(1)
        }
        findViewById<View>(R.id.listContainer_2).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(2)
        }
        findViewById<View>(R.id.square2Label).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(2)
        }
        findViewById<View>(R.id.listContainer_3).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(3)
        }
        findViewById<View>(R.id.square3Label).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(3)
        }
        findViewById<View>(R.id.listContainer_4).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(4)
        }
        findViewById<View>(R.id.square4Label).setOnClickListener { view ->
            vibrateIfEnabled()
            openActionsForSquare(4)
        }
    }

    /**
     * A null layout is skipped, and the banner stays visible when the active purchase list is
     * empty.
     */
    fun hideBannerIfSupported(purchaseDao: PurchaseDao, bannerLayout: FrameLayout?) {
        if (bannerLayout != null) {
            if (!purchaseDao.activePurchases.isEmpty()) {
                ViewUtils.hide(bannerLayout)
            }
        }
    }

    /**
     * Points at the detail panel inside the first-things layout.
     */
    override fun getBinding(): ActionItemBinding = firstThingsBinding.contents.actionDetailsPanel

    /**
     * The expand item uses ExpandMenuItem as its action view and is always shown. The delete-done
     * item uses SQUARE_ONE_KEY as its id, which onOptionsItemSelected routes to
     * deleteActionsInGoal.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val helper = menu.add(
            AbstractActionsActivity.DEFAULT_MENU_GROUP_VALUE,
            MENU_EXPAND_ID,
            0,
            getString(R.string.first_things_activity__menu_expand)
        )
        MenuItemCompat.setActionProvider(helper, ExpandMenuItem(this))
        helper.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        super.onCreateOptionsMenu(menu)
        menu.add(
            AbstractActionsActivity.DEFAULT_MENU_GROUP_VALUE,
            AbstractActionsActivity.SQUARE_ONE_KEY,
            0,
            getString(R.string.first_things_activity__menu_delete_done)
        )
        return true
    }

    /**
     * The base class gets the first chance; only unhandled items vibrate and are matched here.
     * SORT_NONE_ID closes the activity, and any other item goes back to the base.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = super.onOptionsItemSelected(item)
        if (handled) {
            return true
        }
        vibrateIfEnabled()
        val id = item.itemId
        if (id == AbstractActionsActivity.SQUARE_ONE_KEY) {
            deleteActionsInGoal()
            return true
        } else if (id == AbstractActionsActivity.SORT_NONE_ID) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if (checkPassword) {
            requestPassword()
        }
    }

    /**
     * Passes the current filter and the chosen square number to ActionsActivity.
     */
    protected fun openActionsForSquare(squareId: Int) {
        val targetIntent = Intent(this, ActionsActivity::class.java)
        // A missing filter type is sent as null, a missing filter value as -1.
        targetIntent.putExtra("FTF_FILTER_TYPE", filterType.orNull())
        targetIntent.putExtra("FTF_FILTER_VALUE", filterValue.or(-1L).toLong())
        targetIntent.putExtra("square_id", squareId)
        startActivity(targetIntent)
    }

    /**
     * Fades the details container in when the bounds transition ends. The other callbacks do
     * nothing, so a cancelled transition leaves the container as it was.
     */
    private class TransitionEndListener(private val v: ViewGroup) : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            TransitionManager.beginDelayedTransition(v, Fade(Fade.IN))
            v.visibility = View.VISIBLE
        }

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}

        override fun onTransitionStart(transition: Transition) {}
    }

    /**
     * Rows use square_item with one name TextView, whose ViewHolder is kept in the view tag so
     * recycled rows skip findViewById.
     */
    class SquareAdapter(
        private val context: Context,
        resource: Int,
        objects: List<Action>,
        private val layoutInflater: LayoutInflater
    ) : ArrayAdapter<Action>(context, resource, objects) {

        /**
         * Returns the action's database id, which is the id that itemClickListener receives.
         */
        override fun getItemId(position: Int): Long {
            val action = getItem(position)!!
            return action.id
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            val view: View
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.square_item, parent, false)
                viewHolder = ViewHolder().apply {
                    textView = view.findViewById(R.id.name)
                }
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as ViewHolder
            }

            val action = getItem(position)!!
            viewHolder.textView!!.text = action.name
            val colorResId = colorFor(action)
            val color = context.resources.getColor(colorResId)
            viewHolder.textView!!.setTextColor(color)

            // Due actions are drawn struck through and in italics. Otherwise the strike flag is
            // cleared with an AND against its inverse, because a recycled row may still carry it
            // from the previous item.
            if (action.isDue) {
                viewHolder.textView!!.paintFlags = viewHolder.textView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.textView!!.setTypeface(null, Typeface.ITALIC)
            } else {
                viewHolder.textView!!.paintFlags = viewHolder.textView!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                viewHolder.textView!!.setTypeface(null, Typeface.NORMAL)
            }
            return view
        }

        /**
         * For square 3, a due action gets crossed_action and others get white; elsewhere, for
         * example a due action in square 1, the color is yellow, otherwise white.
         */
        private fun colorFor(action: Action): Int {
            if (action.squareId == 3) {
                return if (action.isDue) R.color.crossed_action else R.color.white
            }
            return if (action.isDue) R.color.yellow else R.color.white
        }
    }

    class ViewHolder {
        var textView: TextView? = null
    }

    companion object {
        /**
         * Item id of the expand menu entry added in onCreateOptionsMenu.
         */
        private const val MENU_EXPAND_ID = 2
    }

    /**
     * Being an inner class, its button calls toggleDetails on the enclosing activity, which
     * advances the layout state.
     */
    private inner class ExpandMenuItem(ctx: Context) : ActionProvider(ctx) {
        private val menuContext = ctx

        override fun onCreateActionView(): View {
            val layout = LayoutInflater.from(context).inflate(R.layout.bttn_expand, null)
            val expandButton = layout.findViewById<View>(R.id.expandButton)
            expandButton.setOnClickListener {
                toggleDetails()
            }
            return layout
        }
    }
}

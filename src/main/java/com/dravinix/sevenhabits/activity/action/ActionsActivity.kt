/*
 * Shows a user's actions split across four squares, one ViewPager page per square, with a detail
 * pane for the selected action and a quick-add bar. Each page builds its own list and
 * ActionAdapter, and stores both in actionsBySquare and adaptersBySquare under the square id.
 * Later refreshes, done toggles and quick adds change those stored lists in place and call
 * notifyDataSetChanged. POSITION_PAGE_TO_SQUARE converts between pager positions and square ids
 * both ways, so swipes, square choices and the initial extras all select the same page.
 */
package com.dravinix.sevenhabits.activity.action

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Vibrator
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dravinix.sevenhabits.R
import app.action.data.ActionQueries
import app.action.data.GoalDao
import app.habits.db.HabitsDatabase
import app.binding.ActionItemBinding
import app.binding.ActionsBinding
import filter.ActionFilter
import intent.IntentActions
import app.model.Action
import app.priority.PriorityIndicators
import app.database.PurchaseDao
import com.google.common.base.Optional
import com.google.common.collect.HashBiMap
import app.ui.action.ActionAddedListener
import app.ui.action.QuickAddController
import app.ui.action.WeekdayNames
import app.core.AppUtils
import app.core.ViewUtils
import java.util.Collections

class ActionsActivity : AbstractActionsActivity<ActionsBinding>(), ActionAddedListener {

    /**
     * Square id (1 to 4) that onCreate opens on and that swipes and square changes keep up to
     * date; values of zero or below are replaced with 2.
     */
    protected var selectedSquare = 0
    /**
     * ActionAdapter.getItemId returns the action's id, so the id here is the database id of the
     * tapped action, not its row position.
     */
    protected var itemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { _, _, _, id ->
            vibrateIfEnabled()
            actionId = id
            loadAction(actionId)
        }

    /**
     * Indexed by pager position 0 to 3, so each page's list gets its own long-click handler.
     */
    private val itemLongClickListeners: Array<AdapterView.OnItemLongClickListener?> = arrayOf(
        squareOneListener,
        squareTwoListener,
        squareThreeListener,
        squareFourListener
    )

    protected lateinit var quickAddAction: QuickAddController

    protected lateinit var mPagerAdapter: PagerAdapter
    private lateinit var binding: ActionsBinding

    /**
     * Passes the current filter on, with null for no type and -1 for no value.
     */
    private fun openFirstThings() {
        vibrateIfEnabled()
        val intent = Intent(this, FirstThingsActivity::class.java)
        intent.putExtra("FTF_FILTER_TYPE", filterType.orNull())
        intent.putExtra("FTF_FILTER_VALUE", filterValue.or(-1L))
        startActivity(intent)
    }

    private fun loadSquareActions(square: Int, actionFilter: ActionFilter): ArrayList<Action> {
        return ActionQueries.loadSortedActions(
            square, actionFilter, sortMode.comparator, dbAdapter.database
        )
    }

    /**
     * The new action opens on the square chosen in the quick-add bar, and is tied to the goal only
     * when goalId is positive.
     */
    private fun openNewAction() {
        vibrateIfEnabled()
        val intent = Intent(this, ActionActivity::class.java)
        intent.action = IntentActions.actionNew()
        intent.putExtra("addNew", true)
        intent.putExtra("squareId", quickAddAction.selectedSquare)
        if (goalId > 0) {
            intent.putExtra("goalId", goalId)
        }
        startActivity(intent)
    }

    /**
     * Saves the detail checkbox state for the selected action's occurrence at openedAtMillis. If
     * any rows changed, it patches the cached Action in the current square's list instead of
     * reloading every square. The counters and widgets are updated whenever an action is selected,
     * even when no row changed.
     */
    private fun onDoneChanged() {
        val done = getBinding().actionDone.isChecked
        if (actionId > 0) {
            val countChanged = ActionQueries
                .setRecurrenceDone(actionId, done, openedAtMillis, dbAdapter.database)
            if (countChanged > 0) {

                // reload selected action after update
                loadAction(actionId)

                // Copies done, due and time from the freshly loaded selectedAction, so the row
                // matches the detail pane without a new query.
                val adapter = adaptersBySquare[squareId] as ArrayAdapter<*>?
                val actions = actionsBySquare[squareId] as ArrayList<Action>
                for (a in actions) {
                    if (a.id == actionId) {
                        a.setDone(done)
                        a.setCachedDue(selectedAction.isDue)
                        a.timeString = selectedAction.timeString
                        break
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
            if (done) {
                myApplication.incrementCounts()
            } else {
                myApplication.decrementCounts()
            }
            refreshWidgets()
        }
    }

    private fun applyDefaultTextColor() {
        defaultTextColor = binding.contents.details.actionName.textColors.defaultColor
    }

    override fun setupFilterButtons() {
        super.setupFilterButtons()
        getBinding().actionDone.setOnClickListener {
            vibrateIfEnabled()
            onDoneChanged()
        }
        findViewById<View>(R.id.actionPriorityView).setOnClickListener {
            vibrateIfEnabled()
            showPriorityDialog()
        }
        findViewById<View>(R.id.weekDayView).setOnClickListener {
            vibrateIfEnabled()
            showDaySelection()
        }
        findViewById<View>(R.id.detailLayout).setOnClickListener {
            vibrateIfEnabled()
            viewAction()
        }
    }

    /**
     * Registers this activity for both added and square-change callbacks, so onActionAdded and
     * onSquareChanged are called by the controller.
     */
    private fun setupQuickAdd(square: Int, vibrator: Vibrator, adapter: HabitsDatabase) {
        quickAddAction = QuickAddController(adapter, this)
        quickAddAction.setupListeners()
        quickAddAction.setActionAddedListener(this)
        quickAddAction.setSquareListener(this)
        quickAddAction.showSquare(square)
        quickAddAction.setVibrator(vibrator)
    }

    /**
     * New quick-add actions get the goal id as parent while the goal filter is shown and a value
     * exists, and -1 otherwise.
     */
    override fun setGoalFilterVisible(visible: Boolean) {
        super.setGoalFilterVisible(visible)
        if (visible && filterValue.isPresent) {
            quickAddAction.setParentId(filterValue.get())
        } else {
            quickAddAction.setParentId(-1L)
        }
    }

    /**
     * Clears and refills each square's existing list rather than replacing it, because the adapter
     * built in instantiateItem holds that same list object. Squares whose page has not been built
     * yet have no list or adapter, and are skipped.
     */
    override fun refreshList() {
        restoreFilterFromDb()
        val actionFilter = ActionFilter.create(filterType, filterValue)
        for (square in POSITION_PAGE_TO_SQUARE.values) {
            val actions = loadSquareActions(square, actionFilter)

            val squareActions = actionsBySquare[square] as ArrayList<Action>?
            if (squareActions != null) {
                squareActions.clear()
                squareActions.addAll(actions)
            }
            val adapter = adaptersBySquare[square] as ArrayAdapter<*>?
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Appends a minimal Action with only id, name and done to the current square's list, unsorted,
     * so the new row appears at the bottom until the next refresh. This assumes the page for
     * squareId has already been built; otherwise the non-null casts throw.
     */
    override fun onActionAdded(square: Int, actionId: Long) {
        val message = getString(R.string.quick_add_action__added)
        AppUtils.showShortToast(this, message)

        this.actionId = actionId
        loadAction()

        val action = Action.builder()
            .id(this.actionId)
            .name(selectedAction.name)
            .done(selectedAction.isDone)
            .build()

        val actions = actionsBySquare[squareId] as ArrayList<Action>
        actions.add(action)
        val adapter = adaptersBySquare[squareId] as ArrayAdapter<*>
        adapter.notifyDataSetChanged()
        refreshWidgets()
    }

    /**
     * Colours the four quick-add square buttons with the same scheme colours used for the page
     * backgrounds.
     */
    override fun loadData() {
        val colors = myApplication.ftfScheme
        val squareChooser = binding.contents.quickAdd.squareChooser
        squareChooser.square1Button.setBackgroundColor(resources.getColor(colors.colorOne))
        squareChooser.square2Button.setBackgroundColor(resources.getColor(colors.colorTwo))
        squareChooser.square3Button.setBackgroundColor(resources.getColor(colors.colorThree))
        squareChooser.square4Button.setBackgroundColor(resources.getColor(colors.colorFour))
    }

    /**
     * Reverse lookup example: square 3 maps to page 2. A square id outside 1 to 4 has no entry, so
     * the !! throws.
     */
    override fun onSquareChanged(square: Int) {
        selectedSquare = square
        refreshList()
        val pos = POSITION_PAGE_TO_SQUARE.inverse()[square]!!
        val actionsPager = findViewById<ViewPager>(R.id.actionsPager)
        actionsPager.currentItem = pos
        refreshWidgets()
    }

    fun showAdsIfNeeded(purchaseDao: PurchaseDao, adViewContainer: FrameLayout) {
        if (!purchaseDao.activePurchases.isEmpty()) {
            ViewUtils.hide(adViewContainer)
        }
    }

    /**
     * Any pending move is cancelled before the normal back handling runs.
     */
    override fun onBackPressed() {
        if (isMoving) {
            clearMovingState()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val actionsPager = findViewById<ViewPager>(R.id.actionsPager)
        // With four pages, a limit of three keeps every page alive, so all four squares keep their
        // lists and adapters registered.
        actionsPager.offscreenPageLimit = 3
        mPagerAdapter = SquarePagerAdapter(this)
        actionsPager.adapter = mPagerAdapter
        // instantiateItem reads dbAdapter, inflater and the filter fields, so they must be set
        // before the pager builds its pages.
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()
        inflater = LayoutInflater.from(this)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        val extras = intent.extras
        if (extras != null) {
            // With no square_id extra this is -1; the check below then opens square 2, which is
            // page 1.
            selectedSquare = extras.getInt("square_id", -1)
            val goalId = extras.getLong("goal_id")
            // A positive goal_id overrides any FTF filter extras. A missing FTF_FILTER_VALUE reads
            // as 0, which is still wrapped as a present value.
            if (goalId > 0) {
                filterType = Optional.of("FILTER_BY_GOALS")
                filterValue = Optional.of(goalId)
            } else {
                filterType = Optional.fromNullable(extras.getString("FTF_FILTER_TYPE"))
                filterValue = Optional.of(extras.getLong("FTF_FILTER_VALUE"))
            }
            // Done toggles are saved against this time; without the extra it is the moment the
            // screen opened.
            openedAtMillis = extras.getLong("actionDate", System.currentTimeMillis())
        }
        if (selectedSquare <= 0) {
            selectedSquare = 2
        }
        setupQuickAdd(selectedSquare, vibrator, dbAdapter)
        // Keeps the quick-add square and selectedSquare in step with the page the user swipes to.
        actionsPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                quickAddAction.showSquare(POSITION_PAGE_TO_SQUARE[position]!!)
                selectedSquare = quickAddAction.selectedSquare
            }
        })
        val pos = POSITION_PAGE_TO_SQUARE.inverse()[selectedSquare]!!
        actionsPager.currentItem = pos
        priorityHelper = PriorityIndicators(this)
        weekDayHelper = WeekdayNames(this, R.id.weekDayView, 14)
        applyDefaultTextColor()
        setupFilterButtons()
        setupMoreMenu()

        val db = dbAdapter.database
        val purchaseDao = PurchaseDao(db)
        val adViewContainer = binding.contents.adView.adView
        showAdsIfNeeded(purchaseDao, adViewContainer)
    }

    /**
     * The add item is added before super runs, and the squares and delete items after, which sets
     * their order in the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val defaultValue = AbstractActionsActivity.DEFAULT_MENU_GROUP_VALUE
        val addMenu = menu.add(
            defaultValue,
            MENU_ADD_ID,
            0,
            getString(R.string.actions_list_activity__menu_add)
        ).setIcon(R.drawable.ic_add_white)
        addMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu)
        menu.add(defaultValue, MENU_SQUARES_ID, 0, getString(R.string.actions_list_activity__menu_squares))

        menu.add(
            defaultValue,
            AbstractActionsActivity.SQUARE_ONE_KEY,
            0,
            getString(R.string.actions_list_activity__menu_delete_done)
        )
        return true
    }

    /**
     * Superclass handling runs first; only items it does not consume reach the checks below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (super.onOptionsItemSelected(item)) {
            return true
        }
        vibrateIfEnabled()
        val itemId = item.itemId
        if (itemId == MENU_ADD_ID) {
            openNewAction()
            return true
        }
        if (itemId == AbstractActionsActivity.SQUARE_ONE_KEY) {
            deleteActionsInGoal()
            return true
        }
        if (itemId == MENU_SQUARES_ID) {
            openFirstThings()
            return true
        }
        if (itemId == AbstractActionsActivity.SORT_NONE_ID) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Points the inherited detail-pane code at the details section of this screen's layout.
     */
    override fun getBinding(): ActionItemBinding {
        return binding.contents.details
    }

    /**
     * Builds one list page per square on demand and removes its view when the pager discards it.
     */
    inner class SquarePagerAdapter(private val context: Context) : PagerAdapter() {

        /**
         * Page 0 to 3 get scheme colours one to four; any other position keeps its layout colour.
         */
        private fun applyListBackground(position: Int, layout: View) {
            val colors = myApplication.ftfScheme
            val listType = layout.findViewById<View>(R.id.listType)
            when (position) {
                0 -> {
                    listType.setBackgroundColor(context.resources.getColor(colors.colorOne))
                }
                1 -> {
                    listType.setBackgroundColor(context.resources.getColor(colors.colorTwo))
                }
                2 -> {
                    listType.setBackgroundColor(context.resources.getColor(colors.colorThree))
                }
                3 -> {
                    listType.setBackgroundColor(context.resources.getColor(colors.colorFour))
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return 4
        }

        /**
         * Loads and sorts the square's actions, then registers the list and its adapter under the
         * square id so other methods can find and update them. When the active filter is by goal,
         * it also shows the goal's name if that goal exists.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = inflater.inflate(R.layout.action_list_fragment, container, false)
            applyListBackground(position, layout)
            val square = POSITION_PAGE_TO_SQUARE[position]!!
            val actionFilter = ActionFilter.create(filterType, filterValue)
            val actions: ArrayList<Action> = loadSquareActions(square, actionFilter)
            Collections.sort(actions, sortMode.comparator)
            actionsBySquare.put(square, actions)
            val adapter = ActionAdapter(this@ActionsActivity, actions, this)
            adaptersBySquare.put(square, adapter)
            val list = layout.findViewById<View>(R.id.list) as ListView
            list.adapter = adapter
            list.onItemClickListener = itemClickListener
            list.onItemLongClickListener = itemLongClickListeners[position]
            if (filterType.isPresent && "FILTER_BY_GOALS" == filterType.get()) {
                val goalId = filterValue.get()
                val db = dbAdapter.database
                val goal = GoalDao.getGoal(goalId, db)
                if (goal != null) {
                    showGoalFilter(goal.name)
                }
            }
            container.addView(layout)
            return layout
        }

        /**
         * instantiateItem returns the page's root view as its key object, so the match is a direct
         * equality check.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        /**
         * A row is checked, struck through and shown in the crossed colour when the action's isDue
         * is true; otherwise the strike flag is cleared and the colour saved at inflation is
         * restored.
         */
        inner class ActionAdapter(
            private val activity: ActionsActivity,
            actions: List<Action>,
            private val pager: SquarePagerAdapter
        ) : ArrayAdapter<Action>(
            activity, R.layout.actions_item_trimmed, R.id.name, actions
        ) {
            override fun getView(position: Int, row: View?, parent: ViewGroup): View {
                val view: View
                val holder: ViewHolder
                // A recycled row already carries its ViewHolder in the tag, so findViewById only
                // runs when a row is first inflated.
                if (row == null) {
                    view = activity.inflater.inflate(R.layout.actions_item_trimmed, parent, false)
                    holder = ViewHolder()
                    holder.nameView = view.findViewById<View>(R.id.name) as TextView
                    holder.defaultTextColor = holder.nameView.textColors.defaultColor
                    holder.doneCheckBox = view.findViewById<View>(R.id.actionDone) as CheckBox
                    view.tag = holder
                } else {
                    view = row
                    holder = view.tag as ViewHolder
                }
                val action = getItem(position)!!
                holder.nameView.text = action.name
                val due = action.isDue
                holder.doneCheckBox.isChecked = due
                if (due) {
                    holder.nameView.paintFlags = holder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.nameView.setTextColor(pager.context.resources.getColor(R.color.crossed_action))
                } else {
                    holder.nameView.paintFlags = holder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    holder.nameView.setTextColor(holder.defaultTextColor)
                }
                return view
            }

            override fun getItemId(position: Int): Long {
                val action = getItem(position)!!
                return action.id
            }

        }

    }

    /**
     * Holds a row's views and its original text colour, which is needed to undo the crossed colour
     * when the row is reused.
     */
    class ViewHolder {
        lateinit var nameView: TextView
        lateinit var doneCheckBox: CheckBox
        var defaultTextColor = 0
    }

    companion object {

        /**
         * Menu.FIRST is 1, so these ids come out as 2 and 10.
         */
        private const val MENU_SQUARES_ID = Menu.FIRST + 1
        private const val MENU_ADD_ID = Menu.FIRST + 9
        const val SQUARE_TOTAL = 8
        private const val SQUARE_THREE_ID = 3
        private const val SQUARE_FOUR_ID = 4
        private const val SQUARE_FIVE_ID = 5
        /**
         * Maps square ids 1 to 4 to their colour resources.
         */
        private var SQUARE_COLORS = SparseIntArray()
        /**
         * HashBiMap rejects duplicate values, so each square id can belong to only one page, and
         * inverse() gives the page for a square.
         */
        var POSITION_PAGE_TO_SQUARE: HashBiMap<Int, Int> = HashBiMap.create(4)
            private set

        init {
            // color ids
            SQUARE_COLORS.put(1, R.color.squareOne)
            SQUARE_COLORS.put(2, R.color.squareTwo)
            SQUARE_COLORS.put(3, R.color.squareThree)
            SQUARE_COLORS.put(4, R.color.squareFour)

            // map ViewPager positions to square ids
            POSITION_PAGE_TO_SQUARE.put(0, 1)
            POSITION_PAGE_TO_SQUARE.put(1, 2)
            POSITION_PAGE_TO_SQUARE.put(2, 3)
            POSITION_PAGE_TO_SQUARE.put(3, 4)
        }
    }
}

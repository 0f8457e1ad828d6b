/*
 * Shows a week plan whose three views, goals, actions and reminders, are fragments swapped into
 * one container, with a calendar drawer on the end side and a row of eight day headers above them.
 * onCreate binds the layout, opens the database, fixes the selected date and a three-month
 * calendar range, and wires the bottom menu, day headers, buttons and view spinner. onResume
 * rebuilds the calendar and restores the saved spinner position, whose selection shows the
 * matching fragment. Date and filter changes update selectedDate or filter, are pushed to the
 * visible fragment found by its tag (or create it), and refresh the day labels 250 ms later
 * through the handler.
 */
package com.dravinix.sevenhabits.activity.weekplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.core.AppUtils
import app.core.ThemeManager
import app.core.ViewUtils
import app.database.PurchaseDao
import app.dialog.FilterDialog
import app.habits.db.HabitsDatabase
import app.action.data.ActionQueries
import app.binding.WeekPlanBinding
import app.model.Action
import app.ui.action.ActionHost
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.activity.action.ActionActivity
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker
import com.dravinix.sevenhabits.utils.MyApplication
import com.squareup.timessquare.CalendarPickerView
import planning.DaySelector
import planning.RemindersFragment
import planning.WeekPlanHost
import unnamed.ActionIntents
import org.joda.time.DateTime
import org.joda.time.LocalDate
import com.dravinix.sevenhabits.activity.action.ActionComparator
import java.util.BitSet
import java.util.Date
import java.util.Locale

/**
 * Acts as listener for the view spinner, the calendar drawer and the filter dialog, and as host
 * for the fragments through ActionHost and WeekPlanHost.
 */
class WeekPlanActivity :
    BaseDrawerActivity(),
    AdapterView.OnItemSelectedListener,
    ActionHost,
    CalendarPickerView.OnDateSelectedListener,
    FilterDialog.FilterListener,
    WeekPlanHost {

    companion object {

        /**
         * One unset slot at index 0 plus seven weekday slots 1 to 7, matching the length of
         * dayViewIds.
         */
        const val WEEK_VIEW_SIZE = 8

        /**
         * Matched in onOptionsItemSelected alongside the resource ids of the bottom bar items,
         * which lead to the same handlers.
         */
        private const val MENU_ADD = 1
        private const val MENU_FILTER = 2
        private const val MENU_CALENDAR = 3
        private const val MENU_SHORT_VIEW = 4

        /**
         * Unchecked cast of ActionComparator; the one shared instance is what getComparator
         * returns.
         */
        @Suppress("UNCHECKED_CAST")
        private val actionComparator: Comparator<Action> = ActionComparator() as Comparator<Action>

        /**
         * Preferences file and key holding the last spinner position, written by saveViewMode and
         * read by restoreViewMode.
         */
        private const val prefsName = "LATEST_VIEW"
        private const val prefsViewKey = "latest_view"

        /**
         * Slot-to-weekday map; with Joda's withDayOfWeek, value 1 is Monday and 7 is Sunday, and
         * updateDayLabels skips index 0. getDayIndices returns this same array instance.
         */
        private val dayIndices = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

        /**
         * Tags let the show methods find an existing fragment and reattach it instead of creating
         * a new one.
         */
        private const val actionsFragmentTag = "actionsFragment"
        private const val goalsFragmentTag = "goalsFragment"
        private const val remindersFragmentTag = "remindersFragment"

        /**
         * The array position is the weekDay number passed to onDayClicked and compared in
         * onDaySelected; position 0 is the unset slot.
         */
        private val dayViewIds = intArrayOf(
            R.id.dayUnset,
            R.id.dayOne,
            R.id.dayTwo,
            R.id.dayThree,
            R.id.dayFour,
            R.id.dayFive,
            R.id.daySix,
            R.id.daySeven
        )

        @JvmStatic
        fun getComparator(): Comparator<Action> {
            return actionComparator
        }

        @JvmStatic
        fun getDayIndices(): IntArray {
            return dayIndices
        }
    }

    private lateinit var dbAdapter: HabitsDatabase
    private lateinit var binding: WeekPlanBinding
    private lateinit var locale: Locale

    /**
     * Taken from the intent extra or today in setSelectedDate, then replaced by each
     * onDateSelected.
     */
    private lateinit var selectedDate: LocalDate

    /**
     * Spinner position: 0 goals, 1 actions, 2 reminders; selects which fragment date, filter and
     * short-view changes go to.
     */
    private var viewMode: Int = 0

    /**
     * These three hold a fragment only if this instance created it; every lookup elsewhere goes
     * through the fragment tags.
     */
    private var goalsFragment: WeekPlanGoalsFragment? = null
    private var actionsFragment: WeekPlanFragment? = null
    private var remindersFragment: RemindersFragment? = null

    private lateinit var viewSpinner: Spinner

    /**
     * The DaySelector last shown; it is null until a show method has run, and onDayClicked
     * requires it.
     */
    private var currentFragment: DaySelector? = null

    private lateinit var calendarView: CalendarPickerView
    /**
     * Both are first days of months, with rangeEnd three months after rangeStart, so the calendar
     * covers rangeStart up to but not including rangeEnd.
     */
    private lateinit var rangeStart: LocalDate
    private lateinit var rangeEnd: LocalDate
    /**
     * Fixed when the activity is constructed; updateTodayLabel reads a fresh DateTime instead.
     */
    private val today: LocalDate = LocalDate.now()

    /**
     * 0 means no weekday picked; 1 to 7 makes openNewAction use that weekday in the week of
     * selectedDate.
     */
    private var selectedWeekDay: Int = 0

    private var shortView = false

    /**
     * Filled in initDayFlags: firstDayBits holds bit 0, fullDayBits bits 0, 3, 5, 6 and
     * shortDayBits bits 1, 2, 4, 7, so the last two split all eight slots without overlap.
     */
    private val firstDayBits = BitSet(1)
    private val fullDayBits = BitSet(WEEK_VIEW_SIZE)
    private val shortDayBits = BitSet(WEEK_VIEW_SIZE)

    private lateinit var adCheck: PurchaseDao

    /**
     * Created without a looper argument, so it posts to the thread that constructs the activity;
     * used for the drawer close and label refresh delays.
     */
    private val handler = Handler()

    /**
     * Filter ids 0 (all), 1 (active) and 2 (done); only filterAll and filterDone are compared in
     * this class.
     */
    object FilterType {
        private val FILTER_ALL = 0
        private val FILTER_ACTIVE = 1
        private val FILTER_DONE = 2
        val filterAll: Int
            get() = FILTER_ALL

        val filterActive: Int
            get() = FILTER_ACTIVE

        val filterDone: Int
            get() = FILTER_DONE

    }

    /**
     * Current filter id, starting at all; sent in new fragment arguments and through setFilter,
     * and read by fragments through getFilter.
     */
    private var filter = FilterType.filterAll

    private fun tintMenuItems(menu: Menu) {
        for (i in 0..menu.size() - 1) {
            val item = menu.getItem(i)
            tintMenuItem(item)
        }
    }
    /**
     * Items without an icon are skipped; the theme is loaded on each call and the item's drawable
     * is tinted directly.
     */
    private fun tintMenuItem(item: MenuItem) {
        if (item.icon == null) {
            return
        }

        val unwrappedDrawable = item.icon!!
        val theme = ThemeManager.loadThemeColors(this)
        DrawableCompat.setTint(unwrappedDrawable, theme.primaryColor)
    }

    private fun toggleCalendarDrawer() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.END)) {
            drawerLayout!!.closeDrawer(GravityCompat.END)
        } else {
            drawerLayout!!.openDrawer(GravityCompat.END)
        }
    }

    /**
     * Builds the add-action intent; for example selectedWeekDay 5 gives the Friday of
     * selectedDate's week, while 0 keeps selectedDate. The date is sent as millis at the current
     * time of day, and the action type is passed through unchanged.
     */
    private fun openNewAction(actionType: Int) {
        onBeforeAction()
        val i = Intent(this, ActionActivity::class.java)
        i.action = ActionIntents.INSTANCE.addNewAction
        i.putExtra("addNew", true)
        i.putExtra("squareId", 2)

        val actionDate: LocalDate
        if (selectedWeekDay > 0) {
            actionDate = selectedDate.withDayOfWeek(selectedWeekDay)
        } else {
            actionDate = selectedDate
        }
        i.putExtra("actionDate", actionDate.toDateTimeAtCurrentTime().millis)
        i.putExtra("fromWeekplan", true)
        i.putExtra("actionType", actionType)

        startActivity(i)
    }

    /**
     * setSelectedDate must run before any range use, and initToolbarMenu assigns calendarView,
     * which refreshCalendar in onResume needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WeekPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.weekPlanToolbar.toolbar

        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        // A missing or absent "selectedDate" extra leaves null, which setSelectedDate turns into
        // today.
        var initialDate: LocalDate? = null
        val extras = intent.extras
        if (extras != null) {
            initialDate = extras.getSerializable("selectedDate") as LocalDate?
        }

        locale = AppUtils.getAppLocale(this)
        setSelectedDate(initialDate)

        initDayFlags()
        initToolbarMenu()
        setupDayViews()
        setupNavButtons()

        viewSpinner = findViewById(R.id.toolbarNavSpinner)
        val mAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.week_plan_views_spinner,
            R.layout.toolbar_spinner_item
        )
        viewSpinner.adapter = mAdapter
        viewSpinner.onItemSelectedListener = this

        // Runs on every creation of this activity, including recreations.
        TodaysRemindersRegisteringWorker.schedule(this)

        setupAds()
    }

    /**
     * Also looks up calendarView, so it must run before any calendar refresh.
     */
    private fun initToolbarMenu() {
        calendarView = findViewById(R.id.calendar_view)

        binding.bottomBar.inflateMenu(R.menu.menu_week_plan)
        val menu = binding.bottomBar.menu
        tintMenuItems(menu)
        binding.bottomBar.setOnMenuItemClickListener { item ->
            handleMenuClick(item)
        }
    }

    /**
     * onBeforeAction runs for every item, even one that returns false; the three handled items
     * return true.
     */
    private fun handleMenuClick(item: MenuItem): Boolean {
        onBeforeAction()
        when (item.itemId) {
            R.id.calendar -> {
                toggleCalendarDrawer()
                return true
            }
            R.id.filter -> {
                showFilterDialog()
                return true
            }
            R.id.shortView -> {
                toggleShortView(item)
                return true
            }
            else -> return false
        }
    }

    private fun setupAds() {
        val habitsDb = dbAdapter.database
        adCheck = PurchaseDao(habitsDb)
        // The ad container is hidden while an active purchase exists.
        if (adCheck.activePurchases.isNotEmpty()) {
            ViewUtils.hide(binding.adView.adView)
        }
    }

    /**
     * Sets the fixed bit patterns described at the fields; runs once in onCreate on empty sets.
     */
    private fun initDayFlags() {
        firstDayBits.set(0)

        fullDayBits.set(0)
        fullDayBits.set(3)
        fullDayBits.set(5)
        fullDayBits.set(6)

        shortDayBits.set(1)
        shortDayBits.set(2)
        shortDayBits.set(4)
        shortDayBits.set(7)
    }

    /**
     * init replaces the calendar's months and selection, so the listener and the highlighted
     * planned dates are set again after it.
     */
    private fun refreshCalendar() {
        calendarView.init(rangeStart.toDate(), rangeEnd.toDate())
        calendarView.setOnDateSelectedListener(this)
        val plannedDays = loadPlannedDays()
        calendarView.highlightDates(plannedDays)
    }

    /**
     * The range starts one month before the month of the chosen date: a date in mid-May gives
     * April 1 to July 1, covering April, May and June.
     */
    private fun setSelectedDate(selectedDate: LocalDate?) {
        if (selectedDate != null) {
            Log.d(MainWorkActivity.TAG, "1")
            this.selectedDate = selectedDate
        } else {
            Log.d(MainWorkActivity.TAG, "2")
            this.selectedDate = today
        }

        computeRange(this.selectedDate, 1, false)
    }

    /**
     * up moves the start forward by offset months from startDate, otherwise back; the end is
     * always three months past the start.
     */
    private fun computeRange(startDate: LocalDate, offset: Int, up: Boolean) {
        if (up) {
            rangeStart = startDate.plusMonths(offset).withDayOfMonth(1)
        } else {
            rangeStart = startDate.minusMonths(offset).withDayOfMonth(1)
        }
        rangeEnd = rangeStart.plusMonths(3).withDayOfMonth(1)
    }

    /**
     * Ends 1 ms before rangeEnd's start of day, so planned times on the first day of the following
     * month are left out.
     */
    private fun loadPlannedDays(): List<Date> {
        val habitsDb = dbAdapter.database
        return ActionQueries.getPlannedTimes(
            habitsDb,
            rangeStart.toDateTimeAtStartOfDay(),
            rangeEnd.toDateTimeAtStartOfDay().minusMillis(1)
        )
    }

    /**
     * Detaches the other two views and shows the actions fragment in one committed transaction.
     * Arguments carry the date, filter and short-view flag only when the fragment is first
     * created; a reattached fragment keeps whatever state it had.
     */
    private fun showActionsFragment() {
        val fm = supportFragmentManager
        val t = fm.beginTransaction()

        val goalsFragment = fm.findFragmentByTag(goalsFragmentTag)
        if (goalsFragment != null) {
            t.detach(goalsFragment)
        }
        val remindersFragment = fm.findFragmentByTag(remindersFragmentTag)
        if (remindersFragment != null) {
            t.detach(remindersFragment)
        }

        var afragment = fm.findFragmentByTag(actionsFragmentTag)
        if (afragment == null) {
            actionsFragment = WeekPlanFragment()
            val args = Bundle()
            args.putLong("selectedDay", selectedDate.toDateTimeAtCurrentTime().millis)
            args.putInt("filter", filter)
            args.putBoolean("shortView", shortView)
            actionsFragment!!.arguments = args
            afragment = actionsFragment

            t.add(R.id.fragmentsContainer, afragment!!, actionsFragmentTag)
        } else {
            t.attach(afragment)
        }
        // Each fragment shown here must implement DaySelector, or this cast throws.
        currentFragment = afragment as DaySelector
        t.commit()
    }

    /**
     * Same detach-then-attach-or-create pattern as the actions view, without the short-view
     * argument.
     */
    private fun showGoalsFragment() {
        val fm = supportFragmentManager
        val t = fm.beginTransaction()

        val actionsFragment = fm.findFragmentByTag(actionsFragmentTag)
        if (actionsFragment != null) {
            t.detach(actionsFragment)
        }

        val remindersFragment = fm.findFragmentByTag(remindersFragmentTag)
        if (remindersFragment != null) {
            t.detach(remindersFragment)
        }

        var fragment = fm.findFragmentByTag(goalsFragmentTag)
        if (fragment == null) {
            goalsFragment = WeekPlanGoalsFragment()
            val args = Bundle()
            args.putLong("selectedDay", selectedDate.toDateTimeAtCurrentTime().millis)
            args.putInt("filter", filter)
            goalsFragment!!.arguments = args
            fragment = goalsFragment

            t.add(R.id.fragmentsContainer, fragment!!, goalsFragmentTag)
        } else {
            t.attach(fragment)
        }
        currentFragment = fragment as DaySelector
        t.commit()
    }

    /**
     * The reminders fragment is created without arguments, so it receives neither selectedDate nor
     * filter.
     */
    private fun showRemindersFragment() {
        val fm = supportFragmentManager
        val t = fm.beginTransaction()

        val goalsFragment = fm.findFragmentByTag(goalsFragmentTag)
        if (goalsFragment != null) {
            t.detach(goalsFragment)
        }

        val actionsFragment = fm.findFragmentByTag(actionsFragmentTag)
        if (actionsFragment != null) {
            t.detach(actionsFragment)
        }

        var fragment = fm.findFragmentByTag(remindersFragmentTag)
        if (fragment == null) {
            fragment = RemindersFragment()
            remindersFragment = fragment
            t.add(R.id.fragmentsContainer, fragment, remindersFragmentTag)
        } else {
            t.attach(fragment)
        }
        currentFragment = fragment as DaySelector
        t.commit()
    }

    // view modes: 0 = goals, 1 = actions, 2 = reminders
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // A position outside 0 to 2 leaves the fragments unchanged but is still stored and saved.
        when (pos) {
            0 -> showGoalsFragment()
            1 -> showActionsFragment()
            2 -> showRemindersFragment()
        }
        viewMode = pos
        saveViewMode(pos)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    /**
     * Negative positions are ignored; apply writes the preference asynchronously.
     */
    private fun saveViewMode(pos: Int) {
        if (pos < 0) {
            return
        }

        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit().putInt(prefsViewKey, pos).apply()
    }

    /**
     * Selects first, then scrolls so the selected month is in view.
     */
    private fun selectCalendarDate(date: LocalDate) {
        val javaDate = date.toDate()
        calendarView.selectDate(javaDate)
        calendarView.scrollToDate(javaDate)
    }

    /**
     * Both comparisons are strict, so when today is the first day of rangeStart's month it is not
     * selected.
     */
    private fun selectTodayIfInRange() {
        if (today.isAfter(rangeStart) && today.isBefore(rangeEnd)) {
            selectCalendarDate(today)
        }
    }

    /**
     * A new drawable comes from resources untinted, so tintMenuItem runs after every swap.
     */
    private fun updateShortViewIcon(item: MenuItem) {
        if (shortView) {
            item.icon = ContextCompat.getDrawable(this, R.drawable.ic_unfold_more)
        } else {
            item.icon = ContextCompat.getDrawable(this, R.drawable.ic_unfold_less)
        }
        tintMenuItem(item)
    }

    /**
     * The flag flips in every mode, even where only a toast appears. In the actions view an
     * existing fragment gets the new flag directly; otherwise a new one is created with it in its
     * arguments.
     */
    private fun toggleShortView(item: MenuItem) {
        shortView = !shortView

        when (viewMode) {
            0 -> AppUtils.showShortToast(this, "Not yet supported")
            1 -> {
                val fm = supportFragmentManager
                val weekPlanFragment = fm.findFragmentByTag(actionsFragmentTag) as WeekPlanFragment?
                if (weekPlanFragment != null) {
                    weekPlanFragment.setShortView(shortView)
                } else {
                    showActionsFragment()
                }
            }
            2 -> AppUtils.showShortToast(this, "Not yet supported")
        }

        updateShortViewIcon(item)
    }

    /**
     * Fills slots 1 to 7 with the weekdays of selectedDate's week; slot 0 is never relabelled.
     * With the done filter the day-of-month text is not rewritten and keeps its earlier value.
     */
    override fun updateDayLabels() {
        val showDayOfMonth = filter != FilterType.filterDone

        for (i in 1..WEEK_VIEW_SIZE - 1) {
            val day = dayIndices[i]
            val date = selectedDate.withDayOfWeek(day)
            bindDayLabel(i, date, locale, showDayOfMonth)
        }
    }

    /**
     * Each day container must have TextView children at index 0 and 1: the short weekday name
     * ("E") and the day of month ("d").
     */
    protected fun bindDayLabel(viewIndex: Int, date: LocalDate, locale: Locale, showDayOfMonth: Boolean) {
        val parent = findViewById<View>(dayViewIds[viewIndex]) as ViewGroup

        val dayDateView = parent.getChildAt(0) as TextView
        dayDateView.text = date.toString("E", locale)

        if (showDayOfMonth) {
            val dayOfMonthView = parent.getChildAt(1) as TextView
            dayOfMonthView.text = date.toString("d", locale)
        }
    }


    override fun getNavigationItemId(): Int {
        return R.id.navWeekPlan
    }

    /**
     * Updates the date and month label, closes the drawer after 20 ms, and pushes the date to the
     * visible fragment. The goals fragment receives a DateTime and the actions fragment a
     * LocalDate, followed by a label refresh 250 ms later. A missing fragment is created with the
     * new date in its arguments, and the reminders view is only reshown.
     */
    override fun onDateSelected(date: Date) {
        selectedDate = LocalDate(date)
        updateMonthLabel()

        handler.postDelayed({ closeCalendarDrawer() }, 20.toLong())

        when (viewMode) {
            0 -> {
                val fm = supportFragmentManager
                val weekPlanFragment = fm.findFragmentByTag(goalsFragmentTag) as WeekPlanGoalsFragment?
                if (weekPlanFragment != null) {
                    weekPlanFragment.selectDate(selectedDate.toDateTimeAtCurrentTime())
                    weekPlanFragment.setFilter(filter)
                    scheduleUpdate()
                } else {
                    showGoalsFragment()
                }
            }
            1 -> {
                val fm = supportFragmentManager
                val weekPlanFragment = fm.findFragmentByTag(actionsFragmentTag) as WeekPlanFragment?
                if (weekPlanFragment != null) {
                    weekPlanFragment.selectDate(selectedDate)
                    weekPlanFragment.setFilter(filter)
                    scheduleUpdate()
                } else {
                    showActionsFragment()
                }
            }
            2 -> showRemindersFragment()
        }
    }

    override fun onDateUnselected(date: Date) {}

    private fun setupNavButtons() {
        binding.weekPlanToolbar.todayPanel.setOnClickListener { view -> goToToday(view) }
        binding.weekPlanFab.setOnClickListener { view -> addActionClick(view) }
    }

    /**
     * Moves the range back three months from its current start, so April to June becomes January
     * to April; refreshCalendar then initializes the calendar again and redoes the highlights.
     */
    fun threeMonthsBack(view: View) {
        computeRange(rangeStart, 3, false)
        calendarView.init(rangeStart.toDate(), rangeEnd.toDate())
        refreshCalendar()
    }

    /**
     * Moves the range forward three months from its current start, so April to June becomes July
     * to September.
     */
    fun threeMonthsForward(view: View) {
        computeRange(rangeStart, 3, true)
        calendarView.init(rangeStart.toDate(), rangeEnd.toDate())
        refreshCalendar()
    }

    /**
     * Each header click passes its array position as the weekday, and each header label is
     * top-centered and truncated at the end.
     */
    private fun setupDayViews() {
        for (i in dayViewIds.indices) {
            val dayContainer = findViewById<View>(dayViewIds[i]) as ViewGroup

            dayContainer.setOnClickListener { view -> onDayClicked(i, view) }

            val dayDateView = dayContainer.getChildAt(0) as TextView
            dayDateView.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            dayDateView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Hands the slot to the current fragment, which decides the day selection.
     */
    private fun onDayClicked(weekDay: Int, view: View) {
        currentFragment!!.setCurrentDay(weekDay)
    }

    /**
     * Stores the weekday and makes only that slot's label bold; 0 bolds the unset slot.
     */
    override fun onDaySelected(weekDay: Int) {
        selectedWeekDay = weekDay

        for (i in dayViewIds.indices) {
            val parent = findViewById<View>(dayViewIds[i]) as ViewGroup
            val dayDateView = parent.getChildAt(0) as TextView

            if (i == weekDay) {
                dayDateView.setTypeface(null, Typeface.BOLD)
            } else {
                dayDateView.setTypeface(null, Typeface.NORMAL)
            }
        }
    }



    /**
     * Returns true without adding items; the menu shown is the one inflated into the bottom bar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Both the numeric constants and the bottom bar resource ids lead to the same handlers;
     * MENU_ADD opens action type 1.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBeforeAction()
        val id = item.itemId

        when (id) {
            MENU_ADD -> {
                openNewAction(1)
                return true
            }
            MENU_SHORT_VIEW, R.id.shortView -> {
                toggleShortView(item)
                return true
            }
            MENU_FILTER, R.id.filter -> {
                showFilterDialog()
                return true
            }
            MENU_CALENDAR, R.id.calendar -> {
                toggleCalendarDrawer()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun addActionClick(view: View) {
        openNewAction(1)
    }

    /**
     * Routes through onDateSelected, so selecting today updates the fragments exactly as a
     * calendar tap would.
     */
    private fun goToToday(view: View) {
        onBeforeAction()
        val todayDate = today.toDate()
        onDateSelected(todayDate)
    }

    /**
     * Closes the drawer by its view, while toggleCalendarDrawer works by the END gravity.
     */
    private fun closeCalendarDrawer() {
        drawerLayout!!.closeDrawer(findViewById<View>(R.id.calendarViewDrawer))
    }

    /**
     * Formats the current moment, not the today field, with the app locale.
     */
    private fun updateTodayLabel() {
        val todayTime = DateTime()
        val todayTitle = findViewById<View>(R.id.today) as TextView
        todayTitle.text = todayTime.toString("MMM, dd", locale)
    }

    /**
     * Formats the label with the default locale rather than the app locale held in locale.
     */
    private fun updateMonthLabel() {
        val sm = selectedDate.monthOfYear
        val tm = today.monthOfYear

        val monthAndYear = findViewById<TextView>(R.id.monthAndYear)
        // The label appears only when the selected month or year differs from today's, and the year
        // is added when the year differs. It fades to full opacity after a 500 ms delay.
        if (sm != tm || selectedDate.year != today.year) {
            if (selectedDate.year != today.year) {
                monthAndYear.text = selectedDate.toString("MMMM, yyyy")
            } else {
                monthAndYear.text = selectedDate.toString("MMMM")
            }

            ViewCompat.animate(monthAndYear)
                .alpha(1.0.toFloat())
                .setDuration(500.toLong())
                .setStartDelay(500.toLong())
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {

                    override fun onAnimationEnd(view: View) {
                        monthAndYear.visibility = View.VISIBLE
                    }
                })
                .start()
        } else {
            monthAndYear.visibility = View.GONE
            monthAndYear.text = ""
        }
    }

    /**
     * Defaults to 0, the goals view; the fragment is shown when the spinner reports this selection
     * to onItemSelected.
     */
    private fun restoreViewMode() {
        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        viewMode = prefs.getInt(prefsViewKey, 0)
        viewSpinner.setSelection(viewMode)
    }

    /**
     * refreshCalendar must come before selectTodayIfInRange because its init resets the calendar's
     * selection.
     */
    override fun onResume() {
        super.onResume()

        refreshCalendar()
        selectTodayIfInRange()
        restoreViewMode()
        updateTodayLabel()
        updateDayLabels()
    }

    /**
     * Saves the current mode, which onItemSelected has already saved on every selection.
     */
    override fun onPause() {
        super.onPause()
        saveViewMode(viewMode)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    override fun getApp(): MyApplication {
        return getApplication() as MyApplication
    }

    /**
     * Called before each user-triggered action in this activity to refresh the application's
     * state.
     */
    override fun onBeforeAction() {
        (application as MyApplication).refreshState()
    }

    override fun getContext(): Context {
        return this
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * Lets fragments read the current filter id through the host interfaces.
     */
    override fun getFilter(): Int {
        return this.filter
    }

    /**
     * The chosen id arrives in onFilterSelected, which this activity implements as
     * FilterDialog.FilterListener.
     */
    private fun showFilterDialog() {
        val dialog = FilterDialog()
        dialog.show(supportFragmentManager, "FilterActionsDialogFragment")
    }

    /**
     * Same routing as onDateSelected: an existing fragment gets the new filter and a delayed label
     * refresh, a missing one is created with it. The reminders fragment is only reshown.
     */
    override fun onFilterSelected(filterId: Int) {
        filter = filterId

        when (viewMode) {
            0 -> {
                val fm = supportFragmentManager
                val weekPlanFragment = fm.findFragmentByTag(goalsFragmentTag) as WeekPlanGoalsFragment?
                if (weekPlanFragment != null) {
                    weekPlanFragment.setFilter(filter)
                    scheduleUpdate()
                } else {
                    showGoalsFragment()
                }
            }
            1 -> {
                val fm = supportFragmentManager
                val weekPlanFragment = fm.findFragmentByTag(actionsFragmentTag) as WeekPlanFragment?
                if (weekPlanFragment != null) {
                    weekPlanFragment.setFilter(filter)
                    scheduleUpdate()
                } else {
                    showActionsFragment()
                }
            }
            2 -> showRemindersFragment()
        }
    }

    /**
     * Each call posts its own delayed run, so several quick changes cause several label refreshes.
     */
    private fun scheduleUpdate() {
        handler.postDelayed({ runScheduledUpdate() }, 250.toLong())
    }

    private fun runScheduledUpdate() {
        updateDayLabels()
    }
}

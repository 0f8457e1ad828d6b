/*
 * Shows a week of planned actions as eight swipeable pages, each a list of goals built from one
 * day's actions. For a page, queryGoalsForDay turns the page index into a day of the week that
 * holds selectedDate. queryGoals reads that day's actions from the database, drops those the
 * filter excludes and sorts them, and groupGoals folds them into Goal rows that GoalsAdapter
 * draws. Adapters are kept per page so refreshGoalLists can requery every created page when the
 * filter, the week or visibility changes. Paging, selectDate and onResume all share selectedDate
 * and selectedDayOfWeek, and the pager exists only after onCreateView.
 */
package com.dravinix.sevenhabits.activity.weekplan

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.action.data.ActionQueries
import app.core.AppUtils
import planning.DaySelector
import planning.WeekPlanHost
import app.habits.db.HabitsDatabase
import app.model.Action
import app.model.Goal
import app.ui.action.ActionHost
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.goal.GoalActivity
import org.joda.time.DateTime
import java.util.Collections

/**
 * The hosting activity must implement WeekPlanHost, which is cast in onAttach, and ActionHost,
 * which is cast for each page's adapter; either cast throws ClassCastException otherwise.
 */
class WeekPlanGoalsFragment : Fragment(), DaySelector {
    private lateinit var listener: WeekPlanHost
    private lateinit var dbAdapter: HabitsDatabase

    private lateinit var mViewPager: ViewPager
    private lateinit var rootView: View

    /**
     * Maps a page index to the adapter last created for that page; a page that was never created
     * has no entry and is skipped by refreshGoalLists.
     */
    private val goalAdapters = SparseArray<GoalsAdapter>()

    private var selectedDate: DateTime
    /**
     * Joda day of week of the shown page, from 1 (Monday) to 7 (Sunday), or 0 while page 0 is
     * selected; the init block below replaces this -1.
     */
    private var selectedDayOfWeek = -1
    private var filter = WeekPlanActivity.FilterType.filterAll

    companion object {
        /**
         * Asks the host to redraw its day labels; selectDate posts this 300 ms after loading a new
         * week.
         */
        private fun notifyListenerReady(f: WeekPlanGoalsFragment) {
            f.listener.updateDayLabels()
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment, so
     * posted callbacks run on that thread.
     */
    private val handler = Handler()

    private fun resetSelectedDateToNow() {
        this.selectedDate = DateTime()
    }

    private inner class WeekPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            // refreshGoalLists walks indices 0 to 7 to match this count, and page indices 1 to 7
            // double as Joda weekday numbers in onPageSelected and setCurrentDay.
            return 8
        }

        override fun destroyItem(container: ViewGroup, i: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean =
            view === obj

        /**
         * Each page gets its own list and adapter, filled synchronously from the database;
         * registering the adapter lets later refreshes requery the page in place.
         */
        override fun instantiateItem(container: ViewGroup, i: Int): Any {
            val itemView = layoutInflater.inflate(R.layout.week_plan_goals_listview, container, false)

            val listView = itemView.findViewById(R.id.list) as RecyclerView
            listView.layoutManager = LinearLayoutManager(requireContext())

            val dayGoals = getGroupedGoals(i)

            val goalsAdapter = GoalsAdapter(dayGoals, requireContext() as ActionHost)
            listView.adapter = goalsAdapter

            // Overwrites any adapter left from an earlier instance of this page, so refreshes
            // reach the current one.
            goalAdapters.put(i, goalsAdapter)

            container.addView(itemView)

            return itemView
        }
    }

    /**
     * Removes actions in place: filterActive drops actions whose label is blank, filterDone drops
     * those whose label is not blank, and filterAll or any other value keeps them all.
     */
    private fun removeFilteredGoals(list: MutableList<Action>) {
        if (list.isEmpty()) {
            return
        }

        if (this.filter == WeekPlanActivity.FilterType.filterAll) {
            return
        }

        // An explicit iterator allows removal during the walk without a
        // ConcurrentModificationException.
        val it = list.iterator()
        while (it.hasNext()) {
            val action = it.next()

            // optionally filter
            if (filter == WeekPlanActivity.FilterType.filterActive) {
                if (AppUtils.isBlank(action.label)) {
                    it.remove()
                }
            } else if (filter == WeekPlanActivity.FilterType.filterDone) {
                if (AppUtils.isNotBlank(action.label)) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Bind view pager.
     */
    private fun bindViewPager(view: View) {
        mViewPager = view.findViewById(R.id.viewPager) as ViewPager
    }

    private fun setupViewPager() {
        // From any of the eight pages all others are within seven, so every page stays alive once
        // created and keeps its adapter for refreshGoalLists.
        mViewPager.offscreenPageLimit = 7
        mViewPager.pageMargin = 2
        mViewPager.setPageMarginDrawable(R.color.wp_day)

        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(i: Int) {
                // store the selected day
                // note: sundays are a special case
                if (i > 0) {
                    // The page index is used directly as a Joda weekday and moves selectedDate
                    // within its week, e.g. page 3 from a Friday gives that week's Wednesday; page
                    // 0 only records 0 and leaves selectedDate unchanged.
                    selectedDate = selectedDate.withDayOfWeek(i)
                    selectedDayOfWeek = selectedDate.dayOfWeek

                } else {
                    selectedDayOfWeek = i
                }

                // The host receives the raw page index, including 0.
                listener.onDaySelected(i)
            }
        })

        mViewPager.adapter = WeekPagerAdapter()
    }

    /**
     * Holds one goal row; bindGoal sets goalId and activityCommon on every bind, and tapping
     * anywhere on the row opens that goal.
     */
    private class GoalViewHolder(weekDayItemPanel: View) : RecyclerView.ViewHolder(weekDayItemPanel),
        View.OnClickListener {

        internal var activityCommon: ActionHost? = null
        internal var goalId: Long = 0
        var defaultTextColor: Int = 0

        val panel: View = weekDayItemPanel
        val roleNameView: TextView
        val goalNameView: TextView
        val goalActionsView: TextView
        val progressBar: ProgressBar
        val progressLabelView: TextView

        init {
            // get the goal views
            this.goalNameView = weekDayItemPanel.findViewById(R.id.goalName) as TextView

            // Captured once so bindGoal can restore the layout's color after a recycled row was
            // drawn as completed.
            this.defaultTextColor = goalNameView.textColors.defaultColor
            this.goalActionsView = panel.findViewById(R.id.goalActions) as TextView
            this.roleNameView = panel.findViewById(R.id.roleName) as TextView
            this.progressBar = panel.findViewById(R.id.actionsProgress) as ProgressBar
            this.progressLabelView = panel.findViewById(R.id.actionsProgressLabel) as TextView

            // set click handlers
            panel.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (goalId >= 0) {
                // activityCommon is assigned in bindGoal before the row is shown; the goal id
                // travels under the "_id" extra.
                val intent = Intent(activityCommon!!.context, GoalActivity::class.java)
                intent.putExtra("_id", goalId)

                activityCommon!!.activity.startActivity(intent)
            }
        }
    }

    /**
     * Groups the actions by their goal.
     */
    private fun groupGoals(list: List<Action>): MutableList<Goal> {
        // Goals come out in the order of each goal's first action, so the sort in queryGoals
        // decides row order; goalMap only finds the Goal already created for an id.
        val goals = ArrayList<Goal>()
        val goalMap = LongSparseArray<Goal>()

        for (c in list) {
            // goalId must be non-null for every action, or this throws.
            if (goalMap.indexOfKey(c.goalId!!) >= 0) {
                val goal = goalMap.get(c.goalId!!)!!
                goal.addAction(c)
                goal.appendSummary(c)

                // count tracks only due actions while the action list holds all of them; bindGoal
                // compares the two to decide completion.
                if (c.isDue()) {
                    goal.incrementCount()
                }

            } else {
                // The first action seen for a goal supplies its name, archived flag and role name;
                // later actions for that goal do not change them.
                val goal = Goal(
                    c.goalId!!, c.goal, c.isArchived
                )
                goal.roleName = c.role
                goal.appendSummary(c)
                goal.addAction(c)
                goalMap.put(goal.id, goal)
                goals.add(goal)

                if (c.isDue()) {
                    goal.incrementCount()
                }
            }
        }

        return goals
    }

    private inner class GoalsAdapter(
        private val goals: MutableList<Goal>,
        private val activityCommon: ActionHost

    ) : RecyclerView.Adapter<GoalViewHolder>() {
        private val context: Context = activityCommon.activity
        /**
         * Highest position animated so far; a row slides in only on reaching a new, higher
         * position, so scrolling back up does not replay the animation.
         */
        private var lastAnimatedPosition = -1

        private fun animateItem(
            view: View,
            position: Int
        ) {
            if (position > lastAnimatedPosition) {
                val animation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_right_in
                )
                animation.interpolator = DecelerateInterpolator()

                view.startAnimation(animation)
                lastAnimatedPosition = position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): GoalViewHolder {
            val inflater = layoutInflater
            val view = inflater.inflate(R.layout.week_plan_goal_view, parent, false)
            return GoalViewHolder(view)
        }

        override fun onBindViewHolder(holder: GoalViewHolder, i: Int) {
            bindGoal(holder, i)
        }

        override fun getItemCount(): Int = goals.size

        fun bindGoal(
            holder: GoalViewHolder,
            i: Int
        ) {
            val goal = goals[i]
            holder.goalId = goal.id
            holder.activityCommon = activityCommon

            // This is the total number of actions in the goal, never zero since each Goal is built
            // from an action; e.g. 6 actions with 2 due gives completed false, progress 2 of 6 and
            // the label (2/6).
            val archived = goal.actions.size

            val completed = goal.count == archived
            holder.goalNameView.text = goal.name

            val summary = StringBuilder(goal.summary)

            // More than four actions adds a trailer counting the ones beyond four, e.g. 6 actions
            // appends a new line with "...", the "and" text, 2 and the "more" text.
            if (archived > 4) {
                summary.append("\n...")
                summary.append(getString(R.string.common__and))
                summary.append(" ")
                summary.append(archived - 4)
                summary.append(" ")
                summary.append(getString(R.string.common__more))
            }

            holder.goalActionsView.text = summary

            // display the role name
            if (AppUtils.isNotBlank(goal.roleName)) {
                holder.roleNameView.text = goal.roleName
            } else {
                holder.roleNameView.text = "__"
            }

            holder.progressBar.max = archived
            holder.progressBar.progress = goal.count
            holder.progressLabelView.text = "(" + goal.count + "/" + archived + ")"

            // Both branches set color and strike-through because rows are recycled; a row last
            // used for a completed goal would otherwise keep its blue, struck-through name.
            if (completed) {
                holder.goalNameView.setTextColor(context.resources.getColor(R.color.bluePrimary))
                holder.goalNameView.paintFlags = holder.goalNameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            } else {
                holder.goalNameView.setTextColor(holder.defaultTextColor)
                holder.goalNameView.paintFlags = holder.goalNameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            animateItem(
                holder.panel,
                i
            )
        }

        /**
         * Only swaps the backing list, which is the mutable list groupGoals returned; the caller
         * must then call notifyDataSetChanged, as refreshGoalLists does.
         */
        fun replaceGoals(newGoals: List<Goal>) {
            goals.clear()
            goals.addAll(newGoals)
        }
    }

    /**
     * Queries the list of actions for the given day.
     *
     * @param i index of day to query
     * @return list of actions for the given day.
     */
    private fun queryGoalsForDay(i: Int): List<Action> {
        // A positive day number goes to withDayOfWeek, which accepts 1 (Monday) to 7 (Sunday) and
        // throws otherwise; zero or less leaves day of month and weekday at 0.
        val dayIndex = WeekPlanActivity.getDayIndices()[i]

        var dayOfMonth = 0
        var dayOfWeek = 0
        if (dayIndex > 0) {
            val queryDate = selectedDate.withDayOfWeek(dayIndex)
            dayOfMonth = queryDate.toLocalDate().dayOfMonth

            dayOfWeek = queryDate.toLocalDate().dayOfWeek
        }

        return queryGoals(
            selectedDate, dayIndex, dayOfMonth, dayOfWeek
        )
    }

    /**
     * Queries the list of actions on the given day or day of month
     *
     * @param selectedDate - The selected date.
     * @param dayIndex     - The index of day to query
     * @param dayOfMonth   - The day of month to query
     * @param dayOfWeek    - The day of week of the queried date
     * @return list of actions on the given day or day of month
     */
    private fun queryGoals(
        selectedDate: DateTime, dayIndex: Int, dayOfMonth: Int, dayOfWeek: Int
    ): List<Action> {

        // whether the queried day index matches the day of week of the queried date
        val presentWeek = dayOfWeek > 0 && dayOfWeek == dayIndex

        // With the values queryGoalsForDay passes, dayOfWeek comes from a date set to dayIndex, so
        // presentWeek is true for any positive dayIndex and false otherwise.
        val data = ActionQueries.readTodaysActions(
            selectedDate, dayIndex, dayOfMonth, presentWeek, 0,
            dbAdapter.database
        )

        // A null result throws here; the list is then filtered in place and sorted with the
        // activity's comparator before grouping.
        val dataList = data!!
        removeFilteredGoals(dataList)
        Collections.sort(
            dataList,
            WeekPlanActivity.getComparator()
        )
        return dataList
    }

    /**
     * Get the day goals
     */
    private fun getGroupedGoals(i: Int): MutableList<Goal> {
        val dayGoals = queryGoalsForDay(i)
        return groupGoals(dayGoals)
    }

    /**
     * Refresh goal data.
     */
    private fun refreshGoalLists() {
        // Indices 0 to 7 cover all eight pages; pages without an adapter are skipped, so this does
        // nothing before the pager has created pages, and each created page runs a fresh query.
        for (i in 0..7) {
            val adapter = goalAdapters.get(i)
            if (adapter != null) {
                adapter.replaceGoals(
                    getGroupedGoals(i)
                )
                adapter.notifyDataSetChanged()
            }
        }
    }

    // ----------------------------------------------------------------------
    //
    // Functions
    //
    // ----------------------------------------------------------------------

    /**
     * Set filter type.
     */
    fun setFilter(i: Int) {
        // Applies at once by requerying every created page.
        this.filter = i
        refreshGoalLists()
    }

    /**
     * Select a date.
     */
    fun selectDate(newSelectedDate: DateTime) {
        // check if already selected
        val alreadySelected = newSelectedDate.toLocalDate().isEqual(this.selectedDate.toLocalDate())

        // Returns early for the date already shown, unless page 0 is selected (selectedDayOfWeek
        // 0); then the pager moves back to that date's weekday.
        if (alreadySelected && this.selectedDayOfWeek != 0) {
            return
        }

        // The week number and the weekyear are compared. A new week needs fresh queries for
        // every page; within the week only the pager moves.
        if (newSelectedDate.weekOfWeekyear != selectedDate.weekOfWeekyear ||
            newSelectedDate.weekyear != selectedDate.weekyear
        ) {
            this.selectedDate = newSelectedDate
            this.selectedDayOfWeek = newSelectedDate.dayOfWeek
            // The Joda weekday doubles as the page index, e.g. a Sunday selects page 7.
            this.setCurrentDay(selectedDayOfWeek)

            refreshGoalLists()
            // The lists were already requeried synchronously above; the host relabels its days 300
            // ms later.
            handler.postDelayed({ notifyListenerReady(this@WeekPlanGoalsFragment) }, 300)
        } else {
            this.selectedDate = newSelectedDate
            this.selectedDayOfWeek = newSelectedDate.dayOfWeek
            this.setCurrentDay(selectedDayOfWeek)
        }
    }

    // ----------------------------------------------------------------------
    //
    // Overrides
    //
    // ----------------------------------------------------------------------

    init {
        // Gives the date a value at construction; onCreateView later replaces it from the
        // arguments.
        selectedDate = DateTime.now()
        selectedDayOfWeek = selectedDate.dayOfWeek
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement WeekPlanHost.
        listener = context as WeekPlanHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // open the database
        dbAdapter = HabitsDatabase.open(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.frg_week_plan_goals_2, container, false)

        // arguments!! throws when no arguments were set; a missing "filter" key means filterAll.
        val filterState = arguments!!.getInt(
            "filter",
            WeekPlanActivity.FilterType.filterAll
        )
        this.filter = filterState

        // get the selected date, if specified
        val selectedDay = arguments!!.getLong("selectedDay", -1)
        // selectedDay holds epoch milliseconds; a missing key gives -1, and any value not above
        // zero falls back to now.
        selectedDate = if (selectedDay > 0) {
            DateTime(selectedDay)
        } else DateTime.now()

        selectedDayOfWeek = selectedDate.dayOfWeek

        // bind the view pager
        bindViewPager(rootView)
        setupViewPager()

        return rootView
    }

    /**
     * This may run before onCreateView; refreshGoalLists then finds no adapters and queries
     * nothing.
     */
    override fun setUserVisibleHint(state: Boolean) {
        super.setUserVisibleHint(state)

        // refresh the goal lists
        refreshGoalLists()
    }

    override fun setCurrentDay(i: Int) {
        // mViewPager is lateinit, so calling this before onCreateView, e.g. through selectDate,
        // throws UninitializedPropertyAccessException.
        mViewPager.currentItem = i
    }

    override fun onResume() {
        super.onResume()

        // Keeps the date picked earlier or passed in the arguments.
        refreshGoalLists()

        // Falls back to the weekday of selectedDate when no day has been recorded.
        if (selectedDayOfWeek < 0) {
            selectedDayOfWeek = selectedDate.dayOfWeek
        }

        mViewPager.currentItem = selectedDayOfWeek
        // The host is notified here directly as well as through any page-change callback, so it
        // learns the day even when the page stays the same.
        listener.onDaySelected(selectedDayOfWeek)
    }
}

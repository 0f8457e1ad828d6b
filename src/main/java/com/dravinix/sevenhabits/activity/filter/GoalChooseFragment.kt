/*
 * Shows the stored goals for the host activity to pick from, and reports the pick back through
 * OnGoalChosenListener. onAttach casts the host to the listener and opens HabitsDatabase.
 * onCreateView wires up the list and the add button. onResume rebuilds the list from GoalDao. The
 * lateinit fields are filled in that order, so loadGoals depends on both earlier steps having run.
 */
package com.dravinix.sevenhabits.activity.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.data.GoalDao
import app.habits.db.HabitsDatabase
import app.model.Goal
import com.dravinix.sevenhabits.R

class GoalChooseFragment : Fragment() {

    private lateinit var mListener: OnGoalChosenListener
    private lateinit var dbAdapter: HabitsDatabase
    private lateinit var mContext: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerView.Adapter<GoalViewHolder>

    /**
     * Implemented by the host activity. onGoalChosen gets the id of the tapped row, which is
     * GOAL_UNSET_ID for the leading entry, and onAddGoal fires from the floating button.
     */
    interface OnGoalChosenListener {
        fun onGoalChosen(goalId: Long)
        fun onAddGoal()
    }

    private fun onAddGoalClicked(view: View) {
        mListener.onAddGoal()
    }

    /**
     * Runs on every resume and swaps in a fresh adapter over a new query rather than updating the
     * old one.
     */
    private fun loadGoals() {
        val goals = GoalDao.getAllGoalsWithRole(dbAdapter.database)
        // Puts a pseudo-goal with id 0 at index 0, so three stored goals give four rows and the
        // first row stands for no goal. The list returned by the DAO must be mutable for add to
        // work.
        goals.add(0, Goal(GOAL_UNSET_ID, getString(R.string.filter_actions_activity__goal_unset)))
        adapter = GoalAdapter(goals)
        recyclerView.adapter = adapter
    }

    private inner class GoalAdapter(private val goals: List<Goal>) : RecyclerView.Adapter<GoalViewHolder>() {

        override fun getItemCount(): Int = goals.size

        override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
            val goal = goals[position]
            // Holders are recycled, so the id is rewritten on each bind; otherwise a click would
            // report the goal this view showed before.
            holder.goalId = goal.id
            holder.goalNameView.text = goal.name
            holder.roleNameView.text = goal.roleName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.filter_by_goal_item, parent, false)
            return GoalViewHolder(view, mListener)
        }
    }

    class GoalViewHolder(itemView: View, private val listener: OnGoalChosenListener) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

        var goalId: Long = 0
        val goalNameView: TextView = itemView.findViewById(R.id.goalName)
        val roleNameView: TextView = itemView.findViewById(R.id.roleName)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener.onGoalChosen(goalId)
        }
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.goalList)
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        val addGoalFab = view.findViewById<View>(R.id.addGoalFab)
        addGoalFab.setOnClickListener { view ->
            onAddGoalClicked(view)
        }

        // Requires the host to be an AppCompatActivity with an action bar; otherwise the cast or
        // the !! throws.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.title = "Choose a goal"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mContext = context
            // Fails when the host does not implement the interface; the catch rethrows with a
            // message naming the host.
            mListener = mContext as OnGoalChosenListener
            dbAdapter = HabitsDatabase(mContext)
            dbAdapter.openDatabase()
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    mContext.toString() + " must implement OnGoalChosenListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frg_goal_choose, container, false)
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        loadGoals()
    }

    companion object {
        /**
         * Id reported for the leading unset row; it matches a holder's default goalId before
         * binding.
         */
        private const val GOAL_UNSET_ID: Long = 0
    }
}

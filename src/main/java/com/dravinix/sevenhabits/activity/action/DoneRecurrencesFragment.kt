/*
 * Shows the times at which one recurrence was marked done, as a list inside
 * DoneRecurrencesActivity. The fragment reads the recurrence id from its host activity and opens
 * HabitsDatabase. It inflates the layout and caches the RecyclerView. On each resume it queries
 * RecurrenceDao for that id, reports the count back to the activity and binds a fresh adapter. The
 * later steps rely on the database, activity and recyclerView already being set up, which the
 * lifecycle order before onResume ensures.
 */
package com.dravinix.sevenhabits.activity.action

import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.data.RecurrenceDao
import app.habits.db.HabitsDatabase
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.DoneRecurrencesActivity
import app.model.Event as DoneRecurrence

class DoneRecurrencesFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RecyclerView.Adapter<*>
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var activity: DoneRecurrencesActivity
    lateinit var dbAdapter: HabitsDatabase
    /**
     * Stays zero until onActivityCreated copies it from the host; loadRecurrences treats zero or a
     * negative id as nothing to load.
     */
    private var recurrenceId: Long = 0
    private var doneRecurrences: List<DoneRecurrence> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast means this fragment only works inside DoneRecurrencesActivity; any other host
        // throws ClassCastException here.
        activity = getActivity() as DoneRecurrencesActivity
        recurrenceId = activity.recurrenceId
        dbAdapter = HabitsDatabase(activity)
        // loadRecurrences reads dbAdapter.db on every resume, so the database must be opened here,
        // before onResume.
        dbAdapter.openDatabase()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.frg_done_recurrences, container, false)
        // The transition is built from the inflated view because the slide targets only the
        // recurList child, not the whole layout.
        enterTransition = createSlideTransition(view)
        findRecyclerView(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list and the count are re-read from the database each time
        // the fragment returns to the foreground.
        loadRecurrences()
    }

    private fun loadRecurrences() {
        if (recurrenceId <= 0) {
            return
        }
        doneRecurrences = RecurrenceDao.getDoneRecurrences(dbAdapter.db, recurrenceId)
        activity.showCount(doneRecurrences.size)
        // Each load replaces the previous adapter and layout manager with new ones.
        adapter = DoneRecurrencesAdapter(doneRecurrences as MutableList<DoneRecurrence>)
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(getActivity())
        recyclerView.layoutManager = layoutManager
    }

    private fun createSlideTransition(view: View): Transition {
        val transition: Transition = Slide(Gravity.RIGHT)
        transition.addTarget(view.findViewById<View>(R.id.recurList))
        transition.duration = 300
        return transition
    }

    private fun findRecyclerView(view: View) {
        recyclerView = view.findViewById<View>(R.id.recurList) as RecyclerView
    }

    private inner class DoneRecurrencesAdapter(private val items: MutableList<DoneRecurrence>) : RecyclerView.Adapter<DayViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.done_rec_item, parent, false)
            return DayViewHolder(v)
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            // The pattern puts hour and minute first, then day of month, abbreviated month and the
            // full weekday name.
            val date = items[position].dateTime.toString("HH:mm   dd MMM,  EEEE")
            holder.dayView.text = date
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayView: TextView = itemView.findViewById(R.id.day)
    }
}

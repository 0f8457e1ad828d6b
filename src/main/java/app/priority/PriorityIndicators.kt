package app.priority

import android.content.Context
import android.util.SparseArray
import android.widget.TextView
import com.dravinix.sevenhabits.R

/**
 * Priority values of the action screens: the view ids that stand for a fixed priority, and the
 * label that shows an action's priority.
 */
class PriorityIndicators(context: Context) {

    /** View id -> the priority it stands for. */
    val priorityViewIds: SparseArray<String> = SparseArray()

    init {
        priorityViewIds.put(R.id.priRealTime, "A")
        priorityViewIds.put(R.id.CLEAR, "")
    }

    companion object {
        /** Shows the priority, or nothing when it is blank, with the given visibility. */
        @JvmStatic
        fun showPriority(priority: String?, visibility: Int, view: TextView, context: Context) {
            view.visibility = visibility
            view.text = priority ?: ""
        }
    }
}

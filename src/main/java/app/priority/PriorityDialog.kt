package app.priority

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravinix.sevenhabits.R

/**
 * Lets the user pick a priority; the host activity implements PriorityListener. The current
 * priority comes in the "priority" argument and is shown as the title.
 */
class PriorityDialog : DialogFragment() {

    interface PriorityListener {
        fun onPrioritySelected(priority: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = requireActivity() as PriorityListener
        val current = arguments?.getString("priority")
        return AlertDialog.Builder(requireContext())
            .setTitle(current ?: getString(R.string.actions_priority__title))
            .setItems(PRIORITIES) { _, which -> listener.onPrioritySelected(PRIORITIES[which]) }
            .create()
    }

    companion object {
        @JvmField
        val PRIORITIES = arrayOf("A", "B", "C", "D", "E", "F", "K", "L", "M", "N", "O", "S", "T", "V", "W", "X", "Y", "Z")
    }
}

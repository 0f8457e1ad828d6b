/*
 * Builds an alert dialog around a number field; OK parses the entry and reports a count or a
 * cancel, and the Cancel button always reports onCancel.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravinix.sevenhabits.R

/**
 * Asks for a custom number of repetitions. The host activity implements Listener; a blank or zero
 * entry counts as a cancel.
 */
class CustomMaxCountDialog : DialogFragment() {

    interface Listener {
        fun onMaxCountSelected(dialog: DialogFragment, maxCount: Int)
        fun onCancel(dialog: DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A host activity that does not implement Listener makes this cast throw as the dialog is
        // created.
        val listener = requireActivity() as Listener
        val edit = EditText(requireContext())
        edit.inputType = InputType.TYPE_CLASS_NUMBER
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.recurrence_plan_custom)
            .setView(edit)
            .setPositiveButton(R.string.ok) { _, _ ->
                val count = edit.text.toString().toIntOrNull() ?: 0
                // Text that does not parse, such as "" or a value past Int.MAX_VALUE, becomes 0:
                // "12" reports 12, while "0" or "-5" cancel.
                if (count > 0) listener.onMaxCountSelected(this, count) else listener.onCancel(this)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> listener.onCancel(this) }
            .create()
    }
}

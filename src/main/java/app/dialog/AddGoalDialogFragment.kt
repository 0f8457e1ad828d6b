/*
 * Shows a bottom sheet with one text field and an add button, and hands the typed goal name, with
 * the stored goal id, to the repository set through setGoalStore. The caller sets the store and id
 * before showing it. onAttach keeps the host activity, onCreate applies the sheet style, and
 * onCreateDialog builds the view and wires the listeners. When the sheet opens, the field takes
 * focus and the keyboard appears. Pressing add starts hiding the sheet, then 350 ms later the
 * fragment's handler hides the keyboard, reads and clears the field, and calls addGoal.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.core.AppUtils
import app.core.requestFocusAndShowKeyboard
import com.dravinix.sevenhabits.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import goal.GoalRepository

class AddGoalDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog from the sheet container, and read by onAddClicked to hide the sheet.
     */
    private lateinit var behavior: BottomSheetBehavior<*>
    private var goalStore: GoalRepository? = null
    private lateinit var activity: Activity
    private val handler = Handler()
    /**
     * Passed to addGoal unchanged, including when it is null.
     */
    private var goalId: Long? = null

    fun setGoalStore(store: GoalRepository?) {
        goalStore = store
    }

    fun setGoalId(id: Long?) {
        goalId = id
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps this instance, with the store and id the caller set, across configuration changes;
        // onDestroyView checks this flag.
        retainInstance = true

        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window!!
        // Resizes the window when the keyboard opens, so the field and button stay above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Inflated with no parent because setContentView below supplies the container.
        @SuppressLint("InflateParams")
        val view =
            LayoutInflater.from(context).inflate(R.layout.add_goal, null)
        val goalNameEditView = view.findViewById<EditText>(R.id.addGoalEdit)
        val uploadNewGoal = view.findViewById<View>(R.id.addGoalButton)
        // Focus waits until the dialog is on screen, when the keyboard can attach to the field.
        dialog.setOnShowListener { onDialogShown(goalNameEditView, it) }
        uploadNewGoal.setOnClickListener { view->onAddClicked(
            this,
            goalNameEditView,
            view
        ) }
        dialog.setContentView(view)
        // The parent exists only after setContentView, so this must follow it; it is the sheet
        // container the behavior controls.
        val parent = view.parent as View
        behavior = BottomSheetBehavior.from(parent)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not an Activity; submitGoal needs it to hide the
        // keyboard.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onDestroyView() {
        // Keeps a retained dialog from being dismissed together with its view
        val dialog = this.dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    private companion object {
        private fun onDialogShown(goalNameEditView: EditText, dialog: DialogInterface) {
            goalNameEditView.requestFocusAndShowKeyboard()
        }

        private fun onAddClicked(
            fragment: AddGoalDialogFragment,
            goalNameEditView: EditText,
            view: View
        ) {
            // Starts the hide animation, and the delayed post lets it play before the field is
            // read and the goal is saved.
            fragment.behavior.state = BottomSheetBehavior.STATE_HIDDEN
            // Submits once the sheet has had time to hide
            fragment.handler.postDelayed(
                { submitGoal(goalNameEditView, fragment) },
                350
            )
        }

        private fun submitGoal(
            goalNameEditView: EditText,
            fragment: AddGoalDialogFragment
        ) {
            val activity = fragment.activity
            AppUtils.hideKeyboard(goalNameEditView, activity)
            val newGoal = goalNameEditView.text.toString()
            // The text is read on the line above before the field is cleared, so the typed name,
            // not an empty field, reaches addGoal.
            goalNameEditView.setText(null)
            fragment.goalStore!!.addGoal(fragment.goalId, newGoal)
        }
    }
}

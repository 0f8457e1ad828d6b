/*
 * Inflates the achievement layout and fills its text field and rating bar from the fragment
 * arguments. On Save it sends the edited text and stars back with the id and type it was given;
 * Cancel calls onDialogDismissed.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravinix.sevenhabits.R

/**
 * Adds or edits an achievement: its text and its difficulty in stars. The host activity gets the
 * result through SaveListener; an absent id is sent as 0, which the DAO takes as a new row.
 */
class SaveAchievementDialogFragment : DialogFragment() {

    interface SaveListener {
        fun onAchievementSaved(id: Long, achieveName: String, difficulty: Int, type: Int)
        fun onDialogDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was built without arguments; both newInstance overloads always
        // set a bundle.
        val args = requireArguments()
        val view = layoutInflater.inflate(R.layout.dlg_save_achievement, null)
        val edit = view.findViewById<EditText>(R.id.achievementEdit)
        val rating = view.findViewById<RatingBar>(R.id.achievementRating)
        edit.setText(args.getString(ARG_DESC))
        // A missing difficulty key opens the bar at one star.
        rating.rating = args.getInt(ARG_DIFFICULTY, 1).toFloat()
        // The cast throws unless the fragment is attached to an activity that implements
        // SaveListener.
        val listener = activity as SaveListener
        // On save the rating is cut down by toInt, so a rating of 2.5 is sent as difficulty 2.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.goals__add_to_achievements)
            .setView(view)
            .setPositiveButton(R.string.goals__save) { _, _ ->
                listener.onAchievementSaved(
                    args.getLong(ARG_ID, 0), edit.text.toString(),
                    rating.rating.toInt(), args.getInt(ARG_TYPE, 1)
                )
            }
            .setNegativeButton(R.string.goals__cancel) { _, _ -> listener.onDialogDismissed() }
            .create()
    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_DESC = "desc"
        private const val ARG_TYPE = "type"
        private const val ARG_DIFFICULTY = "difficulty"

        /**
         * A null argument leaves its key out of the bundle, so onCreateDialog falls back to id 0,
         * type 1 and one star; desc is stored even when null.
         */
        @JvmStatic
        fun newInstance(id: Long?, desc: String?, type: Int?, difficulty: Int?): SaveAchievementDialogFragment {
            val bundle = Bundle()
            if (id != null) bundle.putLong(ARG_ID, id)
            bundle.putString(ARG_DESC, desc)
            if (type != null) bundle.putInt(ARG_TYPE, type)
            if (difficulty != null) bundle.putInt(ARG_DIFFICULTY, difficulty)
            val dialog = SaveAchievementDialogFragment()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * For a new achievement: no id and no difficulty, so the dialog opens at one star and
         * saves with id 0.
         */
        @JvmStatic
        fun newInstance(desc: String?, type: Int): SaveAchievementDialogFragment =
            newInstance(null, desc, type, null)
    }
}

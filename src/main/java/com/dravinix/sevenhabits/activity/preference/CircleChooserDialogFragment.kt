/*
 * Shows a color-circle picker for a CircleChooserPreference. Twelve circle views map to color ids
 * 0 to 11, and a click offers the id to the preference's change listener, applies it with
 * applyCircle when accepted, then cancels the dialog. Create it with newInstance so the preference
 * key is in the arguments.
 */
package com.dravinix.sevenhabits.activity.preference

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceDialogFragmentCompat
import com.dravinix.sevenhabits.R

class CircleChooserDialogFragment : PreferenceDialogFragmentCompat() {

    companion object {
        /**
         * ARG_KEY is the argument name the base PreferenceDialogFragmentCompat reads to look up
         * its preference through the target fragment.
         */
        fun newInstance(key: String): CircleChooserDialogFragment {
            val fragment = CircleChooserDialogFragment()
            val b = Bundle()
            b.putString(ARG_KEY, key)
            fragment.arguments = b
            return fragment
        }
    }

    protected override fun onBindDialogView(v: View) {
        super.onBindDialogView(v)

        // Tapping the red circle, for example, passes color id 1. The `!!` in the click listener
        // cannot fail, because each id comes from this map's own keys.
        val circleIds = mapOf(
            R.id.circleBlue to 0,
            R.id.circleRed to 1,
            R.id.circleOrange to 2,
            R.id.circleGreen to 3,
            R.id.circlePurple to 4,
            R.id.circleGray to 5,
            R.id.circleIndigo to 6,
            R.id.circleTeal to 7,
            R.id.circlePink to 8,
            R.id.circleCyan to 9,
            R.id.circleBlack to 10,
            R.id.circleYellow to 11
        )

        // When a color is clicked, select the corresponding color id
        for (id in circleIds.keys) {
            // findViewById returns null, and this call throws, if the dialog layout lacks one of
            // these ids.
            v.findViewById<View>(id).setOnClickListener { view ->
                onColorClick(this@CircleChooserDialogFragment, circleIds.get(id)!!, view)
            }
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            println("Dialog positive")
        } else {
            println("Dialog negative")
        }
    }

    private fun onColorClick(fragment: CircleChooserDialogFragment, colorId: Int, view: View) {
        fragment.selectColor(colorId)
    }

    /**
     * The stored value is left alone when the bound preference is not a CircleChooserPreference or
     * its listener rejects the id, but the dialog is cancelled in every case.
     */
    private fun selectColor(colorId: Int) {
        if (preference is CircleChooserPreference) {
            val cp: CircleChooserPreference = preference as CircleChooserPreference

            // only store the color if the change listener accepts it
            if (cp.callChangeListener(colorId)) {
                cp.applyCircle(colorId)
            }
        }

        // close dialog
        dialog!!.cancel()
    }

}

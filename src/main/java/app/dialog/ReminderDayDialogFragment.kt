/*
 * Offers quick reminder days in a bottom sheet: a recurrence option, today, tomorrow, one week
 * from today, or any date from a calendar. The host context must implement ReminderDayListener.
 * Each option dismisses the sheet and calls onReminderDay, passing dayType 1 for the recurrence
 * option, and 0 plus a date for the others. The calendar option opens ReminderDatePickerFragment,
 * which gets the same listener and reports the picked date with dayType 0. The view binding exists
 * only from onCreateView to onDestroyView.
 */
package app.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.binding.QuickRemindersBinding
import app.core.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import org.joda.time.LocalDate

class ReminderDayDialogFragment : BottomSheetDialogFragment() {

    private var _binding: QuickRemindersBinding? = null
    /**
     * Throws if used outside the time between onCreateView and onDestroyView, when _binding is
     * null.
     */
    private val binding get() = _binding!!

    lateinit var listener: ReminderDayListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement ReminderDayListener.
        listener = context as ReminderDayListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QuickRemindersBinding.inflate(layoutInflater, container, false)
        val view = binding.root

        // The recurrence option sends no date, so the interface default applies.
        binding.onRecurrence.setOnClickListener { onReminderClicked(this, it) }

        val today = LocalDate.now()
        // The pattern gives the short weekday name, short month and two-digit day in the default
        // locale.
        binding.todayDate.text = today.toString("EEE, MMM dd ")
        // The click is set on the label's parent, so the whole row responds; the cast requires
        // that parent to be a View.
        binding.today.parent.let {
            it as View
            it.setOnClickListener { onDateClicked(this, today, it) }
        }

        // The dates are fixed when the view is built: if today is a Monday, tomorrow is Tuesday
        // and nextWeek the following Monday.
        val tomorrow = today.plusDays(1)
        binding.tomorrowDate.text = tomorrow.toString("EEE, MMM dd ")
        binding.tomorrow.parent.let {
            it as View
            it.setOnClickListener { onNextDayClicked(this, tomorrow, it) }
        }

        val nextWeek = today.plusWeeks(1)
        binding.nextWeekDate.text = nextWeek.toString("EEE, MMM dd ")
        binding.nextWeek.parent.let {
            it as View
            it.setOnClickListener { onNextWeekClicked(this, nextWeek, it) }
        }

        binding.pickDateTime.setOnClickListener { onPickDateClicked(this, it) }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    private companion object {
        private fun onReminderClicked(fragment: ReminderDayDialogFragment, view: View) {
            // The listener is held in a field, so it can still be called after dismiss.
            fragment.dismiss()
            fragment.listener.onReminderDay(1)
        }

        private fun onPickDateClicked(
            fragment: ReminderDayDialogFragment,
            view: View
        ) {
            fragment.dismiss()
            val pickerFragment = ReminderDatePickerFragment()
            // Handed over before showing; a recreated picker falls back to its host context in
            // onAttach.
            pickerFragment.listener = fragment.listener
            // Shown through the manager that held this sheet, so it does not close when the sheet
            // is dismissed.
            pickerFragment.show(
                fragment.parentFragmentManager,
                "actionReminderDatePicker"
            )
        }

        private fun onNextWeekClicked(
            fragment: ReminderDayDialogFragment,
            nextWeek: LocalDate,
            view: View
        ) {
            fragment.dismiss()
            fragment.listener.onReminderDay(0, nextWeek)
        }

        private fun onNextDayClicked(
            fragment: ReminderDayDialogFragment,
            tomorrow: LocalDate,
            view: View
        ) {
            fragment.dismiss()
            fragment.listener.onReminderDay(0, tomorrow)
        }

        private fun onDateClicked(
            fragment: ReminderDayDialogFragment,
            today: LocalDate,
            it: View?
        ) {
            fragment.dismiss()
            fragment.listener.onReminderDay(0, today)
        }

    }

    interface ReminderDayListener {
        /**
         * The default is evaluated at each call that leaves out the date, so it is the current day
         * at that moment.
         */
        fun onReminderDay(dayType: Int, date: LocalDate = LocalDate.now())
    }

    /**
     * Lets the user pick any date for the reminder from a calendar.
     */
    class ReminderDatePickerFragment() :
        DialogFragment(), DatePickerDialog.OnDateSetListener {

        lateinit var listener: ReminderDayListener

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // A recreated picker was never handed a listener, so it falls back to the host context.
            if (!this::listener.isInitialized) {
                listener = context as ReminderDayListener
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            // DatePickerDialog expects this zero-based month, so it is passed without conversion.
            val month = calendar.get(Calendar.MONTH) // As 0-indexed: Jan = 0, Feb = 1 ...
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            return DatePickerDialog(requireActivity(), this, year, month, day)
        }

        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            // Starts from today and sets year, then month, then day; Joda clamps the day when a
            // field change makes it invalid (today the 31st, picking the 10th of a 30-day month
            // goes 31 to 30 to 10), and the final withDayOfMonth sets the picked day.
            val actionDate =
                LocalDate.now()
                    .withYear(year)
                    .withMonthOfYear(DateUtils.toJodaMonth(month))
                    .withDayOfMonth(day)
            listener.onReminderDay(0, actionDate)
        }

    }

}

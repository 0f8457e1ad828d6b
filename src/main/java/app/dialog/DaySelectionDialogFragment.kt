/*
 * Offers quick due-date choices in a bottom sheet: none, today, tomorrow, now, the same weekday
 * next week, the day after that next week, or any date from a calendar. The host activity must
 * implement DaySelectionListener. onAttach takes the listener and builds one click listener, which
 * onCreateView attaches to every option. Each tap reports to the listener and dismisses the sheet.
 * The calendar option instead opens WeekDatePickerDialogFragment, which reports the picked date
 * through the same onDateSelected call. Dates go out as year, Joda month of year and day of month.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.AppUtils
import app.core.DateUtils
import app.ui.action.WeekdayNames
import com.dravinix.sevenhabits.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.joda.time.LocalDate

class DaySelectionDialogFragment : BottomSheetDialogFragment() {

    /**
     * Taken from the activity in onAttach, and used by onCreateView instead of the inflater that
     * method is given.
     */
    private lateinit var mLayoutInflater: LayoutInflater
    private var settings: WeekdayNames? = null
    private lateinit var listener: DaySelectionListener
    private lateinit var daySelectClickListener: View.OnClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mLayoutInflater = requireActivity().layoutInflater
        settings = WeekdayNames(context)
        // Throws ClassCastException if the host activity does not implement DaySelectionListener.
        listener = activity as DaySelectionListener
        // Must run here, before onCreateView attaches the listener to the option views.
        initClickListener()
    }

    private fun initClickListener() {
        // A single listener serves every option and branches on the id of the view that was
        // tapped.
        daySelectClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.wdNone -> listener.onNoneSelected()
                R.id.wdTod -> {
                    // Each date branch reads the current date at tap time, not the date used for
                    // the labels in onCreateView.
                    LocalDate.now().also {
                        listener.onDateSelected(it.year, it.monthOfYear, it.dayOfMonth)
                    }
                }
                R.id.wdTom -> {
                    LocalDate.now().plusDays(1).also {
                        listener.onDateSelected(it.year, it.monthOfYear, it.dayOfMonth)
                    }
                }
                R.id.wdNextWeekSameDay -> {
                    LocalDate.now().plusWeeks(1).also {
                        listener.onDateSelected(it.year, it.monthOfYear, it.dayOfMonth)
                    }
                }
                R.id.wdNextWeekPlusDay -> {
                    // Eight days ahead: if today is a Monday, this is Tuesday of the following
                    // week.
                    LocalDate.now().plusDays(1).plusWeeks(1).also {
                        listener.onDateSelected(it.year, it.monthOfYear, it.dayOfMonth)
                    }
                }
                R.id.wdCalendarDay -> {
                    // The listener is handed over directly; if the picker is recreated, its
                    // onAttach takes it from the activity instead.
                    WeekDatePickerDialogFragment().also {fragment ->
                        fragment.setListener(listener)
                        // Shown through the activity's fragment manager, so the picker stays up
                        // after this sheet is dismissed below.
                        fragment.show(
                            requireActivity().supportFragmentManager,
                            "weekDayDateSelection"
                        )
                    }

                }
                R.id.wdNow -> listener.onNowSelected()
            }
            // Runs after every branch, including the calendar one, so the sheet always closes
            // after a tap.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the dialog adds the returned view itself.
        val rootView = mLayoutInflater.inflate(
            R.layout.dlg_choose_weekday2,
            container,
            false
        )

        rootView.findViewById<View>(R.id.wdNone).setOnClickListener(daySelectClickListener)
        rootView.findViewById<View>(R.id.wdTod).setOnClickListener(daySelectClickListener)
        rootView.findViewById<View>(R.id.wdTom).setOnClickListener(daySelectClickListener)
        rootView.findViewById<View>(R.id.wdNow).setOnClickListener(daySelectClickListener)

        val today = LocalDate.now()
        val currentLocale = AppUtils.getAppLocale(requireContext())

        today.plusWeeks(1).also {
            // The pattern gives the full weekday name, short month and two-digit day, in the app
            // locale, filled into the week_day_next string.
            val nextWeekText =
                getString(R.string.week_day_next, it.toString("EEEE, MMM dd ", currentLocale))
            rootView.findViewById<TextView>(R.id.wdNextWeekSameDay)
                .also {tv->
                    tv.text = nextWeekText
                    tv.setOnClickListener(daySelectClickListener)
                }
        }

        today.plusDays(1).plusWeeks(1).also {
            val nextWeekPlusText =
                getString(R.string.week_day_next, it.toString("EEEE, MMM dd ", currentLocale))
            rootView.findViewById<TextView>(R.id.wdNextWeekPlusDay)
                .also {tv->
                    tv.text = nextWeekPlusText
                    tv.setOnClickListener(daySelectClickListener)
                }
        }

        rootView.findViewById<View>(R.id.wdCalendarDay).setOnClickListener(daySelectClickListener)
        return rootView
    }

    interface DaySelectionListener {
        fun onNowSelected()
        fun onNoneSelected()
        fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }


    /**
     * Lets the user pick any date from a calendar.
     */
    class WeekDatePickerDialogFragment() :
        DialogFragment(), DatePickerDialog.OnDateSetListener {

        /**
         * Set with setListener, or taken from the host activity when the fragment is recreated.
         */
        private lateinit var listener: DaySelectionListener

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // A listener set with setListener before showing is kept, and only a recreated picker
            // falls back to the activity; as? leaves it unset if the activity is not a listener.
            if (!this::listener.isInitialized) {
                (activity as? DaySelectionListener)?.let { listener = it }
            }
        }


        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            // Today in the default time zone is where the picker opens.
            val currentDate = LocalDate()

            // DatePickerDialog takes a zero-based month, so the Joda month is converted with
            // DateUtils.toJavaMonth.
            return DatePickerDialog(
                requireActivity(),
                this,
                currentDate.year,
                DateUtils.toJavaMonth(currentDate.monthOfYear),
                currentDate.dayOfMonth
            )

        }

        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // The picker's zero-based month is turned back into a Joda month before it reaches the
            // listener.
            listener.onDateSelected(year, DateUtils.toJodaMonth(monthOfYear), dayOfMonth)
        }

        fun setListener(listener: DaySelectionListener) {
            this.listener = listener
        }
    }

}

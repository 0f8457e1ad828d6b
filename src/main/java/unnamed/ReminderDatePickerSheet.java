/*
 * Sheet that offers reminder choices and passes the chosen one to a ReminderDayListener taken from
 * the Context given to O0. V0 inflates the binding, fills the today, tomorrow and next-week
 * labels, and wires every option so that u2 runs before the listener is told. Y0 clears the
 * binding. The custom option opens ReminderDatePickerFragment, which reports the date picked in a
 * DatePickerDialog to the same listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

import org.joda.time.LocalDate;

public final class ReminderDatePickerSheet extends com.google.android.material.bottomsheet.b {
    public ReminderSheetBinding _binding;
    public ReminderDayListener listener;

    public interface ReminderDayListener {
        void onReminderDay(int daysOut, LocalDate defaultReminderDay);

        /**
         * With a non-null handler it only logs. Otherwise bit 2 of defaults replaces the date with
         * LocalDate.now() before the call.
         */
        static void onReminderDay$default(ReminderDayListener reminderDayListener, int daysOut, LocalDate localDate, int defaults, Object handler) {
            if (handler != null) {
                ErrorLog.logError("Super calls with default arguments not supported in this target, function: onReminderDay");
            } else {
                if ((defaults & 2) != 0) {
                    localDate = LocalDate.now();
                }
                reminderDayListener.onReminderDay(daysOut, localDate);
            }
        }
    }

    @Override
    public void O0(Context context) {
        super.O0(context);
        // The host context must implement ReminderDayListener, or this cast throws
        // ClassCastException.
        setListener((ReminderDayListener) context);
    }

    /**
     * _binding is set only in V0 and nulled in Y0, so this returns null outside that span.
     */
    public final ReminderSheetBinding getBinding() {
        ReminderSheetBinding reminderSheetBinding = this._binding;
        return reminderSheetBinding;
    }

    /**
     * When listener was never set, this hands off to
     * Intrinsics.throwUninitializedPropertyAccessException and names the property; the null return
     * is reached only if that call returns.
     */
    public final ReminderDayListener getListener() {
        ReminderDayListener reminderDayListener = this.listener;
        if (reminderDayListener != null) {
            return reminderDayListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    public final void setListener(ReminderDayListener reminderDayListener) {
        this.listener = reminderDayListener;
    }

    @Override
    public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, so the root is returned
        // unattached.
        this._binding = ReminderSheetBinding.inflate(T(), container, false);
        LinearLayout root = getBinding().getRoot();
        getBinding().quickReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u2();
                // Mask 2 makes onReminderDay$default fill in LocalDate.now(), so the quick option
                // reports one day out with today's date.
                ReminderDatePickerSheet.ReminderDayListener.onReminderDay$default(getListener(), 1, null, 2, null);
            }
        });
        // The three dates are computed once when the view is built and are captured by the
        // listeners. The pattern gives an abbreviated weekday, an abbreviated month and a
        // two-digit day, followed by a trailing space.
        final LocalDate today = LocalDate.now();
        getBinding().todayText.setText(today.toString("EEE, MMM dd "));
        View.OnClickListener todayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u2();
                ReminderDatePickerSheet.ReminderDayListener listener = getListener();
                listener.onReminderDay(0, today);
            }
        };
        // The listener goes on the label's parent so that the whole row responds; the cast assumes
        // that parent is a View.
        ViewParent parent = getBinding().todayLabel.getParent();
        ((View) parent).setOnClickListener(todayListener);
        final LocalDate tomorrow = today.plusDays(1);
        getBinding().tomorrowText.setText(tomorrow.toString("EEE, MMM dd "));
        View.OnClickListener tomorrowListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u2();
                ReminderDatePickerSheet.ReminderDayListener listener = getListener();
                listener.onReminderDay(0, tomorrow);
            }
        };
        ViewParent parent2 = getBinding().tomorrowLabel.getParent();
        ((View) parent2).setOnClickListener(tomorrowListener);
        final LocalDate nextWeek = today.plusWeeks(1);
        getBinding().nextWeekText.setText(nextWeek.toString("EEE, MMM dd "));
        View.OnClickListener nextWeekListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u2();
                ReminderDatePickerSheet.ReminderDayListener listener = getListener();
                listener.onReminderDay(0, nextWeek);
            }
        };
        ViewParent parent3 = getBinding().nextWeekLabel.getParent();
        ((View) parent3).setOnClickListener(nextWeekListener);
        getBinding().customReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u2();
                // A fresh picker receives the listener directly and is shown with H2 under the tag
                // actionReminderDatePicker.
                ReminderDatePickerFragment reminderDatePickerFragment = new ReminderDatePickerFragment();
                reminderDatePickerFragment.setListener(getListener());
                reminderDatePickerFragment.H2(Y(), "actionReminderDatePicker");
            }
        });
        return root;
    }

    @Override
    public void Y0() {
        super.Y0();
        this._binding = null;
    }

    public static final class ReminderDatePickerFragment extends DialogFragmentBase implements DatePickerDialog.OnDateSetListener {
        public ReminderDayListener listener;

        @Override
        public void O0(Context context) {
            super.O0(context);
            // A recreated picker was never handed a listener, so it falls back to the host context.
            if (this.listener == null) {
                setListener((ReminderDayListener) context);
            }
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // Starts from today and overrides year, month and day in that order. DatePickerDialog
            // reports a zero-based month, and that value is passed through
            // DateFormats.toMonthOfYear before it is applied.
            LocalDate customDate = LocalDate.now().withYear(year).withMonthOfYear(DateFormats.toMonthOfYear(monthOfYear)).withDayOfMonth(dayOfMonth);
            ReminderDayListener listener = getListener();
            listener.onReminderDay(0, customDate);
        }

        public final ReminderDayListener getListener() {
            ReminderDayListener reminderDayListener = this.listener;
            if (reminderDayListener != null) {
                return reminderDayListener;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            return null;
        }

        public final void setListener(ReminderDayListener reminderDayListener) {
            this.listener = reminderDayListener;
        }

        @Override
        public Dialog z2(Bundle bundle) {
            // The dialog opens on the current date. The month stays zero-based as Calendar returns
            // it, which is the form the DatePickerDialog constructor takes.
            Calendar now = Calendar.getInstance();
            int year = now.get(1);
            int month = now.get(2);
            int day = now.get(5);
            return new DatePickerDialog(S1(), this, year, month, day);
        }
    }
}

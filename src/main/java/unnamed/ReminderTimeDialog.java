/*
 * A bottom sheet whose four buttons report fixed times and whose last button opens a 24-hour
 * picker set to the current time. Every choice closes the sheet and reaches the listener taken
 * from the host in onAttach.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.joda.time.LocalTime;

import app.binding.QuickReminderTimesBinding;

/**
 * Quick reminder times: morning 9:00, afternoon 13:00, evening 18:00, night 21:00, or any time
 * from a picker. The host context must implement Listener.
 */
public final class ReminderTimeDialog extends BottomSheetDialogFragment {
    private Listener listener;

    public interface Listener {
        void onReminderTimeSelected(int hour, int minute);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException on attach when the host does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuickReminderTimesBinding binding = QuickReminderTimesBinding.inflate(inflater, container, false);
        binding.morning.setOnClickListener(v -> select(9, 0));
        binding.afternoon.setOnClickListener(v -> select(13, 0));
        binding.evening.setOnClickListener(v -> select(18, 0));
        binding.night.setOnClickListener(v -> select(21, 0));
        binding.pickTime.setOnClickListener(v -> {
            LocalTime now = LocalTime.now();
            // The listener and context are read before dismiss, so the picker's constructor and
            // callback do not rely on the fragment after it is removed. The picker outlives the
            // sheet.
            Listener target = listener;
            Context context = requireContext();
            dismiss();
            new TimePickerDialog(context, (picker, hour, minute) -> target.onReminderTimeSelected(hour, minute),
                    now.getHourOfDay(), now.getMinuteOfHour(), true).show();
        });
        return binding.getRoot();
    }

    private void select(int hour, int minute) {
        // Dismisses first and then reports; for example, the evening button calls
        // onReminderTimeSelected(18, 0).
        dismiss();
        listener.onReminderTimeSelected(hour, minute);
    }
}

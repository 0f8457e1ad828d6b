/*
 * Shows reminders as two-line strings in a plain ListView: onCreateView sets up an empty adapter,
 * and onResume refills it from ReminderDao each time the fragment comes back to the foreground.
 */
package planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import app.database.ReminderDao;
import app.habits.db.HabitsDatabase;
import app.model2.Reminder;

/** The week plan's reminders view: every reminder the reminder table holds, latest first, with its action's name. */
public class RemindersFragment extends Fragment implements DaySelector {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        List reminders = new ReminderDao(HabitsDatabase.open(requireContext()).getDatabase()).getAllReminders();
        // Clearing first keeps a second resume from appending the same reminders twice.
        adapter.clear();
        for (Object item : reminders) {
            Reminder reminder = (Reminder) item;
            DateTime time = reminder.toDateTime();
            // The first line is the action name; the second is the time as weekday, day, month and
            // year, then two spaces and the 24-hour time, or empty when toDateTime returns null.
            adapter.add(reminder.getActionName() + "\n" + (time == null ? "" : time.toString("EEE, d MMM yyyy  HH:mm")));
        }
    }

    /** The list has no day pages: a day click changes nothing here. */
    @Override
    public void setCurrentDay(int day) {
    }
}

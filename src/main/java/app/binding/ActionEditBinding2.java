/*
 * Binds an existing view tree rooted at a CardView to four nested panel bindings. bind finds each
 * panel by id, hands it to that panel's own bind, and passes the results to the private
 * constructor. Any missing id, at this level or inside a panel, makes the whole call fail with a
 * NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActionEditBinding2 {
  @NonNull
  private final CardView root;

  @NonNull
  public final NextActionBinding nextAction;

  @NonNull
  public final PriorityBinding priority;

  @NonNull
  public final RecurrenceBinding3 recurrence;

  @NonNull
  public final ReminderBinding reminder;

  /**
   * Parameter names follow the lookup names: day is stored as nextAction, dayPriPanel as priority,
   * recurrencePanel as recurrence and reminderPanel as reminder.
   */
  private ActionEditBinding2(@NonNull CardView root, @NonNull NextActionBinding day,
      @NonNull PriorityBinding dayPriPanel, @NonNull RecurrenceBinding3 recurrencePanel,
      @NonNull ReminderBinding reminderPanel) {
    this.root = root;
    this.nextAction = day;
    this.priority = dayPriPanel;
    this.recurrence = recurrencePanel;
    this.reminder = reminderPanel;
  }

  @NonNull
  public static ActionEditBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order actionDay, actionDayPriPanel, actionRecurrencePanel,
    // actionReminderPanel. Only the first missing id is reported, even if several are absent.
    missingId: {
      id = R.id.actionDay;
      View day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }
      // Each nested bind runs before the next id here is looked up, so an error inside the
      // actionDay panel is raised before the later panels are checked.
      NextActionBinding binding_day = NextActionBinding.bind(day);

      id = R.id.actionDayPriPanel;
      View dayPriPanel = ViewBindings.findChildViewById(rootView, id);
      if (dayPriPanel == null) {
        break missingId;
      }
      PriorityBinding binding_dayPriPanel = PriorityBinding.bind(dayPriPanel);

      id = R.id.actionRecurrencePanel;
      View recurrencePanel = ViewBindings.findChildViewById(rootView, id);
      if (recurrencePanel == null) {
        break missingId;
      }
      RecurrenceBinding3 binding_recurrencePanel = RecurrenceBinding3.bind(recurrencePanel);

      id = R.id.actionReminderPanel;
      View reminderPanel = ViewBindings.findChildViewById(rootView, id);
      if (reminderPanel == null) {
        break missingId;
      }
      ReminderBinding binding_reminderPanel = ReminderBinding.bind(reminderPanel);

      // rootView must itself be a CardView, or the cast throws ClassCastException after all four
      // panels were bound.
      return new ActionEditBinding2((CardView) rootView, binding_day, binding_dayPriPanel,
          binding_recurrencePanel, binding_reminderPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

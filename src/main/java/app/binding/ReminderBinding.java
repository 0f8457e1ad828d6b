/*
 * Binds a ConstraintLayout for a reminder row: clear, date and time TextViews, an icon and a
 * LinearLayout. The root is kept both privately and as the public container. bind finds the five
 * children in a fixed order and only then casts the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ReminderBinding {
  private final ConstraintLayout rootView;

  public final TextView clearButton;

  public final TextView dateText;

  public final AppCompatImageView reminderIcon;

  public final LinearLayout layout;

  public final TextView timeText;

  public final ConstraintLayout container;

  /**
   * The parameter order differs from the field order, with container last. clearButton, date and
   * time are all TextView, so swapping them in a call would compile and put the wrong view in a
   * field.
   */
  private ReminderBinding(ConstraintLayout rootView, TextView clearButton, TextView date,
      AppCompatImageView image, LinearLayout layout, TextView time, ConstraintLayout container) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.dateText = date;
    this.reminderIcon = image;
    this.layout = layout;
    this.timeText = time;
    this.container = container;
  }

  public static ReminderBinding bind(View view) {
    int id;
    id = R.id.clearReminder;
    TextView clearButton = ViewBindings.findChildViewById(view, R.id.clearReminder);
    if (clearButton != null) {
      id = R.id.reminderDate;
      TextView date = ViewBindings.findChildViewById(view, R.id.reminderDate);
      if (date != null) {
        id = R.id.reminderImage;
        AppCompatImageView image = ViewBindings.findChildViewById(view, R.id.reminderImage);
        if (image != null) {
          id = R.id.reminderLayout;
          LinearLayout layout = ViewBindings.findChildViewById(view, R.id.reminderLayout);
          if (layout != null) {
            id = R.id.reminderTime;
            TextView time = ViewBindings.findChildViewById(view, R.id.reminderTime);
            if (time != null) {
              // The cast comes after all five lookups succeed, so missing children are reported
              // before a wrong root type would be.
              ConstraintLayout container = (ConstraintLayout) view;
              return new ReminderBinding((ConstraintLayout) view, clearButton, date, image, layout, time, container);
            }
          }
        }
      }
    }
    // id holds the value from the most recent assignment, which is the lookup that returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

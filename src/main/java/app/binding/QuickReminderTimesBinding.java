/*
 * Inflates or binds a reminder time picker made of four time-of-day panels and a pick-time text.
 * inflate creates the layout detached, optionally adds it to the parent, and then hands the
 * inflated root to bind. bind looks up each child by ID and throws a NullPointerException naming
 * the first one that is missing. getRoot returns that root so callers can place or show it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.google.android.material.textview.MaterialTextView;

public final class QuickReminderTimesBinding {
  private final LinearLayout rootView;

  public final LinearLayout afternoon;

  public final LinearLayout evening;

  public final LinearLayout morning;

  public final LinearLayout night;

  public final MaterialTextView pickTime;

  private QuickReminderTimesBinding(LinearLayout rootView, LinearLayout afternoon,
      LinearLayout evening, LinearLayout morning, LinearLayout night, MaterialTextView pickTime) {
    this.rootView = rootView;
    this.afternoon = afternoon;
    this.evening = evening;
    this.morning = morning;
    this.night = night;
    this.pickTime = pickTime;
  }

  /**
   * Returns the LinearLayout root that bind received, which after inflate is the newly inflated
   * layout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QuickReminderTimesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot set to false makes inflate return the new layout rather than
    // parent, which is the root bind needs, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.quick_reminder_times, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so with attachToParent true a null parent throws at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold the five IDs, but the final cast requires that view
   * itself to be a LinearLayout.
   */
  public static QuickReminderTimesBinding bind(View rootView) {
    int id;
    // If morning and night are both missing, id is R.id.morning at the break, since afternoon and
    // evening are checked before it, so morning is the one reported.
    missingId: {
      id = R.id.afternoon;
      LinearLayout afternoon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (afternoon == null) {
        break missingId;
      }

      id = R.id.evening;
      LinearLayout evening = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (evening == null) {
        break missingId;
      }

      id = R.id.morning;
      LinearLayout morning = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.night;
      LinearLayout night = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.pickTime;
      MaterialTextView pickTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (pickTime == null) {
        break missingId;
      }

      return new QuickReminderTimesBinding((LinearLayout) rootView, afternoon, evening, morning,
          night, pickTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

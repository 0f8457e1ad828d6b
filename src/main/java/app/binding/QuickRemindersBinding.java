/*
 * Inflates or binds a quick reminder menu made of eight MaterialTextView fields. Three of them are
 * entries (today, tomorrow, next week) that each pair with a date text, and the other two are
 * onRecurrence and pickDateTime. inflate builds the layout unattached, attaches it on request and
 * passes its root to bind. bind resolves every field by ID in a fixed order and raises a
 * NullPointerException carrying the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.google.android.material.textview.MaterialTextView;

public final class QuickRemindersBinding {
  private final LinearLayout rootView;

  public final MaterialTextView nextWeek;

  public final MaterialTextView nextWeekDate;

  public final MaterialTextView onRecurrence;

  public final MaterialTextView pickDateTime;

  public final MaterialTextView today;

  /**
   * ActionDatesLabelsBinding also looks up R.id.todayDate, but each bind searches only beneath its
   * own root, so the two never collide.
   */
  public final MaterialTextView todayDate;

  public final MaterialTextView tomorrow;

  public final MaterialTextView tomorrowDate;

  private QuickRemindersBinding(LinearLayout rootView, MaterialTextView nextWeek,
      MaterialTextView nextWeekDate, MaterialTextView onRecurrence, MaterialTextView pickDateTime,
      MaterialTextView today, MaterialTextView todayDate, MaterialTextView tomorrow,
      MaterialTextView tomorrowDate) {
    this.rootView = rootView;
    this.nextWeek = nextWeek;
    this.nextWeekDate = nextWeekDate;
    this.onRecurrence = onRecurrence;
    this.pickDateTime = pickDateTime;
    this.today = today;
    this.todayDate = todayDate;
    this.tomorrow = tomorrow;
    this.tomorrowDate = tomorrowDate;
  }

  /**
   * Returns the LinearLayout root that bind received, which after inflate is the inflated layout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QuickRemindersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot set to false returns the new layout itself for bind, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.quick_reminders, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of ID, so if tomorrow and today are both missing, today is
   * reported because it is checked first and the break leaves id at R.id.today.
   */
  public static QuickRemindersBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.nextWeek;
      MaterialTextView nextWeek = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextWeek == null) {
        break missingId;
      }

      id = R.id.nextWeekDate;
      MaterialTextView nextWeekDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextWeekDate == null) {
        break missingId;
      }

      id = R.id.onRecurrence;
      MaterialTextView onRecurrence = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (onRecurrence == null) {
        break missingId;
      }

      id = R.id.pickDateTime;
      MaterialTextView pickDateTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (pickDateTime == null) {
        break missingId;
      }

      id = R.id.today;
      MaterialTextView today = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todayDate;
      MaterialTextView todayDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (todayDate == null) {
        break missingId;
      }

      id = R.id.tomorrow;
      MaterialTextView tomorrow = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tomorrow == null) {
        break missingId;
      }

      id = R.id.tomorrowDate;
      MaterialTextView tomorrowDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tomorrowDate == null) {
        break missingId;
      }

      // The root is cast after all eight lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-ID message.
      return new QuickRemindersBinding((LinearLayout) rootView, nextWeek, nextWeekDate,
          onRecurrence, pickDateTime, today, todayDate, tomorrow, tomorrowDate);
    }
    // The name comes from the ID checked last, which is always the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the recurrence editor layout, which holds three MaterialButtons, five TextViews, a
 * TextSwitcher, seven weekday CheckBoxes and seven LinearLayout panels. It can inflate
 * R.layout.recurrence itself or bind a view that was inflated elsewhere, and both paths end in
 * bind. bind looks up all twenty-three child views in alphabetical ID order and throws an error
 * naming the first one that is missing. getRoot exposes the root LinearLayout for callers that
 * need the top view, for example to attach it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.google.android.material.button.MaterialButton;

public final class RecurrenceBinding2 {
  /**
   * The top view of the layout, returned by getRoot. It is the same view that bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final TextView doneCount;

  @NonNull
  public final LinearLayout doneCountPanel;

  @NonNull
  public final TextView maxCount;

  @NonNull
  public final TextView monthDay;

  @NonNull
  public final LinearLayout onceMonthPanel;

  @NonNull
  public final LinearLayout onceWeekPanel;

  /**
   * A TextSwitcher animates between its two child TextViews when its text is set, so callers
   * change the text here rather than on a child view.
   */
  @NonNull
  public final TextSwitcher recurrenceSelected;

  @NonNull
  public final LinearLayout repeatPanel;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * The seven weekday boxes are separate fields, not a list or array, so code that walks every day
   * has to name each one. In bind they are looked up alphabetically, from Friday to Wednesday, not
   * in calendar order.
   */
  @NonNull
  public final CheckBox selectFriday;

  @NonNull
  public final CheckBox selectMonday;

  @NonNull
  public final CheckBox selectSaturday;

  @NonNull
  public final CheckBox selectSunday;

  @NonNull
  public final CheckBox selectThursday;

  @NonNull
  public final CheckBox selectTuesday;

  @NonNull
  public final CheckBox selectWednesday;

  /**
   * selectWeekDayPanel and selectWeekDaysCheckboxesPanel are two distinct IDs that share a prefix,
   * and each must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout selectWeekDayPanel;

  @NonNull
  public final LinearLayout selectWeekDaysCheckboxesPanel;

  @NonNull
  public final TextView weekDay;

  /**
   * The parameter order matches the lookup order in bind. With twenty-three views of repeating
   * types, swapping two arguments of the same type would still compile and would put views in the
   * wrong fields.
   */
  private RecurrenceBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomButtons,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton clearButton,
      @NonNull TextView doneCount, @NonNull LinearLayout doneCountPanel,
      @NonNull TextView maxCount, @NonNull TextView monthDay, @NonNull LinearLayout onceMonthPanel,
      @NonNull LinearLayout onceWeekPanel, @NonNull TextSwitcher recurrenceSelected,
      @NonNull LinearLayout repeatPanel, @NonNull TextView repeatText,
      @NonNull MaterialButton saveButton, @NonNull CheckBox selectFriday,
      @NonNull CheckBox selectMonday, @NonNull CheckBox selectSaturday,
      @NonNull CheckBox selectSunday, @NonNull CheckBox selectThursday,
      @NonNull CheckBox selectTuesday, @NonNull CheckBox selectWednesday,
      @NonNull LinearLayout selectWeekDayPanel, @NonNull LinearLayout selectWeekDaysCheckboxesPanel,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.doneCount = doneCount;
    this.doneCountPanel = doneCountPanel;
    this.maxCount = maxCount;
    this.monthDay = monthDay;
    this.onceMonthPanel = onceMonthPanel;
    this.onceWeekPanel = onceWeekPanel;
    this.recurrenceSelected = recurrenceSelected;
    this.repeatPanel = repeatPanel;
    this.repeatText = repeatText;
    this.saveButton = saveButton;
    this.selectFriday = selectFriday;
    this.selectMonday = selectMonday;
    this.selectSaturday = selectSaturday;
    this.selectSunday = selectSunday;
    this.selectThursday = selectThursday;
    this.selectTuesday = selectTuesday;
    this.selectWednesday = selectWednesday;
    this.selectWeekDayPanel = selectWeekDayPanel;
    this.selectWeekDaysCheckboxesPanel = selectWeekDaysCheckboxesPanel;
    this.weekDay = weekDay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurrenceBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater does not apply the layout_ attributes on the
    // root, because there is no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurrenceBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; the explicit addView below then attaches it. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recurrence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurrenceBinding2 bind(@NonNull View rootView) {
    int id;
    // All twenty-three lookups share one labeled block. Any null breaks out with id still holding
    // the ID just tried, and nothing after it is searched.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.doneCount;
      TextView doneCount = ViewBindings.findChildViewById(rootView, id);
      if (doneCount == null) {
        break missingId;
      }

      id = R.id.doneCountPanel;
      LinearLayout doneCountPanel = ViewBindings.findChildViewById(rootView, id);
      if (doneCountPanel == null) {
        break missingId;
      }

      id = R.id.maxCount;
      TextView maxCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCount == null) {
        break missingId;
      }

      id = R.id.monthDay;
      TextView monthDay = ViewBindings.findChildViewById(rootView, id);
      if (monthDay == null) {
        break missingId;
      }

      id = R.id.onceMonthPanel;
      LinearLayout onceMonthPanel = ViewBindings.findChildViewById(rootView, id);
      if (onceMonthPanel == null) {
        break missingId;
      }

      id = R.id.onceWeekPanel;
      LinearLayout onceWeekPanel = ViewBindings.findChildViewById(rootView, id);
      if (onceWeekPanel == null) {
        break missingId;
      }

      id = R.id.recurrenceSelected;
      // The variable is typed TextSwitcher, so a view of another class under recurrenceSelected
      // throws ClassCastException here instead of reaching the missing-ID path.
      TextSwitcher recurrenceSelected = ViewBindings.findChildViewById(rootView, id);
      if (recurrenceSelected == null) {
        break missingId;
      }

      id = R.id.repeatPanel;
      LinearLayout repeatPanel = ViewBindings.findChildViewById(rootView, id);
      if (repeatPanel == null) {
        break missingId;
      }

      id = R.id.repeatText;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Example of the order: if both selectFriday and selectMonday are missing, the error names
      // selectFriday because it is searched first.
      id = R.id.selectFriday;
      CheckBox selectFriday = ViewBindings.findChildViewById(rootView, id);
      if (selectFriday == null) {
        break missingId;
      }

      id = R.id.selectMonday;
      CheckBox selectMonday = ViewBindings.findChildViewById(rootView, id);
      if (selectMonday == null) {
        break missingId;
      }

      id = R.id.selectSaturday;
      CheckBox selectSaturday = ViewBindings.findChildViewById(rootView, id);
      if (selectSaturday == null) {
        break missingId;
      }

      id = R.id.selectSunday;
      CheckBox selectSunday = ViewBindings.findChildViewById(rootView, id);
      if (selectSunday == null) {
        break missingId;
      }

      id = R.id.selectThursday;
      CheckBox selectThursday = ViewBindings.findChildViewById(rootView, id);
      if (selectThursday == null) {
        break missingId;
      }

      id = R.id.selectTuesday;
      CheckBox selectTuesday = ViewBindings.findChildViewById(rootView, id);
      if (selectTuesday == null) {
        break missingId;
      }

      id = R.id.selectWednesday;
      CheckBox selectWednesday = ViewBindings.findChildViewById(rootView, id);
      if (selectWednesday == null) {
        break missingId;
      }

      id = R.id.selectWeekDayPanel;
      LinearLayout selectWeekDayPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekDayPanel == null) {
        break missingId;
      }

      id = R.id.selectWeekDaysCheckboxesPanel;
      LinearLayout selectWeekDaysCheckboxesPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekDaysCheckboxesPanel == null) {
        break missingId;
      }

      id = R.id.weekDay;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found, so a wrong
      // root type is reported only when the rest of the layout is complete.
      return new RecurrenceBinding2((LinearLayout) rootView, bottomButtons, cancelButton,
          clearButton, doneCount, doneCountPanel, maxCount, monthDay, onceMonthPanel, onceWeekPanel,
          recurrenceSelected, repeatPanel, repeatText, saveButton, selectFriday, selectMonday,
          selectSaturday, selectSunday, selectThursday, selectTuesday, selectWednesday,
          selectWeekDayPanel, selectWeekDaysCheckboxesPanel, weekDay);
    }
    // Turns the numeric id back into its package:type/entry form for the message. For example, a
    // missing saveButton gives a message ending in id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

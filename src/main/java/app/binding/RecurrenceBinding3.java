/*
 * Binds a ConstraintLayout that holds recurrence controls: a clear TextView, a details TextView,
 * an icon, a LinearLayout and a title TextView, plus the root again as container. bind checks the
 * five children in order and throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class RecurrenceBinding3 {
  private final ConstraintLayout rootView;

  public final TextView clearButton;

  public final ConstraintLayout container;

  public final TextView detailsText;

  public final AppCompatImageView recurrenceIcon;

  /**
   * A LinearLayout, filled from the view with ID recurrenceLayout despite the field name.
   */
  public final LinearLayout recurrenceButton;

  /**
   * Filled from the view with ID recurrenceView.
   */
  public final TextView titleText;

  private RecurrenceBinding3(ConstraintLayout rootView, TextView clearButton,
      ConstraintLayout container, TextView details, AppCompatImageView image, LinearLayout layout,
      TextView recurrenceView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.container = container;
    this.detailsText = details;
    this.recurrenceIcon = image;
    this.recurrenceButton = layout;
    this.titleText = recurrenceView;
  }

  /**
   * Constructor arguments are positional: details, image, layout and recurrenceView go into
   * detailsText, recurrenceIcon, recurrenceButton and titleText. details and recurrenceView are
   * both TextView, so swapping them in the call would still compile but would exchange the two
   * fields.
   */
  public static RecurrenceBinding3 bind(View view) {
    int id;
    id = R.id.clearRecurrence;
    TextView clearButton = ViewBindings.findChildViewById(view, R.id.clearRecurrence);
    if (clearButton != null) {
      // The root is cast right after the first child is found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than when the object is built.
      ConstraintLayout container = (ConstraintLayout) view;
      id = R.id.recurrenceDetails;
      TextView details = ViewBindings.findChildViewById(view, R.id.recurrenceDetails);
      if (details != null) {
        id = R.id.recurrenceImage;
        AppCompatImageView image = ViewBindings.findChildViewById(view, R.id.recurrenceImage);
        if (image != null) {
          id = R.id.recurrenceLayout;
          LinearLayout layout = ViewBindings.findChildViewById(view, R.id.recurrenceLayout);
          if (layout != null) {
            id = R.id.recurrenceView;
            TextView recurrenceView = ViewBindings.findChildViewById(view, R.id.recurrenceView);
            if (recurrenceView != null) {
              return new RecurrenceBinding3((ConstraintLayout) view, clearButton, container, details, image, layout, recurrenceView);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

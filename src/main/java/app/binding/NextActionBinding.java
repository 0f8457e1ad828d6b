/*
 * Binds a ConstraintLayout-rooted block of five child views: an image, two text views, a
 * LinearLayout and a ViewSwitcher. Most of them are exposed under field names that differ from
 * their IDs. bind looks them up in alphabetical ID order, stops at the first one that is missing
 * and throws an error naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class NextActionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dateIcon;

  @NonNull
  public final TextView nextActionText;

  @NonNull
  public final LinearLayout nextActionView;

  @NonNull
  public final ViewSwitcher switcher;

  /**
   * This is a TextView despite its button name, and it comes from the view with ID weekDayView.
   */
  @NonNull
  public final TextView dateButton;

  private NextActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionDayImage, @NonNull TextView nextActionTextView,
      @NonNull LinearLayout nextActionView, @NonNull ViewSwitcher nextButtonSwitcher,
      @NonNull TextView weekDayView) {
    // The IDs map to fields as follows: actionDayImage to dateIcon, nextActionTextView to
    // nextActionText, nextButtonSwitcher to switcher and weekDayView to dateButton. nextActionView
    // keeps its own name.
    this.rootView = rootView;
    this.dateIcon = actionDayImage;
    this.nextActionText = nextActionTextView;
    this.nextActionView = nextActionView;
    this.switcher = nextButtonSwitcher;
    this.dateButton = weekDayView;
  }

  @NonNull
  public static NextActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionDayImage;
      AppCompatImageView actionDayImage = ViewBindings.findChildViewById(rootView, id);
      if (actionDayImage == null) {
        break missingId;
      }

      id = R.id.nextActionTextView;
      TextView nextActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextActionTextView == null) {
        break missingId;
      }

      id = R.id.nextActionView;
      LinearLayout nextActionView = ViewBindings.findChildViewById(rootView, id);
      if (nextActionView == null) {
        break missingId;
      }

      id = R.id.nextButtonSwitcher;
      ViewSwitcher nextButtonSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonSwitcher == null) {
        break missingId;
      }

      // ActionItemBinding also looks up the ID weekDayView. Each search covers only the
      // descendants of the rootView it is given, so the two bindings do not interfere.
      id = R.id.weekDayView;
      TextView weekDayView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayView == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed, and the root must be a
      // ConstraintLayout for the cast to pass.
      return new NextActionBinding((ConstraintLayout) rootView, actionDayImage, nextActionTextView,
          nextActionView, nextButtonSwitcher, weekDayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout of five MaterialTextView options, inflated from quick_recurrence_2. The
 * options are daily, monthly, more, until-done and weekly. Unlike the other bindings here that can
 * inflate, this one has only the three-argument inflate, so callers always pass a parent and an
 * attach flag. bind looks the options up in alphabetical id order and stops at the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.google.android.material.textview.MaterialTextView;

public final class RecurrenceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field adds a Text suffix to its id: dailyText is found by id daily, and likewise monthly,
   * more, untilDone and weekly.
   */
  @NonNull
  public final MaterialTextView dailyText;

  @NonNull
  public final MaterialTextView monthlyText;

  @NonNull
  public final MaterialTextView moreText;

  @NonNull
  public final MaterialTextView untilDoneText;

  @NonNull
  public final MaterialTextView weeklyText;

  private RecurrenceBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView dailyText,
      @NonNull MaterialTextView monthlyText, @NonNull MaterialTextView moreText,
      @NonNull MaterialTextView untilDoneText, @NonNull MaterialTextView weeklyText) {
    this.rootView = rootView;
    this.dailyText = dailyText;
    this.monthlyText = monthlyText;
    this.moreText = moreText;
    this.untilDoneText = untilDoneText;
    this.weeklyText = weeklyText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.quick_recurrence_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurrenceBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.daily;
      // Each view is cast to MaterialTextView on assignment; a plain TextView under this id would
      // throw ClassCastException rather than return null.
      MaterialTextView dailyText = ViewBindings.findChildViewById(rootView, id);
      if (dailyText == null) {
        break missingId;
      }

      id = R.id.monthly;
      MaterialTextView monthlyText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyText == null) {
        break missingId;
      }

      id = R.id.more;
      MaterialTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.untilDone;
      MaterialTextView untilDoneText = ViewBindings.findChildViewById(rootView, id);
      if (untilDoneText == null) {
        break missingId;
      }

      // With weekly absent, the four earlier lookups succeed and the message ends in id/weekly.
      id = R.id.weekly;
      MaterialTextView weeklyText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyText == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root of another type throws only once all
      // five options are found.
      return new RecurrenceBinding((LinearLayout) rootView, dailyText, monthlyText, moreText,
          untilDoneText, weeklyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

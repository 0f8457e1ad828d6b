/*
 * Wraps the quick add row. It requires its squareChooser child, whose buttons are bound through
 * SquaresBinding2, and it casts the root to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

/**
 * Typed references into the quick add row (quick_add_action): its square chooser buttons.
 */
public final class QuickAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquaresBinding2 squareChooser;

  private QuickAddBinding(@NonNull LinearLayout rootView, @NonNull SquaresBinding2 squareChooser) {
    this.rootView = rootView;
    this.squareChooser = squareChooser;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickAddBinding bind(@NonNull View rootView) {
    // id is kept in one variable so that the lookup and the error message use the same value.
    int id = R.id.squareChooser;
    View squareChooser = ViewBindings.findChildViewById(rootView, id);
    if (squareChooser == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // If the root is not a LinearLayout, the cast throws ClassCastException.
    return new QuickAddBinding((LinearLayout) rootView, SquaresBinding2.bind(squareChooser));
  }
}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Typed reference to the filter buttons row of the actions layout (filter_actions_buttons). The
 * screens look its buttons up by id.
 */
public final class FilterActionsBinding {
  @NonNull
  private final LinearLayout rootView;

  private FilterActionsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterActionsBinding bind(@NonNull View rootView) {
    return new FilterActionsBinding((LinearLayout) rootView);
  }
}

/*
 * Binds a LinearLayout root around one included squares panel, which it hands to
 * SquaresBinding2.bind. squareChooserLayout is the root itself. bind is the only factory, and both
 * ActionDetailsBinding and GoalBinding call it for their quickAddAction include.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class SquareChooserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout squareChooserLayout;

  @NonNull
  public final SquaresBinding2 squareChooserPanel;

  private SquareChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout squareChooserLayout,
      @NonNull SquaresBinding2 squareChooserPanel) {
    this.rootView = rootView;
    this.squareChooserLayout = squareChooserLayout;
    this.squareChooserPanel = squareChooserPanel;
  }

  @NonNull
  public static SquareChooserBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The cast comes before id is set, so a wrong root type throws ClassCastException instead of
      // the missing-id message.
      LinearLayout squareChooserLayout = (LinearLayout) rootView;

      id = R.id.squareChooser;
      // The panel's id is squareChooser, which is the name the error message gives if it is
      // absent.
      View squareChooserPanel = ViewBindings.findChildViewById(rootView, id);
      if (squareChooserPanel == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, with its own message.
      SquaresBinding2 binding_squareChooserPanel = SquaresBinding2.bind(squareChooserPanel);

      return new SquareChooserBinding((LinearLayout) rootView, squareChooserLayout,
          binding_squareChooserPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

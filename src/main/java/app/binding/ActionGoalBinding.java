/*
 * Wraps a CardView layout and exposes three of its descendants as typed public fields: the goal
 * text, its row and its icon. Callers get an instance only through the static bind method, which
 * checks every required child before the private constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActionGoalBinding {
  private final CardView rootView;

  /**
   * Filled from the view with ID actionGoal. goalRow comes from actionGoalContainer.
   */
  public final TextView goalName;

  public final LinearLayout goalRow;

  public final AppCompatImageView goalIcon;

  private ActionGoalBinding(CardView rootView, TextView actionGoalText,
      LinearLayout actionGoalPanel, AppCompatImageView goalIcon) {
    this.rootView = rootView;
    this.goalName = actionGoalText;
    this.goalRow = actionGoalPanel;
    this.goalIcon = goalIcon;
  }

  /**
   * Looks up each child in a fixed order and sets id before every lookup, so the first child that
   * is missing is the one reported. The root is cast to CardView only after all three are found.
   */
  public static ActionGoalBinding bind(View view) {
    int id;
    id = R.id.actionGoal;
    TextView actionGoalText = ViewBindings.findChildViewById(view, R.id.actionGoal);
    if (actionGoalText != null) {
      id = R.id.actionGoalContainer;
      LinearLayout actionGoalPanel = ViewBindings.findChildViewById(view, R.id.actionGoalContainer);
      if (actionGoalPanel != null) {
        id = R.id.goalIcon;
        AppCompatImageView goalIcon = ViewBindings.findChildViewById(view, R.id.goalIcon);
        if (goalIcon != null) {
          return new ActionGoalBinding((CardView) view, actionGoalText, actionGoalPanel, goalIcon);
        }
      }
    }
    // Reached only when a lookup returned null. id then names that child, and getResourceName
    // turns the integer into the resource name put in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ten child views of one action row, whose root is a CardView, into public final fields
 * so the row can be filled and read directly. bind searches for each ID in a fixed alphabetical
 * order and stops at the first one that is absent. It reports that ID through a
 * NullPointerException that names the resource. When every view is found, it builds the binding in
 * a single constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.FontAwesomeTextView;

public final class ActionItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox actionDone;

  @NonNull
  public final TextView actionGoal;

  @NonNull
  public final LinearLayout actionMoreButton;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView actionPriorityView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView goalLabel;

  /**
   * The variable is typed FontAwesomeTextView, so a view with ID recurrImg of another class fails
   * at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FontAwesomeTextView recurrImg;

  @NonNull
  public final ImageView squareTypeImg;

  @NonNull
  public final TextView weekDayView;

  /**
   * The parameters come in the same order as the lookups in bind, which is alphabetical by ID.
   */
  private ActionItemBinding(@NonNull CardView rootView, @NonNull CheckBox actionDone,
      @NonNull TextView actionGoal, @NonNull LinearLayout actionMoreButton,
      @NonNull TextView actionName, @NonNull TextView actionPriorityView,
      @NonNull LinearLayout detailLayout, @NonNull TextView goalLabel,
      @NonNull FontAwesomeTextView recurrImg, @NonNull ImageView squareTypeImg,
      @NonNull TextView weekDayView) {
    this.rootView = rootView;
    this.actionDone = actionDone;
    this.actionGoal = actionGoal;
    this.actionMoreButton = actionMoreButton;
    this.actionName = actionName;
    this.actionPriorityView = actionPriorityView;
    this.detailLayout = detailLayout;
    this.goalLabel = goalLabel;
    this.recurrImg = recurrImg;
    this.squareTypeImg = squareTypeImg;
    this.weekDayView = weekDayView;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below overwrites id before it searches, so when a break fires the variable holds
    // exactly the ID that came back null, and none of the later IDs are tried.
    missingId: {
      id = R.id.actionDone;
      // findChildViewById searches the views beneath rootView, not rootView itself, so each of
      // these IDs must sit on a descendant of the card.
      CheckBox actionDone = ViewBindings.findChildViewById(rootView, id);
      if (actionDone == null) {
        break missingId;
      }

      id = R.id.actionGoal;
      TextView actionGoal = ViewBindings.findChildViewById(rootView, id);
      if (actionGoal == null) {
        break missingId;
      }

      id = R.id.actionMoreButton;
      LinearLayout actionMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (actionMoreButton == null) {
        break missingId;
      }

      id = R.id.actionName;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      id = R.id.actionPriorityView;
      TextView actionPriorityView = ViewBindings.findChildViewById(rootView, id);
      if (actionPriorityView == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.goalLabel;
      TextView goalLabel = ViewBindings.findChildViewById(rootView, id);
      if (goalLabel == null) {
        break missingId;
      }

      id = R.id.recurrImg;
      FontAwesomeTextView recurrImg = ViewBindings.findChildViewById(rootView, id);
      if (recurrImg == null) {
        break missingId;
      }

      id = R.id.squareTypeImg;
      ImageView squareTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (squareTypeImg == null) {
        break missingId;
      }

      id = R.id.weekDayView;
      TextView weekDayView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayView == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed. The root must be a CardView, or
      // this cast throws ClassCastException.
      return new ActionItemBinding((CardView) rootView, actionDone, actionGoal, actionMoreButton,
          actionName, actionPriorityView, detailLayout, goalLabel, recurrImg, squareTypeImg,
          weekDayView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. For example, a
    // missing goalLabel gives a message ending in id/goalLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the goal screen, whose root is a DrawerLayout. The root holds an action-count panel, a
 * reached checkbox, an included edit section and an included quick-add chooser. inflate builds the
 * layout and calls bind, which looks up eight descendants in a fixed order. The two includes are
 * bound through GoalEditBinding and SquareChooserBinding. The first absent id ends the lookup with
 * an exception naming it, and goalLayout is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class GoalBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout actionCountAndCheckPanel;

  @NonNull
  public final TextView actionCountLabel;

  @NonNull
  public final LinearLayout actionCountPanel;

  /**
   * Typed as TextView, so the layout view with this id must be a TextView or a subclass; any other
   * class fails the cast inside bind.
   */
  @NonNull
  public final TextView actionCountViewButton;

  @NonNull
  public final TextView countLabel;

  /**
   * Same instance as rootView, so getRootView and goalLayout are interchangeable.
   */
  @NonNull
  public final DrawerLayout goalLayout;

  /**
   * A nested binding rather than a view; its own children were checked when this object was built.
   */
  @NonNull
  public final GoalEditBinding goalContents;

  @NonNull
  public final CheckBox goalReachedCheck;

  @NonNull
  public final SquareChooserBinding quickAddAction;

  private GoalBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout actionCountAndCheckPanel, @NonNull TextView actionCountLabel,
      @NonNull LinearLayout actionCountPanel, @NonNull TextView actionCountViewButton,
      @NonNull TextView countLabel, @NonNull DrawerLayout goalLayout,
      @NonNull GoalEditBinding goalContents, @NonNull CheckBox goalReachedCheck,
      @NonNull SquareChooserBinding quickAddAction) {
    this.rootView = rootView;
    this.actionCountAndCheckPanel = actionCountAndCheckPanel;
    this.actionCountLabel = actionCountLabel;
    this.actionCountPanel = actionCountPanel;
    this.actionCountViewButton = actionCountViewButton;
    this.countLabel = countLabel;
    this.goalLayout = goalLayout;
    this.goalContents = goalContents;
    this.goalReachedCheck = goalReachedCheck;
    this.quickAddAction = quickAddAction;
  }

  @NonNull
  public DrawerLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, because the parent is used here only
   * for layout params.
   */
  @NonNull
  public static GoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.actionCountAndCheckPanel;
      // Each typed lookup is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the missing-id path.
      LinearLayout actionCountAndCheckPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionCountAndCheckPanel == null) {
        break missingId;
      }

      id = R.id.actionCountLabel;
      TextView actionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionCountLabel == null) {
        break missingId;
      }

      id = R.id.actionCountPanel;
      LinearLayout actionCountPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionCountPanel == null) {
        break missingId;
      }

      id = R.id.actionCountViewButton;
      TextView actionCountViewButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCountViewButton == null) {
        break missingId;
      }

      id = R.id.countLabel;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      // No lookup is needed for the root; if it is not a DrawerLayout, the ClassCastException
      // comes only after the five lookups above have succeeded.
      DrawerLayout goalLayout = (DrawerLayout) rootView;

      id = R.id.goalContents;
      View goalContents = ViewBindings.findChildViewById(rootView, id);
      if (goalContents == null) {
        break missingId;
      }
      // Any exception raised inside the nested bind leaves this method directly, bypassing the
      // label, so its message names the nested id rather than goalContents.
      GoalEditBinding binding_goalContents = GoalEditBinding.bind(goalContents);

      id = R.id.goalReachedCheck;
      CheckBox goalReachedCheck = ViewBindings.findChildViewById(rootView, id);
      if (goalReachedCheck == null) {
        break missingId;
      }

      // Same quickAddAction id that ActionDetailsBinding binds through SquareChooserBinding.
      id = R.id.quickAddAction;
      View quickAddAction = ViewBindings.findChildViewById(rootView, id);
      if (quickAddAction == null) {
        break missingId;
      }
      SquareChooserBinding binding_quickAddAction = SquareChooserBinding.bind(quickAddAction);

      return new GoalBinding((DrawerLayout) rootView, actionCountAndCheckPanel, actionCountLabel,
          actionCountPanel, actionCountViewButton, countLabel, goalLayout, binding_goalContents,
          goalReachedCheck, binding_quickAddAction);
    }
    // For example, if countLabel is absent, the four earlier lookups succeed, id is left at
    // R.id.countLabel, and the message ends in id/countLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

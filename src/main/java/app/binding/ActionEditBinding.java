/*
 * Binds the action editing layout into one object. bind looks up fourteen required descendants of
 * the root in a fixed order, casting leaf views directly and handing four container children to
 * their own binding classes. The result is a tree in which nested bindings cover the inner
 * layouts. Any missing view stops the walk, and the ID checked last is turned into its resource
 * name inside a NullPointerException. ActionCardBinding.bind throws by itself for views missing
 * inside its card.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.FontAwesomeTextView;
import com.google.android.material.button.MaterialButton;

public final class ActionEditBinding {
  private final LinearLayout rootView;

  public final MaterialButton addAnotherButton;

  /**
   * Built by ActionCardBinding.bind from the child with ID actionDates, so it holds that card's
   * own fields, such as its check box and delete button.
   */
  public final ActionCardBinding doneSection;

  /**
   * Holds the view with ID actionDayImageMini.
   */
  public final AppCompatImageView dateIndicator;

  /**
   * Built by ActionDetailsBinding2.bind from the child with ID actionDetailsContainer.
   */
  public final ActionDetailsBinding2 detailsEditor;

  /**
   * Built by ActionGoalBinding.bind from the child with ID actionGoalPanel.
   */
  public final ActionGoalBinding goal;

  /**
   * Built by ActionEditBinding2.bind from the child with ID actionReminderRecur.
   */
  public final ActionEditBinding2 panels;

  /**
   * Holds the scroll view with ID detailsPanel.
   */
  public final NestedScrollView extraPanel;

  public final LinearLayout detailsPanelContents;

  public final RelativeLayout detailsPanelHeader;

  /**
   * Holds the view with ID detailsPanelOpener.
   */
  public final FontAwesomeTextView arrowIcon;

  /**
   * This image view and the next three come from the IDs goalIconMini, priorityImageMini,
   * recurrenceImageMini and reminderImageMini, in that order.
   */
  public final AppCompatImageView goalIndicator;

  public final AppCompatImageView priorityIndicator;

  public final AppCompatImageView recurrenceIndicator;

  public final AppCompatImageView reminderIndicator;

  /**
   * Parameter names follow the layout IDs while the fields use other names, so the assignments
   * below are the only record of which field holds which view.
   */
  private ActionEditBinding(LinearLayout rootView, MaterialButton actionAddAnother,
      ActionCardBinding actionCard, AppCompatImageView actionDayImageMini,
      ActionDetailsBinding2 actionDetails, ActionGoalBinding actionGoal,
      ActionEditBinding2 actionReminderRecur, NestedScrollView detailsPanel,
      LinearLayout detailsPanelContents, RelativeLayout detailsPanelHeader,
      FontAwesomeTextView detailsPanelOpener, AppCompatImageView goalIconMini,
      AppCompatImageView priorityImageMini, AppCompatImageView recurrenceImageMini,
      AppCompatImageView reminderImageMini) {
    this.rootView = rootView;
    this.addAnotherButton = actionAddAnother;
    this.doneSection = actionCard;
    this.dateIndicator = actionDayImageMini;
    this.detailsEditor = actionDetails;
    this.goal = actionGoal;
    this.panels = actionReminderRecur;
    this.extraPanel = detailsPanel;
    this.detailsPanelContents = detailsPanelContents;
    this.detailsPanelHeader = detailsPanelHeader;
    this.arrowIcon = detailsPanelOpener;
    this.goalIndicator = goalIconMini;
    this.priorityIndicator = priorityImageMini;
    this.recurrenceIndicator = recurrenceImageMini;
    this.reminderIndicator = reminderImageMini;
  }

  /**
   * Expects the layout root. Every ID is searched among rootView's descendants, so passing an
   * inner view fails on the first ID not found beneath it.
   */
  public static ActionEditBinding bind(View rootView) {
    int id;
    // If detailsPanel and goalIconMini are both absent, id is R.id.detailsPanel when the break
    // runs, so only detailsPanel is reported and the later lookups never run.
    missingId: {
      id = R.id.actionAddAnother;
      MaterialButton actionAddAnother = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionAddAnother == null) {
        break missingId;
      }

      id = R.id.actionDates;
      View actionDates = ViewBindings.findChildViewById(rootView, id);
      if (actionDates == null) {
        break missingId;
      }
      // If the card lacks one of its own children, the exception comes from ActionCardBinding.bind
      // and names the inner ID, so no lookup after this one runs.
      ActionCardBinding actionCard = ActionCardBinding.bind(actionDates);

      id = R.id.actionDayImageMini;
      AppCompatImageView actionDayImageMini = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionDayImageMini == null) {
        break missingId;
      }

      id = R.id.actionDetailsContainer;
      View actionDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionDetailsContainer == null) {
        break missingId;
      }
      ActionDetailsBinding2 actionDetails = ActionDetailsBinding2.bind(actionDetailsContainer);

      id = R.id.actionGoalPanel;
      View actionGoalPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionGoalPanel == null) {
        break missingId;
      }
      ActionGoalBinding actionGoal = ActionGoalBinding.bind(actionGoalPanel);

      id = R.id.actionReminderRecur;
      View actionReminderRecur = ViewBindings.findChildViewById(rootView, id);
      if (actionReminderRecur == null) {
        break missingId;
      }
      ActionEditBinding2 actionReminderRecurBinding = ActionEditBinding2.bind(actionReminderRecur);

      id = R.id.detailsPanel;
      NestedScrollView detailsPanel = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.id.detailsPanelContents;
      LinearLayout detailsPanelContents = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsPanelContents == null) {
        break missingId;
      }

      id = R.id.detailsPanelHeader;
      RelativeLayout detailsPanelHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsPanelHeader == null) {
        break missingId;
      }

      id = R.id.detailsPanelOpener;
      FontAwesomeTextView detailsPanelOpener = (FontAwesomeTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPanelOpener == null) {
        break missingId;
      }

      id = R.id.goalIconMini;
      AppCompatImageView goalIconMini = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (goalIconMini == null) {
        break missingId;
      }

      id = R.id.priorityImageMini;
      AppCompatImageView priorityImageMini = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (priorityImageMini == null) {
        break missingId;
      }

      id = R.id.recurrenceImageMini;
      AppCompatImageView recurrenceImageMini = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (recurrenceImageMini == null) {
        break missingId;
      }

      id = R.id.reminderImageMini;
      AppCompatImageView reminderImageMini = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (reminderImageMini == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type that still holds
      // all the children raises ClassCastException instead.
      return new ActionEditBinding((LinearLayout) rootView, actionAddAnother, actionCard,
          actionDayImageMini, actionDetails, actionGoal, actionReminderRecurBinding, detailsPanel,
          detailsPanelContents, detailsPanelHeader, detailsPanelOpener, goalIconMini,
          priorityImageMini, recurrenceImageMini, reminderImageMini);
    }
    // getResourceName gives the full package:type/entry form, and that string is what appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.FontAwesomeTextView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds typed references to the views of an action edit layout rooted at a LinearLayout. Four of
 * the fields are nested bindings built from included sub-layouts rather than plain views.
 */
public final class ActionEditBinding {
  private final LinearLayout rootView;

  public final MaterialButton actionAddAnother;

  public final ActionCardBinding actionCard;

  public final AppCompatImageView actionDayImageMini;

  public final ActionDetailsBinding2 actionDetails;

  public final ActionGoalBinding actionGoal;

  public final ActionEditBinding2 actionReminderRecur;

  public final NestedScrollView detailsPanel;

  public final LinearLayout detailsPanelContents;

  public final RelativeLayout detailsPanelHeader;

  public final FontAwesomeTextView detailsPanelOpener;

  public final AppCompatImageView goalIconMini;

  public final AppCompatImageView priorityImageMini;

  public final AppCompatImageView recurrenceImageMini;

  public final AppCompatImageView reminderImageMini;

  private ActionEditBinding(LinearLayout rootView, MaterialButton actionAddAnother,
      ActionCardBinding actionCard, AppCompatImageView actionDayImageMini,
      ActionDetailsBinding2 actionDetails, ActionGoalBinding actionGoal,
      ActionEditBinding2 actionReminderRecur, NestedScrollView detailsPanel,
      LinearLayout detailsPanelContents, RelativeLayout detailsPanelHeader,
      FontAwesomeTextView detailsPanelOpener, AppCompatImageView goalIconMini,
      AppCompatImageView priorityImageMini, AppCompatImageView recurrenceImageMini,
      AppCompatImageView reminderImageMini) {
    this.rootView = rootView;
    this.actionAddAnother = actionAddAnother;
    this.actionCard = actionCard;
    this.actionDayImageMini = actionDayImageMini;
    this.actionDetails = actionDetails;
    this.actionGoal = actionGoal;
    this.actionReminderRecur = actionReminderRecur;
    this.detailsPanel = detailsPanel;
    this.detailsPanelContents = detailsPanelContents;
    this.detailsPanelHeader = detailsPanelHeader;
    this.detailsPanelOpener = detailsPanelOpener;
    this.goalIconMini = goalIconMini;
    this.priorityImageMini = priorityImageMini;
    this.recurrenceImageMini = recurrenceImageMini;
    this.reminderImageMini = reminderImageMini;
  }

  /**
   * Looks up every required view under rootView in a fixed order and stops at the first one that
   * is absent. It throws a NullPointerException naming that view's resource. It throws a
   * ClassCastException when a view, or rootView, has a different type than expected.
   */
  public static ActionEditBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // message after the block names the view that was missing.
    missingId: {
      id = R.ViewId.actionAddAnother;
      MaterialButton actionAddAnother = (MaterialButton) b6.a_2.a(rootView, id);
      if (actionAddAnother == null) {
        break missingId;
      }

      id = R.ViewId.actionDates;
      View actionDates = b6.a_2.a(rootView, id);
      if (actionDates == null) {
        break missingId;
      }
      // The included card is bound as soon as it is found. A view missing inside it throws from
      // ActionCardBinding.bind and names that inner ID, not one of this layout's.
      ActionCardBinding actionCard = ActionCardBinding.bind(actionDates);

      id = R.ViewId.actionDayImageMini;
      AppCompatImageView actionDayImageMini = (AppCompatImageView) b6.a_2.a(rootView, id);
      if (actionDayImageMini == null) {
        break missingId;
      }

      id = R.ViewId.actionDetailsContainer;
      View actionDetailsContainer = b6.a_2.a(rootView, id);
      if (actionDetailsContainer == null) {
        break missingId;
      }
      ActionDetailsBinding2 actionDetails = ActionDetailsBinding2.bind(actionDetailsContainer);

      id = R.ViewId.actionGoalPanel;
      View actionGoalPanel = b6.a_2.a(rootView, id);
      if (actionGoalPanel == null) {
        break missingId;
      }
      ActionGoalBinding actionGoal = ActionGoalBinding.bind(actionGoalPanel);

      id = R.ViewId.actionReminderRecur;
      View actionReminderRecur = b6.a_2.a(rootView, id);
      if (actionReminderRecur == null) {
        break missingId;
      }
      ActionEditBinding2 actionReminderRecurBinding = ActionEditBinding2.bind(actionReminderRecur);

      id = R.ViewId.detailsPanel;
      NestedScrollView detailsPanel = (NestedScrollView) b6.a_2.a(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.ViewId.detailsPanelContents;
      LinearLayout detailsPanelContents = (LinearLayout) b6.a_2.a(rootView, id);
      if (detailsPanelContents == null) {
        break missingId;
      }

      id = R.ViewId.detailsPanelHeader;
      RelativeLayout detailsPanelHeader = (RelativeLayout) b6.a_2.a(rootView, id);
      if (detailsPanelHeader == null) {
        break missingId;
      }

      id = R.ViewId.detailsPanelOpener;
      FontAwesomeTextView detailsPanelOpener = (FontAwesomeTextView) b6.a_2.a(rootView, id);
      if (detailsPanelOpener == null) {
        break missingId;
      }

      id = R.ViewId.goalIconMini;
      AppCompatImageView goalIconMini = (AppCompatImageView) b6.a_2.a(rootView, id);
      if (goalIconMini == null) {
        break missingId;
      }

      id = R.ViewId.priorityImageMini;
      AppCompatImageView priorityImageMini = (AppCompatImageView) b6.a_2.a(rootView, id);
      if (priorityImageMini == null) {
        break missingId;
      }

      id = R.ViewId.recurrenceImageMini;
      AppCompatImageView recurrenceImageMini = (AppCompatImageView) b6.a_2.a(rootView, id);
      if (recurrenceImageMini == null) {
        break missingId;
      }

      id = R.ViewId.reminderImageMini;
      AppCompatImageView reminderImageMini = (AppCompatImageView) b6.a_2.a(rootView, id);
      if (reminderImageMini == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded, so a missing child is
      // reported before a wrong root type.
      return new ActionEditBinding((LinearLayout) rootView, actionAddAnother, actionCard,
          actionDayImageMini, actionDetails, actionGoal, actionReminderRecurBinding, detailsPanel,
          detailsPanelContents, detailsPanelHeader, detailsPanelOpener, goalIconMini,
          priorityImageMini, recurrenceImageMini, reminderImageMini);
    }
    // Reached only through a break, because a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

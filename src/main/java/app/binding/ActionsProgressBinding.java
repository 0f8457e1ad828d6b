/*
 * Binds a progress block made of a label, a ProgressBar, a progress label, a next-step text and a
 * clickable LinearLayout, all found by ID beneath the root. GoalEditBinding.bind calls this on its
 * goalProgress child, so a missing view here aborts that outer bind too.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActionsProgressBinding {
  private final LinearLayout rootView;

  public final TextView actionWouldMakeLabel;

  public final ProgressBar actionsProgress;

  public final TextView actionsProgressLabel;

  public final TextView doTheNextButton;

  public final LinearLayout progressClick;

  private ActionsProgressBinding(LinearLayout rootView, TextView actionWouldMakeLabel,
      ProgressBar actionsProgress, TextView actionsProgressLabel, TextView doTheNextButton,
      LinearLayout progressClick) {
    this.rootView = rootView;
    this.actionWouldMakeLabel = actionWouldMakeLabel;
    this.actionsProgress = actionsProgress;
    this.actionsProgressLabel = actionsProgressLabel;
    this.doTheNextButton = doTheNextButton;
    this.progressClick = progressClick;
  }

  /**
   * Lookups run in declaration order and the first absent ID ends the search. If actionsProgress
   * is missing, id stays R.id.actionsProgress at the break and the message carries its resource
   * name, and the later three views are never looked up. A view that has a matching ID but a
   * different type fails at its cast with ClassCastException.
   */
  public static ActionsProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionWouldMakeLabel;
      TextView actionWouldMakeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionWouldMakeLabel == null) {
        break missingId;
      }

      id = R.id.actionsProgress;
      ProgressBar actionsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (actionsProgress == null) {
        break missingId;
      }

      id = R.id.actionsProgressLabel;
      TextView actionsProgressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionsProgressLabel == null) {
        break missingId;
      }

      id = R.id.doTheNextButton;
      TextView doTheNextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doTheNextButton == null) {
        break missingId;
      }

      id = R.id.progressClick;
      LinearLayout progressClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressClick == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout but holds all five children
      // raises ClassCastException here.
      return new ActionsProgressBinding((LinearLayout) rootView, actionWouldMakeLabel,
          actionsProgress, actionsProgressLabel, doTheNextButton, progressClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

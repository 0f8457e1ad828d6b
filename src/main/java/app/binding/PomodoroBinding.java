/*
 * Gives typed access to the controls of a timer card: four FontAwesomeTextView buttons, a
 * ProgressBar, two TextViews for progress and status, and a LinearLayout panel. bind resolves the
 * eight children one at a time in a fixed order, with each check nested inside the previous one.
 * It builds the object only when all eight are present. container is the root CardView itself, so
 * it needs no lookup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.FontAwesomeTextView;

public final class PomodoroBinding {
  private final CardView rootView;

  public final FontAwesomeTextView alarmButton;

  public final FontAwesomeTextView fastForwardButton;

  /**
   * Same object as rootView, because both come from the one cast view.
   */
  public final CardView container;

  public final FontAwesomeTextView pauseButton;

  public final ProgressBar progress;

  public final TextView progressText;

  public final FontAwesomeTextView startStopButton;

  public final TextView status;

  public final LinearLayout panel;

  private PomodoroBinding(CardView rootView, FontAwesomeTextView alarmButton,
      FontAwesomeTextView fastForwardButton, CardView container, FontAwesomeTextView pauseButton,
      ProgressBar progress, TextView progressText, FontAwesomeTextView startStopButton,
      TextView status, LinearLayout panel) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.fastForwardButton = fastForwardButton;
    this.container = container;
    this.pauseButton = pauseButton;
    this.progress = progress;
    this.progressText = progressText;
    this.startStopButton = startStopButton;
    this.status = status;
    this.panel = panel;
  }

  /**
   * Eight lookups run in sequence, and each sets id before it searches, so whichever child is null
   * first decides the error. Example: if pomoProgress and pomoStatus are both missing, the chain
   * stops at pomoProgress and the message names only that ID.
   */
  public static PomodoroBinding bind(View view) {
    int id;
    id = R.id.pomoAlarm;
    FontAwesomeTextView alarmButton = ViewBindings.findChildViewById(view, R.id.pomoAlarm);
    if (alarmButton != null) {
      id = R.id.pomoFastForwardButton;
      FontAwesomeTextView fastForwardButton = ViewBindings.findChildViewById(view, R.id.pomoFastForwardButton);
      if (fastForwardButton != null) {
        // The cast sits between lookups. A root that is not a CardView throws ClassCastException
        // here, but only after pomoAlarm and pomoFastForwardButton have been found. If either of
        // those is missing, the missing-ID error comes first.
        CardView container = (CardView) view;
        id = R.id.pomoPauseButton;
        FontAwesomeTextView pauseButton = ViewBindings.findChildViewById(view, R.id.pomoPauseButton);
        if (pauseButton != null) {
          id = R.id.pomoProgress;
          ProgressBar progress = ViewBindings.findChildViewById(view, R.id.pomoProgress);
          if (progress != null) {
            id = R.id.pomoProgressText;
            TextView progressText = ViewBindings.findChildViewById(view, R.id.pomoProgressText);
            if (progressText != null) {
              id = R.id.pomoStartStopButton;
              FontAwesomeTextView startStopButton = ViewBindings.findChildViewById(view, R.id.pomoStartStopButton);
              if (startStopButton != null) {
                id = R.id.pomoStatus;
                TextView status = ViewBindings.findChildViewById(view, R.id.pomoStatus);
                if (status != null) {
                  id = R.id.pomodoroPanel;
                  LinearLayout panel = ViewBindings.findChildViewById(view, R.id.pomodoroPanel);
                  if (panel != null) {
                    return new PomodoroBinding((CardView) view, alarmButton, fastForwardButton, container, pauseButton, progress, progressText, startStopButton, status, panel);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached from any of the eight failed checks, and the message carries the resource name of
    // that one ID.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

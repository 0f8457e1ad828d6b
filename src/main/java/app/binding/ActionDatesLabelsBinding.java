/*
 * Binds the four date text views of a LinearLayout root, looking them up by ID in a fixed order
 * and failing with a NullPointerException that names the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class ActionDatesLabelsBinding {
  private final LinearLayout rootView;

  /**
   * Holds the view with ID creationDate.
   */
  public final TextView createdText;

  public final TextView creationDateLabel;

  /**
   * Holds the view with ID todayDate.
   */
  public final TextView actionDateText;

  /**
   * Holds the TextView with ID todayDateLabel.
   */
  public final TextView actionDateRow;

  private ActionDatesLabelsBinding(LinearLayout rootView, TextView creationDate,
      TextView creationDateLabel, TextView todayDate, TextView todayDateLabel) {
    this.rootView = rootView;
    this.createdText = creationDate;
    this.creationDateLabel = creationDateLabel;
    this.actionDateText = todayDate;
    this.actionDateRow = todayDateLabel;
  }

  /**
   * ActionCardBinding.bind calls this on its actionDatesLabels child, so an exception raised here
   * also aborts that outer bind.
   */
  public static ActionDatesLabelsBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the missing ID. findChildViewById
    // searches the views below rootView and does not match rootView itself.
    missingId: {
      id = R.id.creationDate;
      TextView creationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.creationDateLabel;
      TextView creationDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creationDateLabel == null) {
        break missingId;
      }

      id = R.id.todayDate;
      TextView todayDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todayDate == null) {
        break missingId;
      }

      id = R.id.todayDateLabel;
      TextView todayDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todayDateLabel == null) {
        break missingId;
      }

      // The cast of the root happens last, so a root that is not a LinearLayout but holds all four
      // children gives ClassCastException rather than the missing-ID message.
      return new ActionDatesLabelsBinding((LinearLayout) rootView, creationDate, creationDateLabel,
          todayDate, todayDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

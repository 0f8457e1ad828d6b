package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;

/**
 * Typed references to the creation date and today date text views and their labels, nested inside
 * ActionCardBinding.
 */
public final class ActionDatesLabelsBinding {
  private final LinearLayout rootView;

  public final TextView creationDate;

  public final TextView creationDateLabel;

  public final TextView todayDate;

  public final TextView todayDateLabel;

  private ActionDatesLabelsBinding(LinearLayout rootView, TextView creationDate,
      TextView creationDateLabel, TextView todayDate, TextView todayDateLabel) {
    this.rootView = rootView;
    this.creationDate = creationDate;
    this.creationDateLabel = creationDateLabel;
    this.todayDate = todayDate;
    this.todayDateLabel = todayDateLabel;
  }

  /**
   * All four text views are required, and the first one absent, in field order, is named in the
   * thrown NullPointerException. The root must be a LinearLayout.
   */
  public static ActionDatesLabelsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.ViewId.creationDate;
      TextView creationDate = (TextView) b6.a_2.a(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.ViewId.creationDateLabel;
      TextView creationDateLabel = (TextView) b6.a_2.a(rootView, id);
      if (creationDateLabel == null) {
        break missingId;
      }

      id = R.ViewId.todayDate;
      TextView todayDate = (TextView) b6.a_2.a(rootView, id);
      if (todayDate == null) {
        break missingId;
      }

      id = R.ViewId.todayDateLabel;
      TextView todayDateLabel = (TextView) b6.a_2.a(rootView, id);
      if (todayDateLabel == null) {
        break missingId;
      }

      return new ActionDatesLabelsBinding((LinearLayout) rootView, creationDate, creationDateLabel,
          todayDate, todayDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

/*
 * Binds a card layout's child views to typed fields in one pass. bind looks up four required
 * descendants by ID and wraps the dates child in its own ActionDatesLabelsBinding. It builds the
 * instance only when every lookup succeeds, and reports the first missing ID through a
 * NullPointerException that names that resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActionCardBinding {
  private final CardView rootView;

  /**
   * Nested binding built from the child with ID actionDatesLabels; a view missing inside that
   * child makes ActionDatesLabelsBinding.bind throw before this method checks its remaining IDs.
   */
  public final ActionDatesLabelsBinding dates;

  public final LinearLayout actionDeleteButton;

  /**
   * Holds the view with ID actionDoneCheck.
   */
  public final MaterialCheckBox checkBox;

  /**
   * Holds the view with ID actionDonePanel.
   */
  public final LinearLayout toggle;

  private ActionCardBinding(CardView rootView, ActionDatesLabelsBinding actionDatesLabels,
      LinearLayout actionDeleteButton, MaterialCheckBox actionDoneCheck,
      LinearLayout actionDonePanel) {
    this.rootView = rootView;
    this.dates = actionDatesLabels;
    this.actionDeleteButton = actionDeleteButton;
    this.checkBox = actionDoneCheck;
    this.toggle = actionDonePanel;
  }

  public static ActionCardBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which skips the return and reaches the throw. For example, if both
    // actionDeleteButton and actionDonePanel are absent, the message names actionDeleteButton,
    // because it is checked first.
    missingId: {
      id = R.id.actionDatesLabels;
      View actionDatesLabels = ViewBindings.findChildViewById(rootView, id);
      if (actionDatesLabels == null) {
        break missingId;
      }
      ActionDatesLabelsBinding actionDatesLabelsBinding = ActionDatesLabelsBinding.bind(actionDatesLabels);

      id = R.id.actionDeleteButton;
      LinearLayout actionDeleteButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteButton == null) {
        break missingId;
      }

      id = R.id.actionDoneCheck;
      MaterialCheckBox actionDoneCheck = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (actionDoneCheck == null) {
        break missingId;
      }

      id = R.id.actionDonePanel;
      LinearLayout actionDonePanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionDonePanel == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a CardView fails
      // with ClassCastException instead of the missing-ID message.
      return new ActionCardBinding((CardView) rootView, actionDatesLabelsBinding, actionDeleteButton,
          actionDoneCheck, actionDonePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

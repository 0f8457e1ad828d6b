/*
 * Holds typed references to five views inside a CardView: a name EditText, its panel, an image, an
 * IcomoonTextView and a TextView exposed as parentText. Callers get an instance only through bind,
 * which checks all five children and throws if any is absent, then keeps them for direct access.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.IcomoonTextView;

public final class ActionNameBinding {
  private final CardView rootView;

  public final EditText nameText;

  public final LinearLayout actionNamePanel;

  public final ImageView squareImage;

  /**
   * Filled from the view with ID actionTypeButton, so the field name and the layout ID differ.
   */
  public final IcomoonTextView typeText;

  /**
   * Filled from the view with ID parentsView.
   */
  public final TextView parentText;

  private ActionNameBinding(CardView rootView, EditText actionNameEdit,
      LinearLayout actionNamePanel, ImageView squareImage, IcomoonTextView typeButton,
      TextView parentsView) {
    this.rootView = rootView;
    this.nameText = actionNameEdit;
    this.actionNamePanel = actionNamePanel;
    this.squareImage = squareImage;
    this.typeText = typeButton;
    this.parentText = parentsView;
  }

  /**
   * The null checks are nested in field order, and the first missing child ends the chain. If both
   * actionSquareImg and parentsView are absent, only actionSquareImg is reported, because id is
   * never set to parentsView.
   */
  public static ActionNameBinding bind(View view) {
    int id;
    id = R.id.actionNameEdit;
    EditText actionNameEdit = ViewBindings.findChildViewById(view, R.id.actionNameEdit);
    if (actionNameEdit != null) {
      id = R.id.actionNamePanel;
      LinearLayout actionNamePanel = ViewBindings.findChildViewById(view, R.id.actionNamePanel);
      if (actionNamePanel != null) {
        id = R.id.actionSquareImg;
        ImageView squareImage = ViewBindings.findChildViewById(view, R.id.actionSquareImg);
        if (squareImage != null) {
          id = R.id.actionTypeButton;
          IcomoonTextView typeButton = ViewBindings.findChildViewById(view, R.id.actionTypeButton);
          if (typeButton != null) {
            id = R.id.parentsView;
            TextView parentsView = ViewBindings.findChildViewById(view, R.id.parentsView);
            if (parentsView != null) {
              return new ActionNameBinding((CardView) view, actionNameEdit, actionNamePanel, squareImage, typeButton, parentsView);
            }
          }
        }
      }
    }
    // id still holds the last ID that was assigned, which is the lookup that came back null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

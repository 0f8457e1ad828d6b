/*
 * Binds an existing tree rooted at a CardView to five child views and the root itself, exposed as
 * card. bind checks clearClistButton, clearClistIcon, clistAddButton and clistAddButtonPanel in
 * that order, casts the root, and then checks clistTextEdit. The first id it cannot find is named
 * in a NullPointerException. Some field names differ from the lookup names, so the id each field
 * comes from is set by the constructor's assignments.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.IcomoonTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ChecklistAddBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final LinearLayout clearButton;

  @NonNull
  public final IcomoonTextView inputLabel;

  @NonNull
  public final IcomoonTextView addButton;

  @NonNull
  public final LinearLayout addButtonPanel;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextInputEditText editText;

  /**
   * The view found under R.id.clearClistIcon arrives as clearIcon and is stored in inputLabel, and
   * the one under R.id.clistTextEdit is stored in editText.
   */
  private ChecklistAddBinding(@NonNull CardView root, @NonNull LinearLayout clearButton,
      @NonNull IcomoonTextView clearIcon, @NonNull IcomoonTextView addButton,
      @NonNull LinearLayout addButtonPanel, @NonNull CardView card,
      @NonNull TextInputEditText textEdit) {
    this.root = root;
    this.clearButton = clearButton;
    this.inputLabel = clearIcon;
    this.addButton = addButton;
    this.addButtonPanel = addButtonPanel;
    this.card = card;
    this.editText = textEdit;
  }

  @NonNull
  public static ChecklistAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the first four ids are present but clistTextEdit is not, the root cast has already run,
    // so a non-CardView root throws ClassCastException before the missing id is reported.
    missingId: {
      id = R.id.clearClistButton;
      LinearLayout clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearClistIcon;
      IcomoonTextView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.clistAddButton;
      IcomoonTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.clistAddButtonPanel;
      LinearLayout addButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (addButtonPanel == null) {
        break missingId;
      }

      // card is the same object as root; it needs no lookup, so it can never be the missing view.
      CardView card = (CardView) rootView;

      id = R.id.clistTextEdit;
      TextInputEditText textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, because card was already cast from the same
      // view.
      return new ChecklistAddBinding((CardView) rootView, clearButton, clearIcon, addButton,
          addButtonPanel, card, textEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

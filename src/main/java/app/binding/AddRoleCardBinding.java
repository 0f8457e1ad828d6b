/*
 * Binds an existing tree rooted at a CardView to an IcomoonTextView and a TextInputEditText found
 * by id. It looks up addRoleButton and then addRoleEdit, and a NullPointerException names the
 * first one that cannot be found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.IcomoonTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class AddRoleCardBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final IcomoonTextView addButton;

  @NonNull
  public final TextInputEditText roleEdit;

  private AddRoleCardBinding(@NonNull CardView root, @NonNull IcomoonTextView addButton,
      @NonNull TextInputEditText roleEdit) {
    this.root = root;
    this.addButton = addButton;
    this.roleEdit = roleEdit;
  }

  @NonNull
  public static AddRoleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the report: if both ids are absent, only addRoleButton is named.
    missingId: {
      id = R.id.addRoleButton;
      IcomoonTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addRoleEdit;
      TextInputEditText roleEdit = ViewBindings.findChildViewById(rootView, id);
      if (roleEdit == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException after both lookups
      // succeed.
      return new AddRoleCardBinding((CardView) rootView, addButton, roleEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

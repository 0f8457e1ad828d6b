/*
 * Inflates the add_role layout, or binds an existing tree, and exposes an add button, a text field
 * and the FrameLayout root (as panel). There is only the three-argument inflate, so the caller
 * always states the parent and whether to attach. bind looks up addRoleButton, then role, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.IcomoonTextView;

public final class AddRoleBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final IcomoonTextView addButton;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final EditText roleEdit;

  private AddRoleBinding(@NonNull FrameLayout root, @NonNull IcomoonTextView addButton,
      @NonNull FrameLayout panel, @NonNull EditText roleEdit) {
    this.root = root;
    this.addButton = addButton;
    this.panel = panel;
    this.roleEdit = roleEdit;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root. The parent, if
    // given, only sets layout params, and attaching is left to addView.
    View root = inflater.inflate(R.layout.add_role, parent, false);
    // Asking to attach with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addRoleButton;
      IcomoonTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // panel is rootView itself, cast before role is looked up, so a root that is not a
      // FrameLayout throws ClassCastException even if role is absent.
      FrameLayout panel = (FrameLayout) rootView;

      id = R.id.role;
      EditText roleEdit = ViewBindings.findChildViewById(rootView, id);
      if (roleEdit == null) {
        break missingId;
      }

      return new AddRoleBinding((FrameLayout) rootView, addButton, panel, roleEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

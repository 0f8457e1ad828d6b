/*
 * Inflates the my_roles layout, or binds an existing tree, into a DrawerLayout root with two
 * nested bindings. bind first casts the root to DrawerLayout, then resolves myRolesAddButtons
 * through AddRoleCardBinding.bind and myRolesContent through MyRolesContentBinding.bind. A missing
 * id at this level or inside either nested binding makes the call throw a NullPointerException
 * naming that id. drawer and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class MyRolesBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final AddRoleCardBinding addButtons;

  @NonNull
  public final MyRolesContentBinding content;

  private MyRolesBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout drawer,
      @NonNull AddRoleCardBinding addButtons, @NonNull MyRolesContentBinding content) {
    this.root = root;
    this.drawer = drawer;
    this.addButtons = addButtons;
    this.content = content;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyRolesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned, and addView attaches it
    // afterwards when asked; that needs a non-null parent.
    View root = inflater.inflate(R.layout.my_roles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRolesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.myRolesAddButtons;
      View addButtons = ViewBindings.findChildViewById(rootView, id);
      if (addButtons == null) {
        break missingId;
      }
      // AddRoleCardBinding.bind needs the found view to be a CardView holding addRoleButton and
      // addRoleEdit, and it throws its own exceptions if not.
      AddRoleCardBinding binding_addButtons = AddRoleCardBinding.bind(addButtons);

      id = R.id.myRolesContent;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content subtree is bound only after the add card has bound without error, so a fault
      // in the add card is always reported first.
      MyRolesContentBinding binding_content = MyRolesContentBinding.bind(content);

      return new MyRolesBinding((DrawerLayout) rootView, drawer, binding_addButtons,
          binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

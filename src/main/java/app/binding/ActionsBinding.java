/*
 * Inflates the actions layout, or takes a tree that is already inflated, and binds it. bind
 * resolves actionContents and delegates it to ActionDetailsBinding3.bind, so one missing id at
 * either level fails the whole call. The root must be a DrawerLayout, and it is exposed both as
 * getRoot and as drawer.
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

public final class ActionsBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final ActionDetailsBinding3 contents;

  @NonNull
  public final DrawerLayout drawer;

  private ActionsBinding(@NonNull DrawerLayout root, @NonNull ActionDetailsBinding3 contents,
      @NonNull DrawerLayout drawer) {
    this.root = root;
    this.contents = contents;
    this.drawer = drawer;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is asked for. The parent
    // still supplies layout params, but inflate returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.actions, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionContents;
      View contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }
      ActionDetailsBinding3 binding_contents = ActionDetailsBinding3.bind(contents);

      // drawer is the same object as root; no lookup is done for it, so it cannot be missing.
      DrawerLayout drawer = (DrawerLayout) rootView;

      return new ActionsBinding((DrawerLayout) rootView, binding_contents, drawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

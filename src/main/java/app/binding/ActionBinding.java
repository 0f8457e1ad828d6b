/*
 * Binds the action screen, whose root is a DrawerLayout. The root's descendant with id
 * actionContents is handed to ActionContentsBinding.bind, so one call checks the whole nested
 * tree. inflate creates the layout and delegates to bind. rootView and drawerLayout end up as the
 * same object.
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

public final class ActionBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ActionContentsBinding content;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActionBinding(@NonNull DrawerLayout rootView,
      @NonNull ActionContentsBinding actionContents, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.content = actionContents;
    this.drawerLayout = drawerLayout;
  }

  @NonNull
  public DrawerLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below, so passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.actionContents;
      // Only descendants are searched, so the contents view must lie below the drawer root.
      View actionContents = ViewBindings.findChildViewById(rootView, id);
      if (actionContents == null) {
        break missingId;
      }
      // The nested bind checks the contents' own children; any exception it raises leaves this
      // method directly and does not pass through the label.
      ActionContentsBinding binding_actionContents = ActionContentsBinding.bind(actionContents);

      // The drawer is the root itself, taken by a cast because the child search skips the root; a
      // root of another type throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActionBinding((DrawerLayout) rootView, binding_actionContents, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the drawer-rooted main layout. It can either inflate that layout or bind a view that
 * already exists, and both paths hand the root to bind. bind finds the mainContents child and
 * binds it through MainContentBinding. A missing view anywhere in that nested chain surfaces as a
 * NullPointerException before any MainBinding exists.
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

public final class MainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView; both come from casting the root in bind.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final MainContentBinding mainContents;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull MainContentBinding mainContents) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.mainContents = mainContents;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and then adds the view itself, so the returned root is
    // always the layout's own top view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.mainContents;
      View mainContents = ViewBindings.findChildViewById(rootView, id);
      if (mainContents == null) {
        break missingId;
      }
      // This nested bind can throw its own missing-ID error for views inside mainContents.
      MainContentBinding binding_mainContents = MainContentBinding.bind(mainContents);

      return new MainBinding((DrawerLayout) rootView, drawer, binding_mainContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

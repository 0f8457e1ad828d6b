/*
 * Top-level binding for the first-things screen, whose root is a DrawerLayout. Its contents child
 * is bound through ActionDetailsBinding, which in turn binds the squares and chooser panels.
 * inflate creates the layout and calls bind, so one call checks every required view down the
 * nested chain. The drawerLayout field and the private root are the same object.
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

public final class FirstThingsBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ActionDetailsBinding contents;

  private FirstThingsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ActionDetailsBinding contents) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.contents = contents;
  }

  @NonNull
  public DrawerLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FirstThingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstThingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent true
    // requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.first_things, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstThingsBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a wrong root type throws ClassCastException
      // and never reaches the missing-id message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.firstThingsContents;
      // firstThingsContents must be a descendant of the drawer, since the root itself is not
      // searched.
      View contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }
      // Any exception from the nested bind, including one for a deeper missing view, leaves this
      // method directly and names that deeper id.
      ActionDetailsBinding binding_contents = ActionDetailsBinding.bind(contents);

      return new FirstThingsBinding((DrawerLayout) rootView, drawerLayout, binding_contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

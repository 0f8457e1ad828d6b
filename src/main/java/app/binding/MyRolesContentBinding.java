/*
 * Binds an existing tree rooted at a LinearLayout to an ad container, an empty-state text, a
 * RecyclerView and sort buttons. bind looks up adView, empty, myRoles and myRolesSortButtons in
 * that order. adView and myRolesSortButtons go to their own bindings, and the root itself is
 * exposed as container. The first id that cannot be found is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class MyRolesContentBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SortButtonsBinding sortButtons;

  private MyRolesContentBinding(@NonNull LinearLayout root, @NonNull AdViewBinding adView,
      @NonNull TextView emptyText, @NonNull LinearLayout container,
      @NonNull RecyclerView recycler, @NonNull SortButtonsBinding sortButtons) {
    this.root = root;
    this.adView = adView;
    this.emptyText = emptyText;
    this.container = container;
    this.recycler = recycler;
    this.sortButtons = sortButtons;
  }

  @NonNull
  public static MyRolesContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // AdViewBinding.bind casts the found view to FrameLayout, so the view under adView must be
      // one.
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      id = R.id.empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // container is rootView; the cast happens before myRoles is looked up, so a root that is not
      // a LinearLayout throws ClassCastException even if later ids are missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.myRoles;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.myRolesSortButtons;
      View sortButtons = ViewBindings.findChildViewById(rootView, id);
      if (sortButtons == null) {
        break missingId;
      }
      // SortButtonsBinding.bind needs this view to be a RadioGroup containing initialSort and
      // reverseSort.
      SortButtonsBinding binding_sortButtons = SortButtonsBinding.bind(sortButtons);

      // rootView was already cast to LinearLayout for container, so this cast cannot fail.
      return new MyRolesContentBinding((LinearLayout) rootView, binding_adView, emptyText,
          container, recycler, binding_sortButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the activity_purchases layout, or binds an existing tree, exposing a RecyclerView and a
 * SwipeRefreshLayout found by id under a CoordinatorLayout root. Both inflate overloads end in
 * bind, which looks up purchasesView first and then swipeRefresh. The first id it cannot find
 * produces a NullPointerException carrying that resource's name. No nested bindings are involved,
 * so every failure comes from these two lookups or from the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActivityPurchasesBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final RecyclerView purchasesView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityPurchasesBinding(@NonNull CoordinatorLayout root,
      @NonNull RecyclerView purchasesView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.purchasesView = purchasesView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root with no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the return value, while a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_purchases, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If purchasesView is present but swipeRefresh is not, id is R.id.swipeRefresh when the block
    // is left, and that name goes into the message.
    missingId: {
      id = R.id.purchasesView;
      RecyclerView purchasesView = ViewBindings.findChildViewById(rootView, id);
      if (purchasesView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityPurchasesBinding((CoordinatorLayout) rootView, purchasesView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

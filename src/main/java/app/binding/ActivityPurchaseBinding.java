/*
 * Inflates the activity_purchase layout, or binds an existing tree, into a holder for its toolbar
 * and a nested content binding. Both inflate overloads end in bind. bind resolves purchaseContent
 * through PurchaseBinding.bind and then finds toolbar, throwing a NullPointerException that names
 * the first id it cannot find. The root must be a CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActivityPurchaseBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final PurchaseBinding content;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPurchaseBinding(@NonNull CoordinatorLayout root,
      @NonNull PurchaseBinding content, @NonNull Toolbar toolbar) {
    this.root = root;
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // purchaseContent is checked and bound before toolbar, so a problem inside the content subtree
    // is reported before a missing toolbar.
    missingId: {
      id = R.id.purchaseContent;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      PurchaseBinding binding_content = PurchaseBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after both children
      // were found.
      return new ActivityPurchaseBinding((CoordinatorLayout) rootView, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout holding an included last-purchase item, three text views and a
 * RecyclerView. bind looks these up in a fixed order and binds the include through
 * PurchaseItemBinding. It throws on the first id it cannot find. The class has no inflate and no
 * getter for its root, so it serves views that are already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class PurchaseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PurchaseItemBinding lastPurchase;

  @NonNull
  public final TextView purchaseHistory;

  @NonNull
  public final TextView purchasePending;

  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final TextView whyAds;

  private PurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull PurchaseItemBinding lastPurchase, @NonNull TextView purchaseHistory,
      @NonNull TextView purchasePending, @NonNull RecyclerView skuList,
      @NonNull TextView whyAds) {
    this.rootView = rootView;
    this.lastPurchase = lastPurchase;
    this.purchaseHistory = purchaseHistory;
    this.purchasePending = purchasePending;
    this.skuList = skuList;
    this.whyAds = whyAds;
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The field lastPurchase comes from id lastPurchaseInclude, so an error message names that
      // id.
      id = R.id.lastPurchaseInclude;
      View lastPurchase = ViewBindings.findChildViewById(rootView, id);
      if (lastPurchase == null) {
        break missingId;
      }
      // The include is bound before any other lookup, so its own failures surface ahead of checks
      // on the text views.
      PurchaseItemBinding binding_lastPurchase = PurchaseItemBinding.bind(lastPurchase);

      id = R.id.purchaseHistory;
      TextView purchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistory == null) {
        break missingId;
      }

      id = R.id.purchasePending;
      TextView purchasePending = ViewBindings.findChildViewById(rootView, id);
      if (purchasePending == null) {
        break missingId;
      }

      // skuList is looked up by id skuDatas; use that name when matching error messages to fields.
      id = R.id.skuDatas;
      RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
      if (skuList == null) {
        break missingId;
      }

      id = R.id.whyAds;
      // Last of the five lookups, so this view is reached only when every earlier one exists.
      TextView whyAds = ViewBindings.findChildViewById(rootView, id);
      if (whyAds == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // all five lookups succeed.
      return new PurchaseBinding((ConstraintLayout) rootView, binding_lastPurchase,
          purchaseHistory, purchasePending, skuList, whyAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

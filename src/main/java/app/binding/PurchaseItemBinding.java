/*
 * Binds the ten text views of a purchase card to fields: five values and five matching labels for
 * order ID, price, purchase time, SKU and validity time. The root also serves as the purchaseCard
 * field, so that field and the private root reference point to the same CardView. Lookups rely on
 * the generic return type of findChildViewById, which takes TextView from the assignment target,
 * and they stop at the first ID absent from the card.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class PurchaseItemBinding {
  private final CardView rootView;

  /**
   * Same object as the root; no separate child lookup is made for it.
   */
  public final CardView purchaseCard;

  public final TextView orderId;

  public final TextView orderIdLabel;

  public final TextView price;

  public final TextView priceLabel;

  public final TextView purchaseTime;

  public final TextView purchaseTimeLabel;

  public final TextView sku;

  public final TextView skuLabel;

  public final TextView validTime;

  public final TextView validTimeLabel;

  private PurchaseItemBinding(CardView rootView, CardView purchaseCard, TextView orderId,
      TextView orderIdLabel, TextView price, TextView priceLabel, TextView purchaseTime,
      TextView purchaseTimeLabel, TextView sku, TextView skuLabel, TextView validTime,
      TextView validTimeLabel) {
    this.rootView = rootView;
    this.purchaseCard = purchaseCard;
    this.orderId = orderId;
    this.orderIdLabel = orderIdLabel;
    this.price = price;
    this.priceLabel = priceLabel;
    this.purchaseTime = purchaseTime;
    this.purchaseTimeLabel = purchaseTimeLabel;
    this.sku = sku;
    this.skuLabel = skuLabel;
    this.validTime = validTime;
    this.validTimeLabel = validTimeLabel;
  }

  public static PurchaseItemBinding bind(View rootView) {
    int id;
    // If price is absent, id is R.id.price at the break, so the message names price even when
    // priceLabel and the views after it are also missing.
    missingId: {
      // The root is cast to CardView before any lookup, so a root of another type fails with
      // ClassCastException even when all its children are present.
      CardView purchaseCard = (CardView) rootView;

      id = R.id.orderId;
      // There is no explicit cast because the variable's type sets the generic result; a view of
      // another type under this ID still fails with ClassCastException at this assignment.
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderIdLabel;
      TextView orderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.purchaseTime;
      TextView purchaseTime = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTime == null) {
        break missingId;
      }

      id = R.id.purchaseTimeLabel;
      TextView purchaseTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTimeLabel == null) {
        break missingId;
      }

      id = R.id.sku;
      TextView sku = ViewBindings.findChildViewById(rootView, id);
      if (sku == null) {
        break missingId;
      }

      id = R.id.skuLabel;
      TextView skuLabel = ViewBindings.findChildViewById(rootView, id);
      if (skuLabel == null) {
        break missingId;
      }

      id = R.id.validTime;
      TextView validTime = ViewBindings.findChildViewById(rootView, id);
      if (validTime == null) {
        break missingId;
      }

      id = R.id.validTimeLabel;
      TextView validTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (validTimeLabel == null) {
        break missingId;
      }

      return new PurchaseItemBinding((CardView) rootView, purchaseCard, orderId, orderIdLabel,
          price, priceLabel, purchaseTime, purchaseTimeLabel, sku, skuLabel, validTime,
          validTimeLabel);
    }
    // The resource name in package:type/entry form tells which of the ten IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

package app.sku

import android.view.View

/** Clicks from a product card: Buy and the promo star. */
interface SkuListener {
    fun startPurchase(sku: String)
    fun promoClicked(view: View)
}

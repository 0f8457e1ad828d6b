package com.dravinix.sevenhabits.activity.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.DateUtils
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.utils.MyApplication
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import unnamed.ProductInfo
import unnamed.ProductTerm

/**
 * Google Play Billing for in-app products. Purchased products are consumed and stored locally
 * together with their expiry date.
 */
class BillingManager private constructor(private val application: MyApplication)
	: PurchasesUpdatedListener, BillingClientStateListener
{
	/** UI-facing callbacks (the owning Activity). Notified on the main thread. */
	interface BillingView {
		fun onProductDetails(products: List<ProductInfo>)
		fun onNoPurchases()
		fun showError(message: String)
		fun onPurchaseRestored(purchase: Purchase)
	}

	private fun runOnMainThread(f: BillingView.() -> Unit) {
		mainHandler.post { view?.let(f) }
	}

	private val mainHandler = Handler(Looper.getMainLooper())
	private val scope = CoroutineScope(Job() + Dispatchers.Main)
	private var billingClient: BillingClient? = null
	private var view: BillingView? = null
	private lateinit var purchaseDao: PurchaseDao

	/** productId → months of its term, from [ProductTerm]; used for the expiry date. */
	private val monthsByProduct = mutableMapOf<String, Int>()

	/** productId → its ProductDetails from the last product queries. */
	private val productDetailsById = ConcurrentHashMap<String, ProductDetails>()

	/** Query the products and hand their details (id, title, offer value, description) to the UI. */
	fun queryProductDetails() {
		// Skip the query when the user already has an active purchase.
		if (purchaseDao.getActivePurchases().isNotEmpty()) {
			Log.d(MainWorkActivity.TAG, "Have active purchases, won't query product details")
			return
		}
		queryDetails(listOf("one_month", "3_months_for_price_of_2")) { details ->
			val products = details.map {
				ProductInfo(it.productId, it.title, getOfferToken(it).orEmpty(), it.description)
			}
			runOnMainThread { onProductDetails(products) }
		}
	}

	/** Re-query both Play (product details + every active purchase) and refresh the UI. */
	fun refreshPurchases() {
		queryProductDetails()
		queryActivePurchases()
	}

	/** Consume a purchased product and store it locally; a pending one is reported to the view. */
	private fun handlePurchase(purchase: Purchase) {
		when (purchase.purchaseState) {
			// purchased
			1 -> acknowledgePurchase(purchase)
			// pending
			2 -> runOnMainThread { onNoPurchases() }
		}
	}

	private fun handlePurchases(purchases: Set<Purchase>?) {
		purchases?.forEach(::handlePurchase)
	}

	/** Query Play for the details of these in-app products, cache them and pass them to [onResult];
	 *  an empty list without a client or on error. */
	private fun queryDetails(ids: List<String>, onResult: (List<ProductDetails>) -> Unit) {
		val client = billingClient ?: return onResult(emptyList())
		val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
				.setProductList(ids.map {
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(it)
							.setProductType(BillingClient.ProductType.INAPP)
							.build()
				})
				.build()
		client.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, detailsResult ->
			if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
				reportError(billingResult)
				onResult(emptyList())
			} else {
				for (unfetched in detailsResult.unfetchedProductList) {
					Log.w(MainWorkActivity.TAG, "Product not fetched: ${unfetched.productId} (status ${unfetched.statusCode})")
				}
				val details = detailsResult.productDetailsList
				for (productDetails in details) {
					productDetailsById[productDetails.productId] = productDetails
				}
				onResult(details)
			}
		}
	}

	/** Query Play for the user's in-app purchases and handle each of them. */
	private fun queryActivePurchases() {
		val client = billingClient ?: return
		// Kick off the coroutine; the actual Play Billing call is a suspend function
		scope.launch {
		val params = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP)
				.build()
		client.queryPurchasesAsync(params) { billingResult, purchases ->
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			handlePurchases(purchases.toSet())
		} else {
			Log.w(MainWorkActivity.TAG, "Query purchases failed: ${billingResult.debugMessage}")
		}
		}
		}
	}

	/** Report a non-OK BillingResult to the UI, with a plain-language message when Play
	 *  is unavailable and the debug message (or the response code) otherwise. */
	private fun reportError(billingResult: BillingResult) {
		Log.d(MainWorkActivity.TAG, "Billing error ${billingResult.responseCode}: ${billingResult.debugMessage}")
		val message = when (billingResult.responseCode) {
			BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
			BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
			BillingClient.BillingResponseCode.ERROR ->
				"Purchases are unavailable right now. Check that Google Play is installed and signed in."
			else -> billingResult.debugMessage?.takeIf { it.isNotBlank() }
				?: "Billing error ${billingResult.responseCode}"
		}
		runOnMainThread { showError(message) }
	}

	/** Store a purchase unless its token is stored already; failures are only logged. */
	private fun savePurchase(purchase: Purchase, price: String, consumed: Boolean) {
		runCatching {
			if (purchaseDao.getPurchaseByToken(purchase.purchaseToken) == null) {
				purchaseDao.savePurchase(purchase, price, consumed, computeExpiryMillis(purchase))
			}
		}.exceptionOrNull()?.let {
			Log.e(MainWorkActivity.TAG, "Couldn't store purchase ${purchase.orderId}", it)
		}
	}

	/** Store a purchase with its product's offer value, querying the product first when it isn't
	 *  cached, then run [onDone]. */
	private fun storePurchaseLocally(purchase: Purchase, consumed: Boolean, onDone: () -> Unit) {
		Log.i(MainWorkActivity.TAG, "Storing locally ${purchase.products}")
		val productId = purchase.products.firstOrNull()
		val price = productId?.let { productDetailsById[it] }?.let(::getOfferToken)
		if (productId != null && price == null) {
			queryDetails(listOf(productId)) { details ->
				val productDetails = details.firstOrNull { it.productId == productId }
				savePurchase(purchase, productDetails?.let(::getOfferToken).orEmpty(), consumed)
				onDone()
			}
			return
		}
		savePurchase(purchase, price.orEmpty(), consumed)
		onDone()
	}

	/** Consume a purchase; once consumed it's stored locally and the view is notified. */
	private fun acknowledgePurchase(purchase: Purchase) {
		val client = billingClient ?: return
		val params = ConsumeParams.newBuilder()
				.setPurchaseToken(purchase.purchaseToken)
				.build()
		client.consumeAsync(params) { billingResult, _ ->
			if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
				storePurchaseLocally(purchase, true) {
					runOnMainThread { onPurchaseRestored(purchase) }
				}
			} else {
				Log.w(MainWorkActivity.TAG, "Consume failed: ${billingResult.debugMessage}")
			}
		}
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			refreshPurchases()
		} else {
			reportError(billingResult)
		}
	}

	override fun onBillingServiceDisconnected() {
		Log.w(MainWorkActivity.TAG, "Billing service disconnected")
	}

	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		when (billingResult.responseCode) {
			BillingClient.BillingResponseCode.OK -> purchases?.let { handlePurchases(it.toSet()) }
			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryActivePurchases()
			else -> Log.i(MainWorkActivity.TAG, "Purchase update ${billingResult.responseCode}: ${billingResult.debugMessage}")
		}
	}

	/** Attach the view and connect to Play; once connected, products and purchases are queried. */
	fun connect(view: BillingView) {
		this.view = view
		monthsByProduct.ifEmpty { ProductTerm.values().forEach { monthsByProduct[it.productId] = it.months } }
		// Rebuilt on each connect: a restore closes the connection the previous DAO held.
		purchaseDao = PurchaseDao(HabitsDatabase.open(application.applicationContext).getDatabase())
		// Reuse the existing client if there is one
		var client = billingClient
		if (client == null) {
			client = BillingClient.newBuilder(application.applicationContext)
					.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
					.enableAutoServiceReconnection()
					.setListener(this)
					.build()
			billingClient = client
		}
		if (client.isReady) {
			refreshPurchases()
		} else if (client.connectionState != BillingClient.ConnectionState.CONNECTING) {
			// Start connecting unless a connection is already in progress
			client.startConnection(this)
		}
	}

	/** Launch the Google Play purchase dialog for this product, with the offer token of its
	 *  one-time offer when it has one. */
	fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
		val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(productDetails)
				.apply { productDetails.oneTimePurchaseOfferDetails?.offerToken?.let { setOfferToken(it) } }
				.build()

		val params = BillingFlowParams.newBuilder()
				.setProductDetailsParamsList(listOf(productDetailsParamsList))
				.build()

		// Run the flow on the UI/main thread.
		activity.runOnUiThread {
			val result = billingClient?.launchBillingFlow(activity, params)
			if (result != null && result.responseCode != BillingClient.BillingResponseCode.OK) {
				Log.i(MainWorkActivity.TAG, "Billing flow not launched ${result.responseCode}: ${result.debugMessage}")
			}
		}
	}

	/** Launch the Play purchase dialog for a product the UI picked; uses the cached ProductDetails,
	 *  else queries them first. */
	fun buy(activity: Activity, productId: String) {
		productDetailsById[productId]?.let { return launchPurchaseFlow(activity, it) }
		queryDetails(listOf(productId)) { details ->
			val details = details.firstOrNull { it.productId == productId }
			if (details == null) {
				Log.w(MainWorkActivity.TAG, "Can't buy $productId: no product details")
			} else
				launchPurchaseFlow(activity, details)
		}
	}

	private fun getOfferToken(productDetails: ProductDetails): String? {
		val offerDetails = productDetails.oneTimePurchaseOfferDetails
		return offerDetails?.formattedPrice
	}

	/** Expiry of a purchase: its purchase time plus its product's months (1 if unknown). */
	fun computeExpiryMillis(purchase: Purchase): Long {
		val months = monthsByProduct[purchase.products.firstOrNull()] ?: 1
		return DateUtils.startOfDay(DateTime(purchase.purchaseTime).plusMonths(months)).millis
	}

	companion object {
		private var instance: BillingManager? = null

		fun getInstance(application: MyApplication): BillingManager =
			instance ?: synchronized(this) {
				instance ?: BillingManager(application).also { instance = it }
			}
	}
}

/*
 * Shows either the user's current active purchase or a list of products to buy, and starts billing
 * for the product the user picks. On every resume it connects BillingManager with this activity as
 * its view and re-reads active purchases from the local purchase table. Billing callbacks then
 * fill the product list on the UI thread, or show and hide the pending-purchase banner. The nested
 * adapter and view holder draw each product card and send buy and promo taps back through
 * SkuListener. The DAO opened in onCreate serves both the screen refresh and the guard against a
 * second purchase.
 */
package com.dravinix.sevenhabits.activity.billing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.binding.ActivityPurchaseBinding
import app.core.ThemeManager
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import app.model2.Purchase2
import app.sku.SkuListener
import com.android.billingclient.api.Purchase
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import com.google.android.material.snackbar.Snackbar
import org.joda.time.DateTime
import unnamed.ProductInfo
import unnamed.ProductTerm

class Purchase2Activity : AppCompatActivity(), BillingManager.BillingView, SkuListener {

    private lateinit var dbAdapter: HabitsDatabase
    private lateinit var purchaseDao: PurchaseDao

    private lateinit var layoutManager: RecyclerView.LayoutManager

    private lateinit var adapter: PurchaseAdapter

    private lateinit var binding: ActivityPurchaseBinding

    private lateinit var billingService: BillingManager

    /**
     * Set true by onNoPurchases and false by onPurchaseRestored, in step with the pending banner's
     * visibility.
     */
    private var purchasePending: Boolean = false

    /**
     * Runs from onResume, so connect is called again each time the activity returns to the
     * foreground.
     */
    private fun bindBillingService() {
        billingService = BillingManager.getInstance(application as MyApplication)
        billingService.connect(this)
    }

    // Shows the active purchase if there is one, otherwise the list of SKUs to buy
    private fun updatePurchaseState() {
        // Only the first active purchase is shown; with none, the purchase card is hidden and the
        // product list shown, the reverse of showPurchase, so exactly one of the two is visible
        // after either branch.
        val activePurchases = purchaseDao.getActivePurchases()
        if (activePurchases.isNotEmpty()) {
            // The cast throws if the DAO returns an element that is not a Purchase2.
            showPurchase(activePurchases[0] as Purchase2)
        } else {
            binding.content.lastPurchase.purchaseCard.visibility = View.GONE
            binding.content.skuList.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        binding.content.purchaseHistory.setOnClickListener {
            startActivity(Intent(this, PurchaseHistoryActivity::class.java))
        }

        adapter = PurchaseAdapter(listOf(), this)
        binding.content.skuList.adapter = adapter

        layoutManager = LinearLayoutManager(this)
        binding.content.skuList.layoutManager = layoutManager
    }

    private fun showPurchase(purchase: Purchase2) {
        binding.content.lastPurchase.purchaseCard.visibility = View.VISIBLE
        binding.content.skuList.visibility = View.GONE

        binding.content.lastPurchase.orderId.text = purchase.orderId
        binding.content.lastPurchase.sku.text = purchase.sku
        binding.content.lastPurchase.price.text = purchase.price
        // DateTime(long) reads the stored value as epoch milliseconds in the default time zone;
        // purchase time shows hours and minutes, the valid-till date shows the day only.
        binding.content.lastPurchase.purchaseTime.text =
            DateTime(purchase.purchaseTime).toString("MMM dd, yyyy, HH:mm")
        binding.content.lastPurchase.validTime.text =
            DateTime(purchase.validTillTime).toString("MMM dd, yyyy")
    }

    /**
     * The restored purchase argument is not used; the card appears only if the DAO already holds
     * an active purchase when the state is re-read.
     */
    override fun onPurchaseRestored(purchase: Purchase) {
        updatePurchaseState()
        purchasePending = false
        binding.content.purchasePending.visibility = View.GONE
    }

    private fun updateSkuList(skuDatas: List<ProductInfo>) {
        Log.d(MainWorkActivity.TAG, "Loaded skus 3, ${skuDatas.size}")
        Log.d(MainWorkActivity.TAG, "Loaded skus 4, ${binding.content.skuList.visibility}")
        // setSkus only swaps the list reference, so this notify is what makes the RecyclerView
        // pick up the new count and rebind every row.
        adapter.setSkus(skuDatas)
        adapter.notifyDataSetChanged()
    }

    override fun onProductDetails(skuDatas: List<ProductInfo>) {
        // The callback may arrive off the main thread, and the adapter and views must be touched
        // on the main thread.
        runOnUiThread { updateSkuList(skuDatas) }
    }

    override fun startPurchase(sku: String) {
        // Queries the database again rather than trusting the screen state, so a purchase stored
        // since the last refresh still blocks buying another.
        if (purchaseDao.getActivePurchases().isNotEmpty()) {
            Toast.makeText(this, "You have an active purchase, can't buy additional", Toast.LENGTH_SHORT).show()
            return
        }

        Analytics.INSTANCE.logEvent(this, "purchase_view", "launchBuying", 1L)
        billingService.buy(this, sku)
    }

    override fun onNoPurchases() {
        Toast.makeText(this, "You have a purchase pending, please, wait and refresh later", Toast.LENGTH_SHORT).show()
        purchasePending = true
        binding.content.purchasePending.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.applyActivityTheme(this)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Safe to force-unwrap only because setSupportActionBar just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        // onCreate always runs before onResume, so these lateinit fields are set before
        // updatePurchaseState reads purchaseDao.
        dbAdapter = HabitsDatabase(this).openDatabase()
        purchaseDao = PurchaseDao(dbAdapter.getDatabase())

        // Must follow inflation, since it writes into binding; the adapter starts empty until
        // onProductDetails delivers products.
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The event still falls through to super, whose result is returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        bindBillingService()
        updatePurchaseState()
    }

    override fun promoClicked(view: View) {
        Snackbar.make(view, "Special Offer", Snackbar.LENGTH_SHORT)
            .setBackgroundTint(resources.getColor(R.color.redPrimaryLightest))
            .setTextColor(resources.getColor(R.color.redPrimaryDark))
            .show()
    }

    override fun showError(message: String) {
        Toast.makeText(this, "Error occurred: $message", Toast.LENGTH_SHORT).show()
    }

    /**
     * Holders are recycled, so the product id is replaced on every bind and the buy tap always
     * uses the row currently shown; before any bind it is an empty string.
     */
    class SkuViewHolder(itemView: View, private val listener: SkuListener) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView
        val priceView: TextView
        val descriptionView: TextView
        val promoView: TextView

        private var sku: String = ""

        init {
            titleView = itemView.findViewById<TextView>(R.id.skuTitle)
            priceView = itemView.findViewById<TextView>(R.id.skuPrice)
            descriptionView = itemView.findViewById<TextView>(R.id.skuDescription)
            promoView = itemView.findViewById<TextView>(R.id.promoStar)

            itemView.findViewById<View>(R.id.buy).setOnClickListener {
                listener.startPurchase(sku)
            }
            promoView.setOnClickListener {
                listener.promoClicked(it)
            }
        }

        fun setSku(sku: String) {
            this.sku = sku
        }
    }

    class PurchaseAdapter(private var skus: List<ProductInfo>, private val listener: SkuListener) :
        RecyclerView.Adapter<SkuViewHolder>() {

        override fun getItemCount(): Int = skus.size

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val skuData = skus[position]
            val sku = skuData.id
            val title = skuData.title
            val price = skuData.price
            val description = skuData.description
            holder.setSku(sku)
            holder.titleView.text = title
            holder.priceView.text = price
            holder.descriptionView.text = description

            // The promo star is only shown for the promotional SKU
            if (sku == ProductTerm.THREE_MONTHS_FOR_PRICE_OF_2.productId) {
                holder.promoView.visibility = View.VISIBLE
            } else {
                holder.promoView.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sku_card_view, parent, false)

            return SkuViewHolder(view, listener)
        }

        /**
         * Does not notify; callers must call notifyDataSetChanged afterwards, as updateSkuList
         * does.
         */
        fun setSkus(skuDatas: List<ProductInfo>) {
            this.skus = skuDatas
        }
    }
}

/*
 * Shows the in-app purchase screen, which holds either the user's active purchase or a list of
 * products to buy, and starts a purchase when a product's buy button is pressed. onCreate builds
 * the view binding, a database-backed PurchaseDao and the RecyclerView with its PurchaseAdapter.
 * onResume then registers the activity with a BillingManager and picks which of the two panels to
 * show. Product details arrive in onProductDetails and go through runOnUiThread to showSkus, which
 * hands them to the adapter. Each row's PurchaseViewHolder sends buy and promo clicks back to this
 * activity through the PurchaseListener interface it implements.
 */
package com.dravinix.sevenhabits.activity.billing;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import app.analytics.Analytics;
import unnamed.ColorRes;
import unnamed.CollectionsKt;
import unnamed.DbAdapter;
import unnamed.Intrinsics;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.Purchase;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.PurchaseListener;
import unnamed.PurchaseToken;
import unnamed.Purchase2Binding;
import unnamed.ResourceIds;
import unnamed.SkuItem;
import unnamed.SkuType;
import unnamed.ToastHelper;
import unnamed.Unit;

/**
 * Implements both interfaces so that bindBillingService can register it with BillingManager and
 * PurchaseAdapter can pass it to every row as the click listener.
 */
public final class Purchase2Activity extends AppCompatActivity implements BillingManager.BillingView, PurchaseListener {
    /**
     * Set to true by onNoPurchases and back to false by onPurchaseRestored, in step with the
     * visibility of pendingView.
     */
    public boolean purchasePending;
    /**
     * These fields are assigned in onCreate, setupViews or bindBillingService rather than at
     * construction, so any method that reads them needs those steps to have run first.
     */
    public RecyclerView.q layoutManager;
    public PurchaseDao purchaseDao;
    public DbAdapter dbAdapter;
    public BillingManager billingService;
    public Purchase2Binding binding;
    public PurchaseAdapter adapter;

    /**
     * Forwards to showSkus and gives the Runnable posted in onProductDetails a single method to
     * call.
     */
    private  void loadSkusOnUi(List list) {
        showSkus(list);
    }

    /**
     * Click target for the history button wired in setupViews; the history screen is started
     * without extras.
     */
    private  void openPurchaseHistory(View view) {
        Intent intent = new Intent(this, PurchaseHistoryActivity.class);
        Unit unit = Unit.a;
        this.startActivity(intent);
    }

    /**
     * Gets a BillingManager from BillingManager.companion.getInstance and registers this activity
     * as its view. It runs on every onResume, so the registration is repeated each time the screen
     * returns to the foreground. The cast to MyApplication throws ClassCastException if the
     * Application object is of another class.
     */
    public final void bindBillingService() {
        BillingManager.Companion companion = BillingManager.companion;
        Application application = this.getApplication();
        BillingManager billingManager = companion.getInstance((MyApplication)application);
        this.billingService = billingManager;
        BillingManager service = this.billingService;
        if (service == null) {
            Intrinsics.k("billingService");
        }

        service.registerView(this);
    }

    /**
     * Picks the panel to show. With an active purchase, the first entry of getActivePurchases goes
     * to showPurchase, which also hides the product list. Otherwise the active-purchase layout is
     * hidden and the product list is shown. Called from onResume and from onPurchaseRestored.
     */
    public final void refreshPurchaseState() {
        PurchaseDao dao = this.purchaseDao;
        if (dao == null) {
            Intrinsics.k("purchaseDao");
        }

        if (dao.hasActivePurchase()) {
            dao = this.purchaseDao;
            if (dao == null) {
                Intrinsics.k("purchaseDao");
            }

            // Relies on getActivePurchases holding at least one entry whenever hasActivePurchase
            // returns true, because get(0) on an empty list throws IndexOutOfBoundsException.
            Object first = dao.getActivePurchases().get(0);
            Purchase purchase = (Purchase)first;
            this.showPurchase(purchase);
        } else {
            Purchase2Binding currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.k("binding");
            }

            currentBinding.contentPurchase.activePurchase.activePurchaseLayout.setVisibility(View.GONE);
            Purchase2Binding nextBinding = this.binding;
            if (nextBinding == null) {
                Intrinsics.k("binding");
            }

            nextBinding.contentPurchase.purchasesList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the history button and attaches the product adapter and a vertical LinearLayoutManager
     * to purchasesList. It must run after onCreate sets binding, and before showSkus, which writes
     * into the adapter created here.
     */
    public final void setupViews() {
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.historyButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                Purchase2Activity.this.openPurchaseHistory(view);
            }
        }));
        PurchaseListener purchaseListener = (PurchaseListener)this;
        // The adapter keeps the list passed here until showSkus replaces it, and this activity is
        // the listener that every row reports clicks to.
        this.adapter = new Purchase2Activity.PurchaseAdapter(CollectionsKt.l(), purchaseListener);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        RecyclerView purchasesList = currentBinding.contentPurchase.purchasesList;
        Purchase2Activity.PurchaseAdapter skuAdapter = this.adapter;
        if (skuAdapter == null) {
            Intrinsics.k("adapter");
        }

        purchasesList.setAdapter(skuAdapter);
        this.layoutManager = (RecyclerView.q)(new LinearLayoutManager(this));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        RecyclerView recyclerView = currentBinding.contentPurchase.purchasesList;
        RecyclerView.q manager = this.layoutManager;
        if (manager == null) {
            Intrinsics.k("layoutManager");
        }

        recyclerView.setLayoutManager(manager);
    }

    /**
     * Fills the active-purchase panel and hides the product list, the reverse of the no-purchase
     * branch in refreshPurchaseState. Both times go through Joda DateTime, so they appear in the
     * device's default time zone. The created time shows a three-letter month, a zero-padded day,
     * a four-digit year and a 24-hour time, and the expiry shows the date only.
     */
    public final void showPurchase(Purchase purchase) {
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.activePurchaseLayout.setVisibility(View.VISIBLE);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.purchasesList.setVisibility(View.GONE);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.purchaseTitle.setText((CharSequence)purchase.getTitle());
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.purchaseSubtitle.setText(purchase.getSubtitle());
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.purchaseDetails.setText((CharSequence)purchase.getDetails());
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.purchaseDate.setText(	(new DateTime(purchase.getCreatedTime())).toString("MMM dd, yyyy, HH:mm"));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.activePurchase.purchaseExpiry.setText(	(new DateTime(purchase.getExpiryTime())).toString("MMM dd, yyyy"));
    }

    /**
     * Logs how many products arrived and the list's current visibility value, then gives skuList
     * to the adapter. setItems stores this list itself and does not copy it, so later changes the
     * caller makes to skuList are seen by the adapter too.
     */
    public final void showSkus(List skuList) {
        MainWorkActivity.Companion mainCompanion = MainWorkActivity.companion;
        Log.d(mainCompanion.getTag(), "Loaded skus 3, " + skuList.size());
        String tag = mainCompanion.getTag();
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        Log.d(tag, "Loaded skus 4, " + currentBinding.contentPurchase.purchasesList.getVisibility());
        Purchase2Activity.PurchaseAdapter skuAdapter = this.adapter;
        if (skuAdapter == null) {
            Intrinsics.k("adapter");
        }

        skuAdapter.setItems(skuList);
        RecyclerView.h listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.k("adapter");
        }

        listAdapter.X();
    }

    @Override
    public void showError(String error) {
        ToastHelper.makeText(this, "Error occurred: " + error, 0).show();
    }

    @Override
    public void onPurchaseRestored(PurchaseToken purchaseToken) {
        this.refreshPurchaseState();
        this.purchasePending = false;
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.pendingView.setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseClick(String sku) {
        PurchaseDao dao = this.purchaseDao;
        if (dao == null) {
            Intrinsics.k("purchaseDao");
        }

        if (dao.hasActivePurchase()) {
            ToastHelper.makeText(this, "You have an active purchase, can't buy additional", 0).show();
        } else {
            Analytics.INSTANCE.logEvent(this, "purchase_view", "launchBuying", 1L);
            BillingManager service = this.billingService;
            if (service == null) {
                Intrinsics.k("billingService");
            }

            service.buy(this, sku);
        }
    }

    @Override
    public void onNoPurchases() {
        ToastHelper.makeText(this, "You have a purchase pending, please, wait and refresh later", 0).show();
        this.purchasePending = true;
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.contentPurchase.pendingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void promoClicked(View view) {
        Snackbar.j0(view, (CharSequence)"Special Offer", -1).o0(this.getResources().getColor(ColorRes.promo_background)).r0(this.getResources().getColor(ColorRes.promo_text)).V();
    }

    @Override
    public void onProductDetails(List skusDetails) {
        this.runOnUiThread((Runnable)(new Runnable() {
            public final void run() {
                Purchase2Activity.this.loadSkusOnUi(skusDetails);
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        Purchase2Binding inflated = Purchase2Binding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        Purchase2Binding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        this.setContentView(currentBinding.getRoot());
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        this.v1(currentBinding.toolbar);
        ActionBar actionBar = this.m1();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportBar = this.m1();
        supportBar.setHomeButtonEnabled(true);
        // The DbAdapter is opened and kept in a field, and its database is wrapped in
        // PurchaseDaoImpl. requireNonNull throws NullPointerException here if getDatabase returns
        // null, instead of the failure surfacing later inside the DAO.
        this.dbAdapter = (new DbAdapter(this)).open();
        DbAdapter openedAdapter = this.dbAdapter;
        if (openedAdapter == null) {
            Intrinsics.k("dbAdapter");
        }

        SQLiteDatabase database = openedAdapter.getDatabase();
        this.purchaseDao = (PurchaseDao)(new PurchaseDaoImpl((SQLiteDatabase)Objects.requireNonNull(database)));
        this.setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bindBillingService();
        this.refreshPurchaseState();
    }

    /**
     * Holds the views of one product row and the sku currently bound to it. Being static, it
     * reaches the activity only through the listener passed in.
     */
    public static final class PurchaseViewHolder extends RecyclerView.e0 {
        public String sku;
        public TextView titleView;
        public TextView priceView;
        public TextView descriptionView;
        public TextView promoView;
        public final PurchaseListener listener;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getPriceView() {
            return this.priceView;
        }

        public final TextView getDescriptionView() {
            return this.descriptionView;
        }

        public final TextView getPromoView() {
            return this.promoView;
        }

        public final void setSku(String sku) {
            this.sku = sku;
        }

        /**
         * Looks up the four text views by id once per inflated row, and each cast throws
         * ClassCastException if its id resolves to a view that is not a TextView. The buy button
         * is not kept in a field; it only gets a click handler.
         */
        public PurchaseViewHolder(View view, PurchaseListener listener) {
            super(view);
            this.listener = listener;
            this.sku = "";
            View found = view.findViewById(ResourceIds.sku_title);
            this.titleView = (TextView)found;
            found = view.findViewById(ResourceIds.sku_price);
            this.priceView = (TextView)found;
            found = view.findViewById(ResourceIds.sku_description);
            this.descriptionView = (TextView)found;
            found = view.findViewById(ResourceIds.special_offer);
            this.promoView = (TextView)found;
            // The sku is read when clicked, so it reflects the last bound item
            View.OnClickListener buyListener = (View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    listener.onPurchaseClick(sku);
                }
            });
            view.findViewById(ResourceIds.buy_button).setOnClickListener(buyListener);
            // A promo tap hands the tapped view itself to promoClicked.
            this.promoView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    listener.promoClicked(it);
                }
            }));
        }
    }

    /**
     * Binds SkuItem entries to PurchaseViewHolder rows, and its list is replaced as a whole
     * through setItems.
     */
    public static final class PurchaseAdapter extends RecyclerView.h {
        public List items;
        public final PurchaseListener listener;

        /**
         * Stores the caller's list as it is, without copying, and S reads its size from then on.
         */
        public final void setItems(List newItems) {
            this.items = newItems;
        }

        @Override
        public Purchase2Activity.PurchaseViewHolder k0(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.purchase_sku_item, parent, false);
            PurchaseListener adapterListener = this.listener;
            return new Purchase2Activity.PurchaseViewHolder((View)Objects.requireNonNull(v), adapterListener);
        }

        /**
         * Copies one SkuItem's sku and texts into a holder that may be recycled. The sku must be
         * set here because the buy click reads it from the holder. Each element of items must be a
         * SkuItem, or the cast throws ClassCastException.
         */
        public void bindPurchase(Purchase2Activity.PurchaseViewHolder holder, int position) {
            SkuItem skuDetails = (SkuItem)this.items.get(position);
            String sku = skuDetails.getSku();
            String title = skuDetails.getTitle();
            String price = skuDetails.getPrice();
            String description = skuDetails.getDescription();
            holder.setSku(sku);
            holder.getTitleView().setText((CharSequence)title);
            holder.getPriceView().setText((CharSequence)price);
            holder.getDescriptionView().setText((CharSequence)description);
            // Both branches set the visibility, because a recycled holder keeps whatever promo
            // visibility it had for the item it showed before.
            if (!Intrinsics.c(sku, SkuType.THREE_MONTHS_FOR_PRICE_OF_2.getId())) {
                holder.getPromoView().setVisibility(View.GONE);
            } else {
                holder.getPromoView().setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int S() {
            return this.items.size();
        }

        /**
         * The listener stays fixed for the adapter's lifetime, and the initial items list is used
         * without copying.
         */
        public PurchaseAdapter(List items, PurchaseListener listener) {
            super();
            this.listener = listener;
            this.items = (List)items;
        }

        @Override
        public void i0(RecyclerView.e0 holder, int position) {
            this.bindPurchase((Purchase2Activity.PurchaseViewHolder)holder, position);
        }
    }
}

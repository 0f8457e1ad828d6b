/*
 * Lists every purchase stored in the database, with swipe-to-refresh. onCreate sets up the
 * binding, the toolbar and a PurchaseDao over the HabitsDatabase connection, then setupRecycler
 * attaches a HistoryAdapter that starts with an empty list. loadPurchases runs on each onResume
 * and on every swipe. It reads all purchases, hands a copy to the adapter and stops the refresh
 * spinner. Each row shows a purchase's sku, order id, purchase time and valid-till date.
 */
package com.dravinix.sevenhabits.activity.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import app.binding.ActivityPurchasesBinding;
import app.core.AppUtils;
import app.database.PurchaseDao;
import app.habits.db.HabitsDatabase;
import app.model2.Purchase2;
import com.dravinix.sevenhabits.R;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseHistoryActivity extends AppCompatActivity {
    public ActivityPurchasesBinding binding;
    public RecyclerView.LayoutManager viewManager;
    public HistoryAdapter viewAdapter;
    public PurchaseDao purchaseDao;

    /**
     * Must run after onCreate assigns binding. setHasFixedSize tells RecyclerView that item
     * changes do not resize the list view itself. The refresh listener turns the spinner on and
     * calls loadPurchases, which runs synchronously and turns the spinner off at its end, so the
     * spinner stays up only while the database read runs.
     */
    private final void setupRecycler() {
        this.viewManager = (RecyclerView.LayoutManager)(new LinearLayoutManager(this));
        // The adapter starts with a new empty ArrayList, so the list stays blank until
        // loadPurchases runs in onResume.
        this.viewAdapter = new PurchaseHistoryActivity.HistoryAdapter((List)(new ArrayList()));
        ActivityPurchasesBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recycler = currentBinding.purchasesView;
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = this.viewManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewManager");
        }

        recycler.setLayoutManager(manager);
        HistoryAdapter historyAdapter = this.viewAdapter;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        }

        recycler.setAdapter(historyAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), 1));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.swipeRefresh.setOnRefreshListener(() -> {
            ActivityPurchasesBinding refreshBinding = PurchaseHistoryActivity.this.binding;
            if (refreshBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            refreshBinding.swipeRefresh.setRefreshing(true);
            PurchaseHistoryActivity.this.loadPurchases();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPurchasesBinding inflated = ActivityPurchasesBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        AppUtils.applyStoredLanguage(this);
        ActivityPurchasesBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.setContentView(currentBinding.getRoot());
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.purchase_toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportBar = this.getSupportActionBar();
        supportBar.setHomeButtonEnabled(true);
        this.purchaseDao = (PurchaseDao)(new PurchaseDao(Objects.requireNonNull((new HabitsDatabase(this)).getDatabase())));
        this.setupRecycler();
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
        this.loadPurchases();
    }

    /**
     * Runs on the calling thread, which is the main thread both from onResume and from the refresh
     * listener. getAllPurchases must not return null, because the ArrayList copy constructor
     * throws NullPointerException on null. The list is copied here and again in setItems, so the
     * adapter never holds the DAO's own list.
     */
    public final void loadPurchases() {
        PurchaseDao dao = this.purchaseDao;
        if (dao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("purchaseDao");
        }

        List purchases = new ArrayList(dao.getAllPurchases());
        HistoryAdapter historyAdapter = this.viewAdapter;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        }

        historyAdapter.setItems(purchases);
        ActivityPurchasesBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Inner class, so each holder keeps a reference to the activity; purchaseId records which
     * purchase the row shows and is updated on every bind.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public long purchaseId;
        public TextView titleView;
        public TextView subtitleView;
        public TextView createdView;
        public TextView updatedView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getCreatedView() {
            return this.createdView;
        }

        public final TextView getSubtitleView() {
            return this.subtitleView;
        }

        public final TextView getUpdatedView() {
            return this.updatedView;
        }

        public final void setPurchaseId(long purchaseId) {
            this.purchaseId = purchaseId;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * updatedView is the purchase_expiry view, which onBindViewHolder fills with the
         * valid-till date.
         */
        public HistoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.purchase_title);
            this.subtitleView = (TextView)view.findViewById(R.id.purchase_subtitle);
            this.createdView = (TextView)view.findViewById(R.id.purchase_created);
            this.updatedView = (TextView)view.findViewById(R.id.purchase_expiry);
            view.setOnClickListener((View.OnClickListener)this);
        }
    }

    /**
     * Inner class, so onCreateViewHolder has to create holders through PurchaseHistoryActivity.this.
     */
    public final class HistoryAdapter extends RecyclerView.Adapter {
        public List items;

        @Override
        public PurchaseHistoryActivity.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_item, parent, false);
            PurchaseHistoryActivity activity = PurchaseHistoryActivity.this;
            return activity.new HistoryViewHolder((View)Objects.requireNonNull(v));
        }

        /**
         * Expects every element of items to be a Purchase2. The created column shows the date with
         * a 24-hour time and the expiry column shows the date only, both via Joda DateTime in the
         * default time zone. The id is stored again on each bind because holders are reused for
         * other rows.
         */
        public void onBindViewHolder(PurchaseHistoryActivity.HistoryViewHolder holder, int position) {
            Purchase2 purchase = (Purchase2)this.items.get(position);
            holder.setPurchaseId(purchase.getId());
            holder.getTitleView().setText((CharSequence)purchase.getSku());
            holder.getSubtitleView().setText(purchase.getOrderId());
            holder.getCreatedView().setText((CharSequence)(new DateTime(purchase.getPurchaseTime())).toString("MMM dd, yyyy, HH:mm"));
            holder.getUpdatedView().setText((CharSequence)(new DateTime(purchase.getValidTillTime())).toString("MMM dd, yyyy"));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Replaces the stored list with a copy of the argument, then calls notifyDataSetChanged
         * before returning.
         */
        public final void setItems(List items) {
            this.items = new ArrayList(items);
            this.notifyDataSetChanged();
        }

        /**
         * Keeps the given list without copying, unlike setItems; setupRecycler passes in a new
         * ArrayList.
         */
        public HistoryAdapter(List items) {
            super();
            this.items = (List)items;
        }

        /**
         * The holder is always a HistoryViewHolder, because onCreateViewHolder creates only those.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.onBindViewHolder((PurchaseHistoryActivity.HistoryViewHolder)holder, position);
        }
    }
}

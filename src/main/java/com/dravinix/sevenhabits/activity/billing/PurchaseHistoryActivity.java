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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import unnamed.CollectionUtils;
import unnamed.DbAdapter;
import unnamed.Intrinsics;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.Purchase;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.PurchaseHistoryBinding;
import unnamed.ResourceIds;

/**
 * Read-only list of every stored purchase. It supports pull-to-refresh and reloads on each resume.
 */
public final class PurchaseHistoryActivity extends AppCompatActivity {
    public PurchaseHistoryBinding binding;
    public RecyclerView.q viewManager;
    public HistoryAdapter viewAdapter;
    public PurchaseDao purchaseDao;

    /**
     * Must run after binding is set. The adapter starts with an empty list and is filled by
     * loadPurchases.
     */
    private final void setupRecycler() {
        this.viewManager = (RecyclerView.q)(new LinearLayoutManager(this));
        this.viewAdapter = new PurchaseHistoryActivity.HistoryAdapter((List)(new ArrayList()));
        PurchaseHistoryBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        RecyclerView recycler = currentBinding.purchaseList;
        // Declares that the RecyclerView's size does not depend on its contents, so item changes
        // do not trigger a full relayout of the list itself.
        recycler.setHasFixedSize(true);
        RecyclerView.q manager = this.viewManager;
        if (manager == null) {
            Intrinsics.k("viewManager");
        }

        recycler.setLayoutManager(manager);
        HistoryAdapter historyAdapter = this.viewAdapter;
        if (historyAdapter == null) {
            Intrinsics.k("viewAdapter");
        }

        recycler.setAdapter(historyAdapter);
        recycler.j(new androidx.recyclerview.widget.d(recycler.getContext(), 1));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        // A swipe turns the spinner on; loadPurchases turns it off when done.
        currentBinding.purchaseSwipeRefresh.setOnRefreshListener(() -> {
            PurchaseHistoryBinding refreshBinding = PurchaseHistoryActivity.this.binding;
            if (refreshBinding == null) {
                Intrinsics.k("binding");
            }

            refreshBinding.purchaseSwipeRefresh.setRefreshing(true);
            PurchaseHistoryActivity.this.loadPurchases();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseHistoryBinding inflated = PurchaseHistoryBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        LocaleHelper.applyLocale(this);
        PurchaseHistoryBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        this.setContentView(currentBinding.getRoot());
        this.v1((Toolbar)this.findViewById(ResourceIds.purchase_toolbar));
        ActionBar actionBar = this.m1();
        actionBar.r(true);
        ActionBar supportBar = this.m1();
        supportBar.v(true);
        // Fails fast with NullPointerException if no database is available.
        this.purchaseDao = (PurchaseDao)(new PurchaseDaoImpl(Objects.requireNonNull((new DbAdapter(this)).getDatabase())));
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
     * Called from both onResume and the swipe listener. It always ends by stopping the spinner, so
     * the spinner also stops if it was shown by a swipe before a resume.
     */
    public final void loadPurchases() {
        PurchaseDao dao = this.purchaseDao;
        if (dao == null) {
            Intrinsics.k("purchaseDao");
        }

        // Reads all purchases on the calling thread, which is the main thread from both callers.
        List purchases = CollectionUtils.v0(dao.getAllPurchases());
        HistoryAdapter historyAdapter = this.viewAdapter;
        if (historyAdapter == null) {
            Intrinsics.k("viewAdapter");
        }

        historyAdapter.setItems(purchases);
        PurchaseHistoryBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.k("binding");
        }

        currentBinding.purchaseSwipeRefresh.setRefreshing(false);
    }

    /**
     * Inner class, so each holder is tied to the enclosing activity instance.
     */
    public final class HistoryViewHolder extends RecyclerView.e0 implements View.OnClickListener {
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

        public HistoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(ResourceIds.purchase_title);
            this.subtitleView = (TextView)view.findViewById(ResourceIds.purchase_subtitle);
            this.createdView = (TextView)view.findViewById(ResourceIds.purchase_created);
            this.updatedView = (TextView)view.findViewById(ResourceIds.purchase_expiry);
            // The whole row is registered as clickable, with this holder as the listener.
            view.setOnClickListener((View.OnClickListener)this);
        }
    }

    /**
     * Inner class, so k0 has to create holders through PurchaseHistoryActivity.this.
     */
    public final class HistoryAdapter extends RecyclerView.h {
        public List items;

        @Override
        public PurchaseHistoryActivity.HistoryViewHolder k0(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.purchase_history_item, parent, false);
            PurchaseHistoryActivity activity = PurchaseHistoryActivity.this;
            return activity.new HistoryViewHolder((View)Objects.requireNonNull(v));
        }

        /**
         * The created time is shown with the hour and minute; the expiry as a date only, same as
         * the active-purchase panel.
         */
        public void onBindViewHolder(PurchaseHistoryActivity.HistoryViewHolder holder, int position) {
            Purchase purchase = (Purchase)this.items.get(position);
            holder.setPurchaseId(purchase.getId());
            holder.getTitleView().setText((CharSequence)purchase.getTitle());
            holder.getSubtitleView().setText(purchase.getSubtitle());
            holder.getCreatedView().setText((CharSequence)(new DateTime(purchase.getCreatedTime())).toString("MMM dd, yyyy, HH:mm"));
            holder.getUpdatedView().setText((CharSequence)(new DateTime(purchase.getExpiryTime())).toString("MMM dd, yyyy"));
        }

        @Override
        public int S() {
            return this.items.size();
        }

        /**
         * Replaces the stored list with a result derived from the argument, then calls X before
         * returning.
         */
        public final void setItems(List items) {
            this.items = CollectionUtils.M0(items);
            this.X();
        }

        public HistoryAdapter(List items) {
            super();
            this.items = (List)items;
        }

        /**
         * The holder is always a HistoryViewHolder, because k0 creates only those.
         */
        @Override
        public void i0(RecyclerView.e0 holder, int position) {
            this.onBindViewHolder((PurchaseHistoryActivity.HistoryViewHolder)holder, position);
        }
    }
}

/*
 * Shows the completed occurrences of one recurrence as a scrolling list. R0 stores the hosting
 * DoneRecurrencesActivity and opens a DbAdapter, and L0 reads the recurrence id from that
 * activity. onCreateView inflates the layout, gives the list a slide-in transition and binds the
 * RecyclerView. m1 calls loadRecurrences, which queries RecurrenceDao, reports the count to the
 * activity and installs a new RecurrenceAdapter and LinearLayoutManager. Most state sits in fields
 * that are set later, whose getters fail through g84.k if read before assignment.
 */
package com.dravinix.sevenhabits.activity.action;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.activity.DoneRecurrencesActivity;

import java.util.List;
import java.util.Objects;

import unnamed.RecurrenceDao;
import unnamed.DoneRecurrence;
import unnamed.g84;
import unnamed.ResourceIds;
import unnamed.m61;
import unnamed.DbAdapter;
import unnamed.LayoutRes;
import unnamed.zq9;

/**
 * Each setter rejects null through getClass, and each getter rejects a field that is still
 * unassigned, so every field must be set before it is read.
 */
public final class DoneRecurrencesFragment extends Fragment {
    public DbAdapter dbAdapter;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * A value of zero or below makes loadRecurrences return at once, so no adapter is installed
     * and no count is shown.
     */
    public long recurrenceId;
    public List<DoneRecurrence> recurrences;
    public DoneRecurrencesActivity activity;

    public DoneRecurrencesFragment() {
        this.recurrences = m61.l();
    }

    private final void bindRecyclerView(View rootview) {
        View v = rootview.findViewById(ResourceIds.doneRecurrencesList);
        // Calling getClass on a missing view throws NullPointerException before the cast, so a
        // layout without the list fails here.
        v.getClass();
        setRecyclerView((RecyclerView) v);
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        adapter.getClass();
        this.adapter = adapter;
    }

    public final void setDbAdapter(DbAdapter db) {
        db.getClass();
        dbAdapter = db;
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        layoutManager.getClass();
        this.layoutManager = layoutManager;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.getClass();
        this.recyclerView = recyclerView;
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        // Goes through getHostActivity, so the activity field must already have been stored by R0
        // or this call fails.
        recurrenceId = getHostActivity().getRecurrenceId();
    }

    @Override
    public void R0(Bundle savedInstanceState) {
        super.R0(savedInstanceState);
        FragmentActivity activity = t();
        activity.getClass();
        setActivity((DoneRecurrencesActivity) activity);
        // The DbAdapter is built on the host activity and opened at once, so that loadRecurrences
        // can later ask it for a writable database.
        setDbAdapter(new DbAdapter(getHostActivity()));
        getDbAdapter().open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater.getClass();
        View rootview = inflater.inflate(LayoutRes.fragmentDoneRecurrences, container, false);
        rootview.getClass();
        // The transition is built from the freshly inflated root, before the list field is bound.
        b2(buildSlideTransition(rootview));
        rootview.getClass();
        bindRecyclerView(rootview);
        return rootview;
    }

    @Override
    public void m1() {
        super.m1();
        // Each call queries the database again and replaces the adapter, so the list is rebuilt
        // every time m1 runs.
        loadRecurrences();
    }

    // g84.k throws when the field has not been set yet
    public final DoneRecurrencesActivity getHostActivity() {
        DoneRecurrencesActivity activity = this.activity;
        if (activity == null) {
            g84.k("activity");
        }
        return activity;
    }

    public final RecyclerView.Adapter getAdapter() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter == null) {
            g84.k("adapter");
        }
        return adapter;
    }

    public final DbAdapter getDbAdapter() {
        DbAdapter db = dbAdapter;
        if (db == null) {
            g84.k("dbAdapter");
        }
        return db;
    }

    public final RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            g84.k("layoutManager");
        }
        return layoutManager;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            g84.k("recyclerView");
        }
        return recyclerView;
    }

    public final void loadRecurrences() {
        if (recurrenceId <= 0) {
            return;
        }

        // Needs the DbAdapter opened in R0.
        SQLiteDatabase database = getDbAdapter().getWritableDatabase();
        recurrences = RecurrenceDao.INSTANCE.getDoneRecurrences(database, recurrenceId);

        // The count is reported before the list is bound; for example, three done entries lead to
        // showCount(3).
        getHostActivity().showCount(recurrences.size());

        List<DoneRecurrence> currentRecurrences = recurrences;
        currentRecurrences.getClass();
        List<DoneRecurrence> dataset =
                zq9.c(currentRecurrences);
        // A new adapter and layout manager are created on every load and replace the ones from the
        // previous call on the same RecyclerView.
        setAdapter(new RecurrenceAdapter(dataset));
        getRecyclerView().setAdapter(getAdapter());

        FragmentActivity context = t();
        setLayoutManager(new LinearLayoutManager(context));
        getRecyclerView().setLayoutManager(getLayoutManager());
    }

    public final Transition buildSlideTransition(View view) {
        // slides the list in from the right edge
        Slide slide = new Slide(Gravity.RIGHT);
        // The target is looked up by id inside the given view, so only the list slides, not the
        // whole root.
        slide.addTarget(view.findViewById(ResourceIds.doneRecurrencesList));
        // Duration is in milliseconds.
        slide.setDuration(300);
        return slide;
    }

    public final void setActivity(DoneRecurrencesActivity activity) {
        activity.getClass();
        this.activity = activity;
    }

    /**
     * Serves the fixed list it receives at construction, so the item count is that list's size and
     * does not change until a new adapter replaces it.
     */
    public final class RecurrenceAdapter extends RecyclerView.Adapter<RecurrenceViewHolder> {
        public final List<DoneRecurrence> items;

        public RecurrenceAdapter(List<DoneRecurrence> items) {
            items.getClass();
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecurrenceViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(RecurrenceViewHolder holder, int position) {
            holder.getClass();
            // Formats the date as hour and minute, then day, short month and full weekday, with
            // runs of spaces as padding between the parts.
            String dateStr = items.get(position).getDate().toString("HH:mm   dd MMM,  EEEE");

            holder.getTextView().setText(dateStr);
        }

        @Override
        public RecurrenceViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            parent.getClass();
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // attachToRoot is false because the RecyclerView adds the item view to the list
            // itself.
            View contactView = inflater.inflate(LayoutRes.itemDoneRecurrence, parent, false);
            return new RecurrenceViewHolder(Objects.requireNonNull(contactView));
        }
    }

    public static final class RecurrenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public RecurrenceViewHolder(View rootview) {
            super(rootview);
            rootview.getClass();
            // The text view is looked up once per holder, so binding an item only sets its text
            // and does not search the view tree.
            View v = rootview.findViewById(ResourceIds.dateText);
            v.getClass();
            textView = (TextView) v;
        }

        public final TextView getTextView() {
            return textView;
        }
    }

}

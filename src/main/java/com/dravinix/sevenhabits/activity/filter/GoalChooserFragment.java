/*
 * Lists goals with their role titles and passes a row tap or an add-button press to the host
 * through OnGoalChosenListener. onAttach requires the host to implement that listener and opens a
 * DbAdapter of its own. onCreateView wires up the list and the button, and loadGoals queries the
 * goals, puts an extra row in front and installs a new adapter. Each row keeps the goal id set
 * when it is bound and reports that id when clicked.
 */
package com.dravinix.sevenhabits.activity.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbAdapter;
import unnamed.GoalItem;
import unnamed.GoalRepository;
import unnamed.LayoutRes;
import unnamed.ResourceIds;
import unnamed.StringRes;

public final class GoalChooserFragment extends Fragment {
    public RecyclerView recyclerView;

    public RecyclerView.Adapter adapter;

    public DbAdapter database;

    public Context appContext;

    /**
     * Set in onAttach from the host context, before any view is created, because the add button
     * and every row holder call it.
     */
    public OnGoalChosenListener listener;

    /**
     * Id of the extra first row added by loadGoals; tapping that row reports 0 to the listener.
     */
    public static final long ALL_GOALS_ID = 0L;

    public static final Companion COMPANION = new Companion();
    public static final int DEFAULT_SPAN = 8;


    public static void onAddGoalClicked(final GoalChooserFragment fragment, final View view) {
        OnGoalChosenListener listener = fragment.listener;

        listener.onAddGoalRequested();
    }

    /**
     * The title is set through a cast to AppCompatActivity, so a host of any other type fails here
     * with ClassCastException.
     */
    private void setupViews(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.recycler_goals);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.appContext));
        rootView.findViewById(ResourceIds.btn_add_goal).setOnClickListener(v -> onAddGoalClicked(GoalChooserFragment.this, v));
        ((AppCompatActivity)this.t()).getSupportActionBar().setTitle("Choose a goal");
    }

    /**
     * Each call builds a new adapter over the query result, with one extra row at index 0 whose
     * title comes from StringRes.cancel and whose id is ALL_GOALS_ID. Example: three stored goals
     * give four rows, and tapping the top one reports goal id 0.
     */
    private void loadGoals() {
        ArrayList goals = GoalRepository.INSTANCE.queryAllGoalsWithRole(this.database.getDb());

        List<GoalItem> mutableList = goals;
        mutableList.add(0, new GoalItem(ALL_GOALS_ID, l0(StringRes.cancel)));
        this.adapter = new GoalAdapter(mutableList);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only ClassCastException is caught and it is rethrown with a message naming the host.
        // Because appContext is assigned before the cast, the message can include it.
        try {
            appContext = context;
            listener = (OnGoalChosenListener) appContext;
            DbAdapter db = new DbAdapter(appContext);
            database = db;
            db.open();
        } catch (ClassCastException e) {
            String msg = appContext + " must implement OnGoalChosenListener";
            throw new ClassCastException(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_goal_list, container, false);

        this.setupViews(v);

        return v;
    }

    @Override
    public void m1() {
        super.m1();
        this.loadGoals();
    }


    /**
     * onGoalChosen receives the tapped row's goal id; onAddGoalRequested receives the add-button
     * press.
     */
    public interface OnGoalChosenListener {
        void onGoalChosen(long goalId);

        void onAddGoalRequested();
    }

    public static final class Companion {
    }


    /**
     * The adapter writes goalId on every bind, so a recycled holder reports the goal it currently
     * shows, not the one it was created for.
     */
    public static final class GoalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public long goalId;
        public OnGoalChosenListener listener;
        public TextView titleView;
        public TextView subtitleView;

        public GoalViewHolder(View v, OnGoalChosenListener listener) {
            super(v);
            this.listener = listener;
            View findViewById = v.findViewById(ResourceIds.lbl_goal_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = v.findViewById(ResourceIds.lbl_role_title);
            this.subtitleView = (TextView) findViewById2;
            v.setOnClickListener(this);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSubtitleView() {
            return this.subtitleView;
        }

        public final void setGoalId(long goalId) {
            this.goalId = goalId;
        }

        @Override
        public void onClick(View v) {
            this.listener.onGoalChosen(this.goalId);
        }
    }

    /**
     * It is an inner class so that onCreateViewHolder can give each holder the fragment's current
     * listener field.
     */
    public final class GoalAdapter extends RecyclerView.Adapter {
        public final List items;

        public GoalAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindGoal((GoalViewHolder)holder, position);
        }

        public void bindGoal(GoalViewHolder holder, int position) {
            GoalItem goal = (GoalItem)this.items.get(position);
            holder.setGoalId(goal.getId());
            TextView titleView = holder.getTitleView();
            titleView.setText((CharSequence)goal.getTitle());
            TextView subtitleView = holder.getSubtitleView();
            subtitleView.setText((CharSequence)goal.getRoleTitle());
        }

        @Override
        public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_goal, parent, false);
            return new GoalViewHolder(v, listener);
        }
    }
}

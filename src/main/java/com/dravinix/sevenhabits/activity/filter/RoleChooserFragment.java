/*
 * Shows the roles stored in the database as a list and reports the user's picks to the hosting
 * activity. onAttach takes the host as the OnRoleChosenListener and opens a DbAdapter.
 * onCreateView sets up the list and the OK button. onResume fills the list through RoleDao and a
 * new RoleAdapter. A tapped row reports its id and label through onRoleSelected, and OK reports
 * onRoleChosen, so the database must be open and the list view created before loadRoles runs.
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

import java.util.List;

import com.dravinix.sevenhabits.R;

import unnamed.DbAdapter;
import unnamed.RoleDao;
import unnamed.RoleItem;

/**
 * Fragment that lets the user choose a role.
 */
public final class RoleChooserFragment extends Fragment {

    private RecyclerView.Adapter adapter;
    private DbAdapter dbAdapter;
    private Context context;
    private OnRoleChosenListener listener;
    private RecyclerView recyclerView;

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.role_list);
        // The support action bar cast below needs the host to be an AppCompatActivity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle("Choose a role");

        // OK only signals that choosing is finished; the chosen role itself is reported earlier,
        // on each row tap.
        view.findViewById(R.id.ok).setOnClickListener(v -> notifyRoleChosen());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
            // The cast runs before the DbAdapter is created, so a host that lacks the interface
            // fails before any database is opened.
            this.listener = (OnRoleChosenListener) context;
            this.dbAdapter = new DbAdapter(context);

            // The connection has to be open here because onResume reads it through getDb() in
            // loadRoles.
            this.dbAdapter.open();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnRoleChosenListener");
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_role_chooser, container, false);
        setupViews(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list show roles changed while the fragment was
        // hidden.
        loadRoles();
    }

    /**
     * A new adapter replaces the old one on each call, and recyclerView must already be set by
     * onCreateView.
     */
    public void loadRoles() {
        List<RoleItem> roles = RoleDao.INSTANCE
                .getAll(dbAdapter.getDb());
        this.adapter = new RoleAdapter(roles);
        recyclerView.setAdapter(adapter);
    }

    public void reloadRoles() {
        loadRoles();
    }

    public void notifyRoleChosen() {
        this.listener.onRoleChosen();
    }

    public interface OnRoleChosenListener {

        void onRoleSelected(long roleId, String roleName);

        void onRoleChosen();
    }

    /**
     * Holder for row view in role chooser.
     */
    public static final class RoleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final TextView label;
        /**
         * The id is set on each bind, so a recycled holder reports the role it currently shows.
         */
        private long roleId;
        private OnRoleChosenListener listener;

        public RoleViewHolder(View v, OnRoleChosenListener listener) {
            super(v);
            this.listener = listener;
            v.setOnClickListener(this);
            this.label = (TextView) v.findViewById(R.id.label);
        }

        public TextView getLabel() {
            return label;
        }

        public void setRoleId(long roleId) {
            this.roleId = roleId;
        }

        @Override
        public void onClick(View v) {
            // The name comes from the label's displayed text, not from the RoleItem.
            listener.onRoleSelected(roleId, label.getText().toString());
        }
    }

    /**
     * As an inner class, the adapter can pass the fragment's listener to every holder it creates.
     */
    public final class RoleAdapter extends RecyclerView.Adapter<RoleViewHolder> {

        public final List<RoleItem> roles;

        public RoleAdapter(List<RoleItem> roles) {
            this.roles = roles;
        }

        @Override
        public void onBindViewHolder(RoleViewHolder holder, int position) {
            RoleItem role = roles.get(position);
            holder.setRoleId(role.getId());
            holder.getLabel().setText(role.getName());
        }

        @Override
        public RoleViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_role, parent, false);

            return new RoleViewHolder(v, listener);
        }

        @Override
        public int getItemCount() {
            return roles.size();
        }
    }
}

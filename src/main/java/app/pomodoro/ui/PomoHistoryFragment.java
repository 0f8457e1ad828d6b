/*
 * Lists every stored work period in an expandable RecyclerView and keeps it current. onCreate
 * opens the database, and onCreateView builds the layout and expandable item managers. It then
 * calls refreshList, which loads all periods and creates the adapter on first use, and finally
 * subscribes to the service event bus. On the bus, TimedFlag events reload and update a row, while
 * ResumeEvent and WorkStartedEvent load a period by id and add it. onDestroyView releases the
 * manager, adapters and subscription, so a recreated view rebuilds them all.
 */
package app.pomodoro.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.action.data.WorkPeriodDao;
import app.habits.db.HabitsDatabase;
import app.model.TimeWindow;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.pomo.PomoActivity;
import com.dravinix.sevenhabits.pomo.service.PomodoroService;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

import unnamed.EventHandler;
import unnamed.ResumeEvent;
import unnamed.TimedFlag;
import unnamed.WorkStartedEvent;

@SuppressWarnings("ALL")
public class PomoHistoryFragment extends Fragment
        implements  RecyclerViewExpandableItemManager.OnGroupExpandListener,
                    RecyclerViewExpandableItemManager.OnGroupCollapseListener,
                    WorkPeriodAdapter.DeletionCheck {

    private PomoActivity activity;

    // activity state
    private HabitsDatabase presenter;

    private RecyclerView recyclerView;
    private WorkPeriodAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Reloaded in full on every refreshList, and the adapter is given this same list reference.
     */
    private List sessions;
    private Parcelable savedState = null;

    /**
     * Runs from onCreateView, onViewCreated and onResume. The first call after a view is built
     * creates the adapter, because onDestroyView nulls it; later calls only hand it the fresh
     * list.
     */
    private void refreshList() {
        sessions = WorkPeriodDao.getAllWorkPeriods(presenter.getDatabase());
        if (adapter != null) {
            adapter.setPeriods(sessions);
        } else {
            createAdapter();
        }
    }

    /**
     * Scrolls so that the expanded group is visible
     */
    private void scrollToGroup(int groupPosition) {
        // The minimum work item height is passed as the child item height, with zero for both
        // margins.
        int offset = 0;
        int spaceForOnePeriod = getActivity().getResources().getDimensionPixelSize(R.dimen.work_item_min_height);
        expandableManager.scrollToGroup(
                groupPosition,
                spaceForOnePeriod,
                offset,
                0);
    }



    /**
     * Must run before refreshList, because createAdapter wraps the adapter through
     * expandableManager and installs it on recyclerView.
     */
    private void initRecyclerView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.todayPomos);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager((LinearLayoutManager) layoutManager);

        // Reads the state written by onSaveInstanceState under the same key. It is null on first creation.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        // With saved state the manager restores which groups were expanded before the view was
        // recreated; with null it starts from its defaults.
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);

        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);
    }

    /**
     * Needs expandableManager and recyclerView already set. The RecyclerView gets the library's
     * wrapped adapter, not the raw one, and attachRecyclerView runs only after the adapter is
     * installed.
     */
    private void createAdapter() {
        adapter = new WorkPeriodAdapter(getActivity(), sessions, this, expandableManager);
        wrappedAdapter = expandableManager.createWrappedAdapter(adapter);

        SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, an updated row is rebound in place instead of cross-faded.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        // A divider is added on each call; this happens once per view, because the adapter is only
        // recreated after onDestroyView has cleared it.
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.recycler_divider_h), true));
        expandableManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a PomoActivity host; any other host throws ClassCastException here.
        activity = (PomoActivity) getActivity();
        presenter = new HabitsDatabase(activity);
        // Opened once per fragment instance, then used by refreshList, canDelete and the event
        // handlers.
        presenter.openDatabase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_pomo_history, container, false);
        initRecyclerView(view, savedInstanceState);
        refreshList();


        // Registered after refreshList so the event handlers find a non-null adapter. Unregistered
        // in onDestroyView.
        PomodoroService.Companion.getBus().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs right after onCreateView's load; since the adapter already exists, it only swaps in
        // a freshly queried list.
        refreshList();
    }

    /**
     * The same key is written in onSaveInstanceState and read in initRecyclerView and
     * onViewStateRestored.
     */
    static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Held until onResume uses it once.
            savedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        if (savedState != null) {
            // Applied after refreshList, so the restored position refers to the reloaded list.
            layoutManager.onRestoreInstanceState(savedState);
        }
        // Cleared so later onResume calls restore nothing.
        savedState = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null after onDestroyView has run, so the state is only saved while the view exists.
        if (expandableManager != null) {
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    // RecyclerViewExpandableItemManager can output the current state:
                    expandableManager.getSavedState()

            );
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown releases the expandable manager, detaches animator and adapter from the
        // RecyclerView, then releases the wrapper chain. Each reference is nulled so a later
        // onSaveInstanceState skips them.
        if (expandableManager != null) {
            expandableManager.release();
            expandableManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        // Pairs with the registration in onCreateView, so no event reaches the adapter after it is cleared.
        PomodoroService.Companion.getBus().unregister(this);

        adapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean expanded, Object payload) {
        // Scrolls only when the group ended up expanded.
        if (expanded) {
            scrollToGroup(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean expanded, Object payload) {
        // not used
    }

    @Override
    public boolean canDelete(long periodId) {
        return WorkPeriodDao.deleteWorkPeriod(presenter.getDatabase(), periodId) > 0;
    }

    @EventHandler
    public void onPomoEvent(TimedFlag event) {
        // updates an existing work period
        long id = event.getWorkPeriodId();
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);

        // Replaces the row with the same id by the freshly loaded period.
        adapter.updatePeriod(period);
    }

    @EventHandler
    public void onPomoResume(ResumeEvent event) {
        long id = event.getPeriodId();
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);
        // A resumed period is added as a new row, just like one from onPomoStart.
        adapter.addPeriod(period);
    }

    @EventHandler
    public void onPomoStart(WorkStartedEvent event) {
        // adds a new work period
        long id = event.getPeriodId();
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);
        adapter.addPeriod(period);
    }

}

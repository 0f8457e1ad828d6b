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
import androidx.recyclerview.widget.n_2;

import app.action.data.WorkPeriodDao;
import app.habits.db.HabitsDatabase;
import app.model.TimeWindow;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.pomo.PomoActivity;
import com.dravinix.sevenhabits.pomo.service.PomodoroService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

import events.PomoResumeEvent;
import events.PomoStartEvent;
import events.PomoUpdateEvent;

@SuppressWarnings("ALL")
public class PomoHistoryFragment extends Fragment
        implements  RecyclerViewExpandableItemManager.b_2,
                    RecyclerViewExpandableItemManager.c_2,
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
     * Raw list of work periods, reloaded from the database on every refreshList call.
     */
    private List sessions;
    private Parcelable savedState = null;

    /**
     * The first call builds the adapter and later calls only swap its data. createAdapter needs
     * recyclerView and expandableManager, so initRecyclerView must run first.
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
        int offset = 0;
        // The minimum height of one work item, in pixels, is passed along with the group position.
        // The offset stays 0.
        int spaceForOnePeriod = this.z().getResources().getDimensionPixelSize(R.dimen.work_item_min_height);
        expandableManager.q(
                groupPosition,
                spaceForOnePeriod,
                offset,
                0);
    }



    private void initRecyclerView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.todayPomos);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager((LinearLayoutManager) layoutManager);

        // Reads the state written by s1 under the same key. It is null on first creation.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);

        expandableManager.t(this);
        expandableManager.s(this);
    }

    private void createAdapter() {
        adapter = new WorkPeriodAdapter(z(), sessions, this, expandableManager);
        wrappedAdapter = expandableManager.b(adapter);

        n_2 animator = new qc.d_2();
        animator.S(false);

        // The layout manager was already set in initRecyclerView; this sets the same instance
        // again.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        recyclerView.j(new sc.a_2(ContextCompat.getDrawable(F(), R.drawable.recycler_divider_h), true));
        expandableManager.a(recyclerView);
    }

    @Override
    public void W0(Bundle savedInstanceState) {
        super.W0(savedInstanceState);
        activity = (PomoActivity) z();
        presenter = new HabitsDatabase(activity);
        presenter.openDatabase();
    }

    @Override
    public View a1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_pomo_history, container, false);
        initRecyclerView(view, savedInstanceState);
        refreshList();


        // Registered after refreshList so the event handlers find a non-null adapter. Unregistered
        // in d1.
        PomodoroService.Companion.getEventBus().j(this);
        return view;
    }

    @Override
    public void v1(View view, Bundle savedInstanceState) {
        super.v1(view, savedInstanceState);
        refreshList();
    }

    static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    @Override
    public void w1(Bundle savedInstanceState) {
        super.w1(savedInstanceState);
        if (savedInstanceState != null) {
            // Held until r1 uses it once.
            savedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
    }

    @Override
    public void r1() {
        super.r1();
        refreshList();
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
        // Cleared so later r1 calls restore nothing.
        savedState = null;
    }

    @Override
    public void s1(Bundle outState) {
        super.s1(outState);
        // Null after d1 has run, so the state is only saved while the view exists.
        if (expandableManager != null) {
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    // RecyclerViewExpandableItemManager can output the current state:
                    expandableManager.j()

            );
        }
    }

    @Override
    public void d1() {
        // Every reference is nulled after release, so a repeated teardown skips each block.
        if (expandableManager != null) {
            expandableManager.p();
            expandableManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            yc.i_2.c(wrappedAdapter);
            wrappedAdapter = null;
        }

        // Pairs with the registration in a1, so no event reaches the adapter after it is cleared.
        PomodoroService.Companion.getEventBus().l(this);

        adapter = null;
        layoutManager = null;

        super.d1();
    }

    @Override
    public void b(int groupPosition, boolean expanded, Object payload) {
        // Only expansion scrolls; collapsing leaves the scroll position alone.
        if (expanded) {
            scrollToGroup(groupPosition);
        }
    }

    @Override
    public void l(int groupPosition, boolean expanded, Object payload) {
        // not used
    }

    @Override
    public boolean canDelete(long periodId) {
        // Deletes the row itself and allows removal from the list only if at least one row was
        // deleted.
        return WorkPeriodDao.deleteWorkPeriod(presenter.getDatabase(), periodId) > 0;
    }

    @zc.h_2
    public void onPomoEvent(PomoUpdateEvent event) {
        // updates an existing work period
        long id = event.getPeriodId();
        // The period is read fresh from the database by the event's id before the adapter row is
        // updated.
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);

        adapter.updatePeriod(period);
    }

    @zc.h_2
    public void onPomoResume(PomoResumeEvent event) {
        long id = event.getPeriodId();
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);
        // Resume and start both add a new row rather than updating one.
        adapter.addPeriod(period);
    }

    @zc.h_2
    public void onPomoStart(PomoStartEvent event) {
        // adds a new work period
        long id = event.getPeriodId();
        TimeWindow period = WorkPeriodDao.getWorkPeriod(presenter.getDatabase(), id);
        adapter.addPeriod(period);
    }

}

/*
 * Lists every concern in a drag-sortable RecyclerView and adds new ones from an input field into
 * the circle picked by two mode buttons. onCreate opens HabitsDatabase, finds the views, wires the
 * buttons and selects mode 1. onResume reloads all concerns from the database each time, so
 * changes made in ConcernEditActivity appear on return. Adding inserts a row, reads it back and
 * appends it to the adapter. Dragging moves the row's stored position and reloads the list when
 * the drag ends. Tapping a row opens ConcernEditActivity with its id, and list changes refresh the
 * two circle counts in the header CircleView.
 */
package com.dravinix.sevenhabits.activity.concern;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.view.CircleView;

import java.util.ArrayList;
import java.util.List;

import app.action.data.ConcernDao;
import app.habits.db.HabitsDatabase;
import app.model.Plan;
import com.dravinix.sevenhabits.R;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import unnamed.FilterUtils;
import unnamed.ResourceIds;
import unnamed.StringIds;

public class MyInfluenceActivity extends BaseDrawerActivity {

    @Override
    public int getDefaultMenuItemId() { return ResourceIds.NAV_MY_INFLUENCE; }

    /**
     * Options item id that closes this screen through exitScreen.
     */
    private final static int MENU_ITEM_EXIT = 1;

    public EditText inputField;
    public View addButton;

    public RecyclerView recyclerView;

    /**
     * Opened in onCreate; every query here and in InfluenceAdapter shares this instance.
     */
    public HabitsDatabase dbAdapter;

    /**
     * Created in initViews and attached to the RecyclerView only by the first showConcerns.
     */
    public RecyclerViewDragDropManager itemTouchHelper;

    /**
     * Null until the first showConcerns, which onResume triggers before the user can tap add.
     */
    public InfluenceAdapter adapter;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Circle type given to newly added concerns: 1 after showAddMode and 2 after showEditMode.
     */
    public int mode = 1;

    /**
     * The row is read back by the returned id so the appended Plan carries the stored position
     * that onMoveItem passes to the database. If no row comes back, nothing is appended, and only
     * the id check decides between clearing the input and the failure toast.
     */
    public final void addConcern() {
        if (!inputField.isEnabled()) {
            var msg = getString(StringIds.drawer_concern_dialog_only_psp);
            FilterUtils.showToast(this, msg);
            return;
        }

        var text = inputField.getText().toString();

        if (FilterUtils.isBlank(text)) {
            var message = getString(StringIds.dialog_should_write_some);
            FilterUtils.showToast(this, message);
        } else {
            var concernId = ConcernDao.insertConcern(text, mode, dbAdapter.getDatabase());

            Cursor cursor = ConcernDao.queryConcern(concernId, dbAdapter.getDatabase());
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                int circleType = cursor.getInt(cursor.getColumnIndex("circle_type"));
                int position = cursor.getInt(cursor.getColumnIndex("position"));
                Plan concern = Plan
                        .builder()
                        .id(id)
                        .name(name)
                        .description(description)
                        .type(circleType)
                        .position(position)
                        .build();
                adapter.addItem(concern);
            }
            cursor.close();

            if (concernId > 0) {
                // Besides clearing the field, this refreshes the whole list, the empty view and
                // the counts.
                resetInput();
            } else {
                FilterUtils.showToast(this, "Couldn't add concern");
            }
        }
    }

    public final void exitScreen() {
        refreshApp();
        finish();
    }

    /**
     * inputField is looked up only while it is still null, so a value assigned earlier is kept.
     */
    private void initViews() {
        this.recyclerView = this.findViewById(ResourceIds.content_my_influence_recycler);
        this.layoutManager = new LinearLayoutManager(this);
        var layoutManager = (LinearLayoutManager) this.layoutManager;
        this.recyclerView.setLayoutManager(layoutManager);

        this.itemTouchHelper = new RecyclerViewDragDropManager();
        this.addButton = this.findViewById(ResourceIds.content_my_influence_add_button);

        if (this.inputField == null) {
            this.inputField = this.findViewById(ResourceIds.content_my_influence_input_field);
        }
    }

    public final void loadConcerns() {
        this.showConcerns(ConcernDao.getAllConcerns(dbAdapter.getDatabase()));
    }

    public final void onAddModeClicked(View view) {
        refreshApp();
        showAddMode();
    }

    public final void onEditModeClicked(View view) {
        refreshApp();
        showEditMode();
    }

    public final void onSubmitClicked(View view) {
        refreshApp();
        addConcern();
    }

    /**
     * The "_id" extra is what ConcernEditActivity.onCreate reads. Ids of 0 or less only show a
     * toast.
     */
    public final void openEditor(long id) {
        if (id > 0L) {
            var intent = new Intent(this, ConcernEditActivity.class);
            intent.putExtra("_id", id);
            startActivity(intent);
        } else {
            FilterUtils.showToast(this, "Can't edit, id = " + id);
        }

    }

    private void refreshApp() {
        ((MyApplication) this.getApplication()).refreshState();
    }

    /**
     * The field is found again by its id instead of through inputField. The empty view shows when
     * the adapter holds zero items.
     */
    public final void resetInput() {

        ((EditText) this.findViewById(ResourceIds.content_my_influence_input_field)).setText("");

        this.adapter.notifyDataSetChanged();
        this.setEmptyViewVisible(this.adapter.getItemCount() <= 0);
        updateCounts();
    }

    /**
     * The hidden empty view is GONE, so it takes no space.
     */
    public final void setEmptyViewVisible(boolean visible) {
        if (visible) {
            this.findViewById(ResourceIds.content_empty_view).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(ResourceIds.content_empty_view).setVisibility(View.GONE);
        }

    }

    /**
     * The first circle button selects mode 1, the second selects mode 2, and the add button
     * submits the input.
     */
    private void setupListeners() {
        this.findViewById(ResourceIds.drawer_concern_edit_concern_circle_button_1)
            .setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onAddModeClicked(view);
                }
            });

        this.findViewById(ResourceIds.drawer_concern_edit_influence_circle_button_1)
            .setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onEditModeClicked(view);
                }
            });

        this.addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSubmitClicked(view);
            }
        });

    }

    public final void showAddMode() {
        final View concernPanel = this.findViewById(ResourceIds.drawer_concern_edit_concern_panel);
        final View influencePanel = this.findViewById(ResourceIds.drawer_concern_edit_influence_panel);

        // INVISIBLE, so the hidden panel keeps its space.
        concernPanel.setVisibility(View.VISIBLE);
        influencePanel.setVisibility(View.INVISIBLE);
        this.mode = 1;

    }

    /**
     * Only the first call builds the adapter, wraps it with the drag helper and attaches the
     * helper. Later calls just swap the items, so the helper is attached once. Every call
     * updates the circle counts.
     */
    public final void showConcerns(List concerns) {
        this.setEmptyViewVisible(concerns.size() <= 0);
        InfluenceAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.replaceItems(concerns);
        } else {
            this.adapter = new InfluenceAdapter(concerns, this);
            RecyclerView recycler = this.recyclerView;
            InfluenceAdapter newAdapter = this.adapter;

            // The RecyclerView is given the drag manager's wrapper around the adapter, not the
            // adapter itself.
            RecyclerView.Adapter wrapped = (RecyclerView.Adapter) this.itemTouchHelper.createWrappedAdapter((RecyclerView.Adapter) newAdapter);
            recycler.setAdapter(wrapped);
            this.itemTouchHelper.attachRecyclerView(this.recyclerView);
        }
        this.updateCounts();
    }

    /**
     * Mirror of showAddMode: the influence panel shows, and new concerns get circle type 2.
     */
    public final void showEditMode() {
        final View concernPanel = this.findViewById(ResourceIds.drawer_concern_edit_concern_panel);
        final View influencePanel = this.findViewById(ResourceIds.drawer_concern_edit_influence_panel);

        concernPanel.setVisibility(View.INVISIBLE);
        influencePanel.setVisibility(View.VISIBLE);
        this.mode = 2;
    }

    /**
     * Each cursor holds one count in column 0, and an empty cursor counts as 0. The influence
     * total comes from its own query, and the concern total comes from circle type 1. Each cursor
     * is closed before the next query.
     */
    public final void updateCounts() {
        var cursor = this.dbAdapter.queryInfluenceConcerns();
        int influenceCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        cursor = this.dbAdapter.queryConcernsByCircle(1);
        int concernCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        CircleView circleView = this.findViewById(ResourceIds.drawer_header_circle_of_concern_view);
        circleView.setCountCon(concernCount);
        circleView.setCountInf(influenceCount);
    }

    /**
     * The list is not filled here; onResume, which follows, loads it and creates the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_influence);

        dbAdapter = new HabitsDatabase(this);
        dbAdapter.openDatabase();
        this.initViews();
        this.setupListeners();
        showAddMode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app state is refreshed for every item, including those passed on to the superclass.
        refreshApp();
        final int itemId = item.getItemId();

        if (itemId == MENU_ITEM_EXIT) {
            exitScreen();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads from the database on every resume; after the first load, showConcerns only replaces
     * the adapter's items.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadConcerns();
    }

    /**
     * Keeps Plan items in list order; item ids are the Plan ids and are marked stable.
     */
    public class InfluenceAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {

        public List items;
        public Drawable circleOneBackground;
        public Drawable circleTwoBackground;

        /**
         * A drag may start only when the touch lands on the row's divider view.
         */
        @Override
        public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
            return isDropTargetHit((ConcernViewHolder) holder, position, x, y);
        }

        @Override
        public void onItemDragStarted(int position) {
            this.notifyDataSetChanged();
        }

        /**
         * The list is reloaded from the database whatever the result, so the items show the
         * positions that moveConcern stored.
         */
        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            this.replaceItems(ConcernDao.getAllConcerns(MyInfluenceActivity.this.dbAdapter.getDatabase()));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            return (long) ((Plan) this.items.get(position)).getId();
        }

        @Override
        public boolean onCheckCanDrop(int fromPosition, int toPosition) {
            return true;
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
            return getSwipeAction((ConcernViewHolder) holder, position);
        }

        public ItemDraggableRange getSwipeAction(ConcernViewHolder holder, int position) {
            return null;
        }

        /**
         * The list passed in is stored as is, so addItem appends to the caller's list until
         * replaceItems swaps in a copy.
         */
        public InfluenceAdapter(final List items, Context context) {
            this.items = items;
            this.circleOneBackground = context.getResources().getDrawable(R.drawable.circle_1_background);
            this.circleTwoBackground = context.getResources().getDrawable(R.drawable.circle_2_background);
            this.setHasStableIds(true);
        }

        public void addItem(Plan concern) {
            this.items.add(concern);
            // Only the new last position is announced, not a full refresh.
            this.notifyItemInserted(this.items.size() - 1);
        }

        /**
         * Copies the list so later adds and moves do not change the caller's list.
         */
        public void replaceItems(List newItems) {
            this.items = (List) (new ArrayList(newItems));
            this.notifyDataSetChanged();
        }

        public boolean isDropTargetHit(ConcernViewHolder holder, int position, int x, int y) {
            boolean hit = false;
            View container = holder.container;
            // The touch is moved into the container's frame with rounded translation. For example,
            // left 16 with translationX 3.4 gives 16 + (int) 3.9 = 19, so a touch at x 50 is
            // tested at x 31 against the divider.
            int top = container.getTop() + (int) (container.getTranslationY() + 0.5F);
            View divider = holder.divider;
            int left = container.getLeft() + (int) (container.getTranslationX() + 0.5F);
            if (FilterUtils.isPointInside(divider, x - left, y - top)) {
                hit = true;
            }
            return hit;
        }

        /**
         * Both stored position values are read before the list is reordered. Dragging index 0
         * (position 5) to index 2 (position 7) turns [a,b,c] into [b,c,a] and calls
         * moveConcern(db, id of a, 5, 7).
         */
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }
            long id = this.getItemId(fromPosition);
            int fromOrder = ((Plan) this.items.get(fromPosition)).getPosition();
            int toOrder = ((Plan) this.items.get(toPosition)).getPosition();
            Plan moved = (Plan) this.items.remove(fromPosition);
            this.items.add(toPosition, moved);
            ConcernDao.moveConcern(MyInfluenceActivity.this.dbAdapter.getDatabase(), id, fromOrder, toOrder);
            this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindConcern((ConcernViewHolder) holder, position);
        }

        /**
         * The bound id is what a tap later reports. Circle type 1 gets the first background, and
         * every other type gets the second.
         */
        public void bindConcern(ConcernViewHolder holder, int position) {
            Plan concern = (Plan) this.items.get(position);
            holder.concernId = concern.getId();
            TextView nameView = holder.nameView;
            nameView.setText(concern.getName());
            TextView descriptionView = holder.descriptionView;
            descriptionView.setText(concern.getDescription());
            int circleType = concern.getType();
            View circleIcon = holder.circleIcon;
            if (circleType == 1) {
                circleIcon.setBackgroundDrawable(this.circleOneBackground);
            } else {
                circleIcon.setBackgroundDrawable(this.circleTwoBackground);
            }

        }

        @Override
        public ConcernViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_influence_item, parent, false);
            final ConcernViewHolder viewHolder = new ConcernViewHolder(view);
            // Each new holder opens the editor for whatever concern id it was last bound to.
            viewHolder.setClickListener(new ConcernViewHolder.OnItemClickListener() {
                public void onItemClick(long id) {
                    MyInfluenceActivity.this.openEditor(id);
                }
            });
            return viewHolder;
        }
    }
}

/*
 * Backs a RecyclerView list of Action records that have stable ids and can be reordered by
 * dragging. Each row is bound with the action's name, a label chosen by its type, and done
 * styling. A tap passes the row's current id back to the activity. A drag may start only from the
 * handle. Each move reorders the in-memory list and hands the moved item's id, together with the
 * stored positions of the source and target items, to ActionPositions along with the activity's
 * database.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.activity.action.ActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.dravinix.sevenhabits.R;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import app.model.Action;
import app.position.ActionPositions;

public final class ActionListAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {

    /**
     * Holders are recycled, so itemId is rewritten on every bind and the click listener, created
     * once, always opens the Action the holder currently shows.
     */
    public static final class ActionViewHolder extends AbstractDraggableItemViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public TextView dateView;
        public View dragHandle;
        public int defaultTextColor;

        public long itemId;

        public ActionViewHolder(View view, ActionActivity activity) {
            super(view);

            RelativeLayout container = view.findViewById(ResourceIds.actionContainer);
            this.container = container;
            TextView titleView = view.findViewById(ResourceIds.actionTitle);
            this.titleView = titleView;
            // Captured once, before any binding changes the colour, so a row that stops being done
            // can get its original colour back.
            this.defaultTextColor = titleView.getTextColors().getDefaultColor();
            TextView dateView = view.findViewById(ResourceIds.actionSubtitle);
            this.dateView = dateView;
            View dragHandle = view.findViewById(ResourceIds.dragHandle);
            this.dragHandle = dragHandle;

            // The lambda reads the itemId field when the click happens, not when the holder is
            // built, so it follows rebinding.
            container.setOnClickListener(v -> {
                activity.openAction(itemId);
            });
        }

        public final RelativeLayout getContainer() {
            return this.container;
        }

        public final int getDefaultTextColor() {
            return this.defaultTextColor;
        }

        public final View getDragHandle() {
            return this.dragHandle;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final void setItemId(long value) {
            this.itemId = value;
        }
    }


    /**
     * setItems replaces this with its own ArrayList, so later changes to the caller's list do not
     * reach the adapter.
     */
    public List<Action> items = new ArrayList();
    public ActionActivity activity;

    public final void setItems(List<Action> items) {
        this.items = new ArrayList(items);
        // Every position may change, so the whole list is refreshed.
        this.notifyDataSetChanged();
    }

    public final void addItem(Action item) {
        items.add(item);
        // The new item sits at the last index: with 3 items, the add makes the size 4 and position
        // 3 is notified.
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Sets every piece of view state explicitly, because a recycled holder still carries whatever
     * the previous item left on it.
     */
    public void bindItem(ActionViewHolder holder, int position) {
        Action item = this.items.get(position);
        holder.setItemId(item.getId());
        holder.getTitleView().setText(item.getName());
        // For any type other than 1, 2 or 3 the subtitle is not set here, so it keeps its previous
        // text.
        switch(item.getType()) {
            case 3:
                holder.getDateView().setText(activity.getString(StringRes.typeThreeLabel));
                break;
            case 2:
                holder.getDateView().setText(activity.getString(StringRes.typeTwoLabel));
                break;
            case 1:
                holder.getDateView().setText(activity.getString(StringRes.typeOneLabel));
                break;
        }

        // Both branches set the colour and the flag. OR adds the strike-through bit and AND with
        // its complement clears it, leaving the other paint flags unchanged.
        if (item.isDone()) {
            holder.getTitleView().setTextColor(activity.getResources().getColor(ColorRes.doneText));
            holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.getTitleView().setTextColor(holder.getDefaultTextColor());
            holder.getTitleView().setPaintFlags(holder.getTitleView().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the Action's database id. This matches setHasStableIds(true), so RecyclerView
        // can track rows across moves.
        return items.get(position).getId();
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canDropAt((ActionViewHolder) holder, position, x, y);
    }

    // A drag may only start when the touch point lies on the drag handle.
    public boolean canDropAt(ActionViewHolder sourceHolder, int position, int x, int y) {
        View container = sourceHolder.getContainer();
        // Shifts the touch point by the container's left/top plus its translation, rounded by
        // adding 0.5 and truncating, before hit-testing the handle. Example: left 16 and
        // translationX 3.6 give 16 + 4 = 20, so a touch at x 50 is tested at x 30.
        int offsetX = container.getLeft() + (int)(container.getTranslationX() + 0.5F);
        int offsetY = container.getTop() + (int)(container.getTranslationY() + 0.5F);
        return FilterUtils.hitTest(sourceHolder.getDragHandle(), x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return getDragInfo((ActionViewHolder) holder, position);
    }

    public ItemDraggableRange getDragInfo(ActionViewHolder sourceHolder, int position) {
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean hasChanged) {
        this.notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Any target position is accepted as a drop.
        return true;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Moving an item onto its own position does nothing and skips the database write.
        if (fromPosition != toPosition) {
            // The id and both stored positions are read before the list is reordered, because
            // afterwards fromPosition names a different item. Example: moving from 0 to 2 in
            // [A(0), B(1), C(2)] gives current 0 and next 2, and the list becomes [B, C, A].
            long actionId = this.getItemId(fromPosition);
            int current = items.get(fromPosition).getPosition();
            int next = items.get(toPosition).getPosition();
            Action item = items.remove(fromPosition);
            items.add(toPosition, item);
            ActionPositions.INSTANCE.moveAction(activity.getDatabase(), actionId, current, next);
            this.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_list_item, parent, false);
        return new ActionViewHolder(Objects.requireNonNull(view), activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ActionViewHolder) holder, position);
    }

    public ActionListAdapter(ActionActivity activity) {
        super();
        this.activity = activity;
        // RecyclerView rejects setHasStableIds once observers are registered, so the constructor,
        // which runs before the adapter is attached, is where it can be set.
        this.setHasStableIds(true);
    }
}

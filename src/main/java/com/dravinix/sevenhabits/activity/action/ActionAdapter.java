/*
 * Adapter that shows a RecyclerView list of ActionBuilder items held in `items`, each row with a
 * title, a done checkbox and a drag handle. A checkbox tap goes through the static onCheckChanged,
 * which asks the owning ActionActivity to record the change and updates the model and row only
 * when that call reports a positive result. A row tap starts editing in the activity. Drags can
 * start only from the handle while `editMode` is on, and each move reorders `items` and stores the
 * new order through ActionValidator. Swipes with result 2 or 4 give a PositionTask, which reports
 * the swiped position to the listener set through setListener.
 */
package com.dravinix.sevenhabits.activity.action;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBuilder;
import unnamed.ActionValidator;
import unnamed.BaseSwipeResult;
import unnamed.ColorRes;
import unnamed.DefaultSwipeResult;
import unnamed.DragDropCallbacks;
import unnamed.DragInfo;
import unnamed.DraggableSwipeableViewHolder;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.ResourceIds;
import unnamed.SwipeCallbacks;
import unnamed.SwipeResult;

public final class ActionAdapter extends RecyclerView.Adapter implements DragDropCallbacks, SwipeCallbacks {

   public final class ActionViewHolder extends DraggableSwipeableViewHolder implements View.OnClickListener {

      public CheckBox checkBox;
      public RelativeLayout container;
      public long itemId;
      public View handleView;
      public TextView titleView;
      public final int defaultTextColor;

      public ActionViewHolder(final View view) {
         super(view);
         // Each getClass() call here throws NullPointerException when the layout lacks that id, so
         // a wrong layout fails at holder creation rather than later during binding.
         Object o = view.findViewById(ResourceIds.actionItemContainer);
         o.getClass();
         this.container = (RelativeLayout)o;
         o = view.findViewById(ResourceIds.actionItemHandle);
         o.getClass();
         this.handleView = (View)o;
         o = view.findViewById(ResourceIds.actionItemTitle);
         o.getClass();
         this.titleView = (TextView)o;
         // Read once at creation, before any binding changes the colour, so unchecking an item can
         // restore the layout's own colour even on a recycled holder.
         this.defaultTextColor = this.titleView.getTextColors().getDefaultColor();
         this.container.setOnClickListener(this);
         o = view.findViewById(ResourceIds.actionItemDone);
         o.getClass();
         this.checkBox = (CheckBox)o;
         // Checkbox clicks are routed to the static onCheckChanged with this adapter and this
         // holder.
         this.checkBox.setOnClickListener(view1 -> ActionAdapter.onCheckChanged(ActionAdapter.this, ActionViewHolder.this, view1));
      }

      public CheckBox getCheckBox() {
         return this.checkBox;
      }

      public RelativeLayout getContainer() {
         return this.container;
      }

      public int getDefaultTextColor() {
         return this.defaultTextColor;
      }

      public View getHandleView() {
         return this.handleView;
      }

      @Override
      public View getItemView() {
         return this.container;
      }

      public TextView getTitleView() {
         return this.titleView;
      }

      @Override
      public void onClick(final View view) {
         view.getClass();
         // Hands the item at index I() and that same index to the activity's editor.
         ActionAdapter.this.getActivity().startEditing((ActionBuilder) ActionAdapter.this.getItems().get(this.I()), this.I());
      }

      public void setItemId(final long itemId) {
         this.itemId = itemId;
      }
   }

   /**
    * Swipe result that reports the position captured when the swipe was handled; execute runs the
    * base behaviour first, then calls the listener.
    */
   public final class PositionTask extends BaseSwipeResult {

      public final ActionAdapter adapter;
      public final int position;

      public PositionTask(final ActionAdapter adapter, final int position) {
         super();
         adapter.getClass();
         this.adapter = adapter;
         this.position = position;
      }

      @Override
      public void execute() {
         super.execute();
         final ActionActivity.OnPositionSelectedListener listener = this.adapter.listener;
         // The listener must have been set through setListener by now; if it is null, this call
         // throws.
         listener.getClass();
         listener.onPositionSelected(this.position);
      }
   }

   /**
    * The activity receives the item id, the new checked state and the current time in
    * milliseconds. The stored done flag, the strike-through and the colour change only when it
    * returns a count above 0.
    */
   public static void onCheckChanged(final ActionAdapter adapter, final ActionViewHolder holder, final View view) {
      view.getClass();
      final boolean checked = ((CheckBox)view).isChecked();
      final long nowUtcMills = System.currentTimeMillis();
      final int i = adapter.getActivity().updateActionReminder(holder.itemId, checked, nowUtcMills);
      if (i > 0) {
         ((ActionBuilder) adapter.items.get(holder.I())).setDone(checked);
         final TextView titleView = holder.titleView;
         if (checked) {
            // OR adds only the strike-through bit and AND with its complement clears only that
            // bit, so the other paint flags are kept.
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.titleView.setTextColor(adapter.getActivity().getResources().getColor(ColorRes.doneActionText));
         } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.titleView.setTextColor(holder.defaultTextColor);
         }
         adapter.getActivity().updateCountAndNotify(checked);
      }
   }

   public final ActionActivity activity;
   /**
    * Controls handle visibility in bindItem and whether a drag may start. setEditMode does not
    * refresh the list, so rows already shown change only when they are rebound.
    */
   public boolean editMode;
   public List items;
   public ActionActivity.OnPositionSelectedListener listener;

   public ActionAdapter(final ActionActivity activity) {
      super();
      activity.getClass();
      this.activity = activity;
      // Stable ids rely on getItemId returning each item's own id, so ids should be distinct
      // across items.
      this.setHasStableIds(true);
      this.items = new ArrayList<ActionBuilder>();
   }

   public final void addItem(final ActionBuilder item) {
      item.getClass();
      this.items.add(item);
      this.a0(this.items.size() - 1);
   }

   public DragInfo createSwipeOptions(final ActionViewHolder actionViewHolder, final int position) {
      actionViewHolder.getClass();
      return null;
   }

   @Override
   public DragInfo getDragInfo(final RecyclerView.ViewHolder holder, final int position) {
      return this.createSwipeOptions((ActionViewHolder) holder, position);
   }

   /**
    * Results 2 and 4 give a PositionTask for this position; every other result gives a
    * DefaultSwipeResult.
    */
   public SwipeResult createItemCallback(final ActionViewHolder actionViewHolder, final int position, final int result) {
      actionViewHolder.getClass();
      switch (result) {
         default: {
            return new DefaultSwipeResult();
         }
         case 2:
         case 4: {
            return new PositionTask(this, position);
         }
      }
   }

   @Override
   public SwipeResult onSwipe(final RecyclerView.ViewHolder holder, final int position, final int result) {
      return this.createItemCallback((ActionViewHolder) holder, position, result);
   }

   public int computeMovementFlags(final ActionViewHolder actionViewHolder, final int position, final int x, final int y) {
      actionViewHolder.getClass();
      // A touch on the handle in edit mode gives 0, while any other touch, including every touch
      // outside edit mode, gives 8194.
      return this.isTouchOnHandle(actionViewHolder, position, x, y) ? 0 : 8194;
   }

   public void bindItem(final ActionViewHolder actionViewHolder, final int position) {
      actionViewHolder.getClass();
      final ActionBuilder item = (ActionBuilder) this.items.get(position);
      actionViewHolder.setItemId(item.getId());
      actionViewHolder.getTitleView().setText((CharSequence)item.getName());
      final boolean done = item.isDone();
      actionViewHolder.getTitleView().setText((CharSequence)item.getName());
      // Both branches set the flag and the colour because holders are reused, so a row that last
      // showed a done item would otherwise keep its strike-through.
      if (done) {
         actionViewHolder.getTitleView().setPaintFlags(actionViewHolder.getTitleView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         actionViewHolder.getTitleView().setTextColor(this.activity.getResources().getColor(ColorRes.doneActionText));
      }
      else {
         actionViewHolder.getTitleView().setPaintFlags(actionViewHolder.getTitleView().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
         actionViewHolder.getTitleView().setTextColor(actionViewHolder.getDefaultTextColor());
      }
      actionViewHolder.getCheckBox().setChecked(done);
      if (this.editMode) {
         actionViewHolder.getHandleView().setVisibility(View.VISIBLE);
      }
      else {
         // INVISIBLE rather than GONE keeps the handle's space, so the row layout is the same in
         // both modes.
         actionViewHolder.getHandleView().setVisibility(View.INVISIBLE);
      }
   }

   public boolean isTouchOnHandle(final ActionViewHolder actionViewHolder, final int position, final int x, final int y) {
      actionViewHolder.getClass();
      if (this.editMode) {
         final View container = actionViewHolder.getContainer();
         // Moves the touch point into the container's frame, with translation rounded by adding
         // 0.5 and truncating: left 10, translationX 24.6 gives 10 + 25 = 35, so x = 50 becomes
         // offsetX 15.
         final int offsetX = x - (container.getLeft() + (int)(container.getTranslationX() + 0.5f));
         final int offsetY = y - (container.getTop() + (int)(container.getTranslationY() + 0.5f));
         return FilterUtils.isPointInView(actionViewHolder.getHandleView(), offsetX, offsetY);
      }
      return false;
   }

   @Override
   public boolean canStartDrag(final RecyclerView.ViewHolder holder, final int position, final int x, final int y) {
      return this.isTouchOnHandle((ActionViewHolder) holder, position, x, y);
   }

   public final ActionActivity getActivity() {
      return this.activity;
   }

   public final List getItems() {
      return this.items;
   }

   @Override
   public long getItemId(final int position) {
      return ((ActionBuilder) this.items.get(position)).getId();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public ActionViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
      viewGroup.getClass();
      // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
      // passed only for layout params.
      final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.actionListItem, viewGroup, false);
      inflate.getClass();
      return new ActionViewHolder(inflate);
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      this.bindItem((ActionViewHolder)holder, position);
   }

   @Override
   public void onItemChanged(final int fromPosition, final int toPosition, final boolean result) {
      this.notifyDataSetChanged();
   }

   @Override
   public void onItemDismissed(final int position) {
      this.notifyDataSetChanged();
   }

   @Override
   public int getMovementFlags(final RecyclerView.ViewHolder holder, final int position, final int x, final int y) {
      return this.computeMovementFlags((ActionViewHolder)holder, position, x, y);
   }

   @Override
   public boolean canDropOver(final int draggingPosition, final int dropPosition) {
      return true;
   }

   @Override
   public void onItemMove(final int fromPosition, final int toPosition) {
      if (fromPosition == toPosition) {
         return;
      }
      // The id and both stored positions are read before the list is reordered, because remove and
      // add shift the indexes.
      final long itemId = this.getItemId(fromPosition);
      final ActionBuilder actionBuilder = (ActionBuilder) this.items.get(fromPosition);
      final int l = actionBuilder.getPosition();
      final int l2 = ((ActionBuilder) this.items.get(toPosition)).getPosition();
      final ActionBuilder actionBuilder2 = (ActionBuilder) this.items.remove(fromPosition);
      // Removing and then inserting at toPosition moves the item: A, B, C moved from 0 to 2
      // becomes B, C, A.
      this.items.add(toPosition, actionBuilder2);
      // Stores the move using the item id, its old stored position and the stored position of the
      // item it was dropped on.
      ActionValidator.INSTANCE.moveAction(this.activity.getDatabase(), itemId, l, l2);
      this.b0(fromPosition, toPosition);
   }

   @Override
   public void onItemSelected(final RecyclerView.ViewHolder holder, final int position, final int type) {
      this.onItemSelectedChanged((ActionViewHolder)holder, position, type);
   }

   public void onItemSelectedChanged(final ActionViewHolder actionViewHolder, final int position, final int type) {
      actionViewHolder.getClass();
   }

   @Override
   public void onViewRecycled(final RecyclerView.ViewHolder holder, final int position) {
      this.onBindActionItem((ActionViewHolder)holder, position);
   }

   public void onBindActionItem(final ActionViewHolder actionViewHolder, final int position) {
      actionViewHolder.getClass();
      this.notifyDataSetChanged();
   }

   public final void removeItem(final int position) {
      this.items.remove(position);
      this.g0(position);
   }

   public final void replaceItem(final int position, final ActionBuilder o) {
      o.getClass();
      this.items.set(position, o);
      this.Y(position);
   }

   public final void setEditMode(final boolean editMode) {
      this.editMode = editMode;
   }

   public final void setItems(final ArrayList list) {
      list.getClass();
      // Copies into a new ArrayList, so later adds or removes on the caller's list do not change
      // the adapter's contents. The whole list is then refreshed.
      this.items = new ArrayList(list);
      this.notifyDataSetChanged();
   }

   public final void setListener(final ActionActivity.OnPositionSelectedListener listener) {
      listener.getClass();
      this.listener = listener;
   }
}

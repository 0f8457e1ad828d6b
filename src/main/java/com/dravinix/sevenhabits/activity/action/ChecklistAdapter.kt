package com.dravinix.sevenhabits.activity.action

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils
import app.model.Action
import app.position.ActionPositions
import com.dravinix.sevenhabits.R
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDoNothing
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder

/**
 * Adapter for managing list of checklist items in recycleview
 *
 * @param activity calling activity
 */
class ChecklistAdapter(val activity: ActionActivity) :
    RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder>(),
    DraggableItemAdapter<ChecklistAdapter.ChecklistViewHolder>,
    SwipeableItemAdapter<ChecklistAdapter.ChecklistViewHolder> {

    /**
     * Adapter positions index straight into this list, so it must be reordered in step with every
     * notifyItem* call; setActions swaps in a new instance.
     */
    var actions = mutableListOf<Action>()
        private set
    private var listener:
            ActionActivity.OnItemDeleteListener? = null
    private var dragEnabled = false

    // items are identified by their action id
    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup,
                                    viewType: Int): ChecklistViewHolder {
        val vg = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.checklist_item, viewGroup, false)
        return ChecklistViewHolder(vg)
    }

    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int) = true

    override fun onGetItemDraggableRange(holder: ChecklistViewHolder, viewType: Int): ItemDraggableRange? = null

    /**
     * Swipe result: remove the item for directions 2 and 4, nothing otherwise
     */
    override fun onSwipeItem(holder: ChecklistViewHolder, position: Int,
                                   direction: Int): SwipeResultAction {
        return when (direction) {
            2, 4 ->
                ItemTapAction(this, position)
            else -> SwipeResultActionDoNothing()
        }
    }

    /**
     * no swipe reaction while touching the drag handle
     */
    override fun onGetSwipeReactionType(holder: ChecklistViewHolder, touchArea: Int,
                                  dx: Int, dy: Int): Int {
        // A touch on the handle returns 0, so no swipe starts there and the drag owns the gesture.
        return if (onCheckCanStartDrag(holder, touchArea, dx, dy)
        ) {
            0
        } else 8194
    }

    override fun onSetSwipeBackground(holder: ChecklistViewHolder, actionState: Int,
                                touchArea: Int) {
        // nothing to do
    }

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        // Dropping an item where it started skips the database write and the change notification.
        if (fromPosition == toPosition) {
            return
        }
        // The id and both stored positions are read before removeAt shifts the list; reading them
        // afterwards would pick up neighbouring items.
        val id = getItemId(fromPosition)
        val fromPos = actions[fromPosition].position
        val toPos = actions[toPosition].position
        val item: Action = actions.removeAt(fromPosition)
        actions.add(toPosition, item)
        // Persists using the items' stored position values, which need not equal adapter indexes.
        ActionPositions.INSTANCE.moveAction(activity.getDatabase(), id, fromPos, toPos)
        // Only the moved pair is signalled during the drag; the full rebind waits for
        // onItemReleased.
        notifyItemMoved(fromPosition, toPosition)

    }

    override fun onItemDragStarted(position: Int) {
        notifyDataSetChanged()
    }

    override fun onSwipeItemStarted(holder: ChecklistViewHolder, position: Int) {
        notifyDataSetChanged()
    }

    /**
     * total item count
     *
     * @return total count
     */
    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * convenience function to remove a checklist item
     *
     * @param index  index of item to remove
     */
    fun removeAt(index: Int) {
        actions.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * convenience function to replace a checklist item
     *
     * @param index index of item
     * @param action new action item
     */
    fun replaceAt(index: Int, action: Action) {
        actions[index] = action
        notifyItemChanged(index)
    }

    /**
     * Allow stable ids
     *
     * @param position position of item
     * @return checklist item id
     */
    override fun getItemId(position: Int): Long {
        return actions[position].id
    }

    /**
     * Swipe result that asks the listener to remove the checklist item
     */
    inner class ItemTapAction(private val adapter: ChecklistAdapter,
                              private val position: Int) :
        SwipeResultActionDefault() {
        override fun onPerformAction() {
            super.onPerformAction()
            // setListener must have been called before any swipe reaches this action, or the !!
            // throws. The position is the one captured when the swipe was created.
            adapter.listener!!.onDelete(position)
        }
    }

    /**
     * Bind event listeners/rendering data to viewholder
     *
     * @param holder view holder
     * @param index item position
     */
    override fun onBindViewHolder(holder: ChecklistViewHolder, index: Int) {
        bindItem(holder, index)
    }

    /**
     * Update checklist model with supplied data
     *
     * @param actions list of checklist items
     */
    fun setActions(actions: ArrayList<Action>) {
        // Copies into a fresh list, so later changes to the caller's list do not reach the
        // adapter.
        this.actions = mutableListOf()
        this.actions.addAll(actions)
        notifyDataSetChanged()
    }

    /**
     * Set listener for removing checklist item
     *
     * @param eventListener listener
     */
    fun setListener(eventListener: ActionActivity.OnItemDeleteListener) {
        listener = eventListener
    }

    /**
     * add checklist item to model
     *
     * @param action checklist item model
     */
    fun addAction(action: Action) {
        actions.add(action)
        // New items are always appended, so the inserted index is the last one.
        notifyItemInserted(actions.size - 1)
    }

    /**
     * inner class: checklist viewholder
     */
    inner class ChecklistViewHolder(itemView: View) : AbstractDraggableSwipeableItemViewHolder(itemView),
        View.OnClickListener {
        val containerView: RelativeLayout = itemView.findViewById<RelativeLayout>(
            R.id.checkItemContainer)
        override fun getSwipeableContainerView(): View = containerView
        val dragHandle = itemView.findViewById<View>(R.id.checkItemDrag)
        val nameView = itemView.findViewById<TextView>(R.id.checkItemName)
        /**
         * Captured once from the inflated layout so unchecking can restore the original colour
         * after silver was applied.
         */
        val defaultTextColor: Int = nameView.textColors.defaultColor
        val doneBox = itemView.findViewById<CheckBox>(R.id.checkItemDone)

        /**
         * Set in bindItem; the checkbox handler writes to the database with this id rather than by
         * position.
         */
        var actionId: Long = 0

        override fun onClick(v: View) {
            activity.editChecklistItem(actions[adapterPosition], adapterPosition)
        }

        /**
         * Bind UI elements with listeners
         */
        init {
            this.containerView.setOnClickListener(this)
            doneBox.setOnClickListener { v ->
                val box = v as CheckBox
                val checked = box.isChecked
                val time = System.currentTimeMillis()
                val count = activity.setItemDone(
                    actionId, checked, time)
                // Model, strike-through and done counter change only when the database reports at
                // least one updated row.
                if (count > 0) {
                    actions[adapterPosition].isDone = checked
                    if (checked) {
                        nameView.paintFlags = nameView.paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                        nameView.setTextColor(activity.resources.getColor(
                            R.color.silver))
                    } else {
                        nameView.paintFlags = nameView.paintFlags and
                                Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        nameView.setTextColor(defaultTextColor)
                    }
                    activity.onItemChecked(checked)
                }
            }
        }
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int,
                                    result: Boolean) {
        notifyDataSetChanged()
    }

    private fun bindItem(holder: ChecklistViewHolder, position: Int) {
        val action = actions[position]
        holder.actionId = action.id
        holder.nameView.text = action.name
        val checked = action.isDone
        holder.nameView.text = action.name
        // Recycled holders may still carry the previous item's strike-through and colour, so both
        // branches set them explicitly.
        if (checked) {
            holder.nameView.paintFlags = holder.nameView.paintFlags or
                    Paint.STRIKE_THRU_TEXT_FLAG
            holder.nameView.setTextColor(activity.resources.getColor(
                R.color.silver))
        } else {
            holder.nameView.paintFlags = holder.nameView.paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.nameView.setTextColor(holder.defaultTextColor)
        }
        holder.doneBox.isChecked = checked
        if (dragEnabled) {
            holder.dragHandle.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the handle's layout space, so rows do not shift when drag mode
            // toggles.
            holder.dragHandle.visibility = View.INVISIBLE
        }
    }

    /**
     * enable/disable drag handles
     *
     * @param enabled drag state
     */
    fun setDragEnabled(enabled: Boolean) {
        // Takes effect only on the next bind; this call triggers no notification.
        dragEnabled = enabled
    }

    /**
     * check if touch is on drag handle
     *
     * @param holder view holder
     * @param touchArea position of item
     * @param dx x position of touch
     * @param dy y position of touch
     * @return true if on handle else false
     */
    override fun onCheckCanStartDrag(holder: ChecklistViewHolder, touchArea: Int,
                                dx: Int, dy: Int): Boolean {
        // With drag disabled no touch counts as on the handle, so getMovementFlags never returns
        // 0.
        if (!dragEnabled) {
            return false
        }
        val view = holder.containerView
        // Converts the touch into container coordinates, including the swipe offset rounded by
        // +0.5f. Example: left 10, translationX 3.6 gives 14, so dx 50 becomes 36.
        val parentX = view.left + (view.translationX + 0.5f).toInt()
        val parentY = view.top + (view.translationY + 0.5f).toInt()
        val handle = holder.dragHandle
        return AppUtils.isPointInView(handle, dx - parentX, dy - parentY)
    }
}

/*
 * Holds the views of one concern row in the draggable list and passes a tap on the row's container
 * to a listener, together with the concern id the adapter stored at bind time.
 */
package com.dravinix.sevenhabits.activity.concern;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import unnamed.ResourceIds;

public class ConcernViewHolder extends AbstractDraggableItemViewHolder implements View.OnClickListener {

    // -- Start class fields --

    public RelativeLayout container;
    public TextView nameView;
    public TextView descriptionView;
    public ImageView circleIcon;
    public View divider;
    /**
     * Written by the adapter on each bind, so a recycled holder reports the concern it currently
     * shows.
     */
    public long concernId;

    /**
     * Must be set before the first tap, because onClick calls it without a check; the adapter sets
     * it when it creates the holder.
     */
    public OnItemClickListener clickListener;

    // -- End class fields --

    // -- Start constructor --

    public ConcernViewHolder(final View view) {
        super(view);
        container = view.findViewById(ResourceIds.content_my_influence_item_container);
        nameView = view.findViewById(ResourceIds.content_my_influence_item_name);
        descriptionView = view.findViewById(ResourceIds.content_my_influence_item_description);
        circleIcon = view.findViewById(ResourceIds.content_my_influence_item_circle_icon);
        divider = view.findViewById(ResourceIds.content_my_influence_item_divider);
        // Only the container is clickable, so a tap outside it inside the item view is not
        // reported.
        container.setOnClickListener(this);
    }

    // -- End constructor --

    // -- Click listener --

    public interface OnItemClickListener {
        void onItemClick(final long id);
    }

    public void setClickListener(final OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(final View v) {
        this.clickListener.onItemClick(this.concernId);
    }
}

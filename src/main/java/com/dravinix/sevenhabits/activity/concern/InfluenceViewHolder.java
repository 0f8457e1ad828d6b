/*
 * Holds the views of one influence list row and forwards taps on its container to a listener,
 * passing the id of the influence the row shows. The constructor finds the child views and hooks
 * up clicks, so influenceId and a listener must be set before the first tap.
 */
package com.dravinix.sevenhabits.activity.concern;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;

public class InfluenceViewHolder extends yc.AbstractDraggableItemViewHolder implements View.OnClickListener {
    RelativeLayout container;
    TextView nameView;
    TextView descriptionView;
    ImageView typeImage;
    View typeImageHolder;

    /**
     * Stays 0 until the owning code assigns it, and is read only when a click arrives.
     */
    long influenceId;
    InfluenceClickListener clickListener;

    interface InfluenceClickListener {
        void onInfluenceClick(long influenceId);
    }

    public InfluenceViewHolder(View itemView) {
        super(itemView);
        container = (RelativeLayout) itemView.findViewById(R.id.influenceItemContainer);
        nameView = (TextView) itemView.findViewById(R.id.influenceName);
        descriptionView = (TextView) itemView.findViewById(R.id.influenceDescription);
        typeImage = (ImageView) itemView.findViewById(R.id.influenceTypeImg);
        typeImageHolder = itemView.findViewById(R.id.influenceTypeImgHolder);
        // Only the container is wired, so taps elsewhere in the row do not reach onClick.
        container.setOnClickListener(this);
    }

    public void setClickListener(InfluenceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Requires setClickListener to have been called first, since a null listener would throw
        // here.
        clickListener.onInfluenceClick(influenceId);
    }
}

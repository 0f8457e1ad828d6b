package com.dravinix.sevenhabits.activity.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Animator listener that shows a card view after animation.
 */
public final class CardShowListener extends AnimatorListenerAdapter {

    public final View view;

    /**
     * Creates a new listener instance.
     *
     * @param view card view to show after animation
     */
    public CardShowListener(View view) {
        this.view = view;
    }

    /**
     * Shows the card only after the animation finishes. The view must be a CardView, or this cast
     * throws ClassCastException.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((CardView) view).setVisibility(View.VISIBLE);
    }

}

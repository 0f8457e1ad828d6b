package com.dravinix.sevenhabits.activity.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Animator listener that hides a card view after animation.
 */
public final class CardHideListener extends AnimatorListenerAdapter {

    public final View view;

    /**
     * Creates a new listener instance.
     *
     * @param view card view to hide after animation
     */
    public CardHideListener(View view) {
        this.view = view;
    }

    /**
     * Hides the card only after the animation finishes. The view must be a CardView, or this cast
     * throws ClassCastException.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((CardView) view).setVisibility(View.GONE);
    }
}

/*
 * Used by animateCards for the third card: onAnimationStart makes the CardView VISIBLE once the
 * 400 ms start delay is over, and no other callback is overridden.
 */
package com.dravinix.sevenhabits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Reveals the now card when its delayed slide-in actually begins.
 */
public final class ThirdCardShowListener extends AnimatorListenerAdapter {
    private final CardView view;

    public ThirdCardShowListener(CardView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}

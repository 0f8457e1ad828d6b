/*
 * Used by animateCards for the second card: onAnimationStart makes the CardView VISIBLE once the
 * 300 ms start delay has passed, when its slide begins.
 */
package com.dravinix.sevenhabits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Reveals the pomodoro card when its delayed slide-in actually begins.
 */
public final class SecondCardShowListener extends AnimatorListenerAdapter {
    private final CardView view;

    public SecondCardShowListener(CardView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}

package com.dravinix.sevenhabits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.cardview.widget.CardView;

/**
 * Reveals the pomodoro card (0 is View.VISIBLE) when its delayed slide-in actually begins.
 */
public final class SecondCardShowListener extends AnimatorListenerAdapter {
    private final CardView view;

    public SecondCardShowListener(CardView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int visValue = 0;
        view.setVisibility(visValue);
    }
}

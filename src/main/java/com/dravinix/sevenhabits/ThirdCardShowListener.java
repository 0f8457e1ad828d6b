package com.dravinix.sevenhabits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.cardview.widget.CardView;

/**
 * Reveals the now card (0 is View.VISIBLE) when its delayed slide-in actually begins.
 */
public final class ThirdCardShowListener extends AnimatorListenerAdapter {
    private final CardView view;

    public ThirdCardShowListener(CardView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int visVal = 0;
        view.setVisibility(visVal);
    }
}

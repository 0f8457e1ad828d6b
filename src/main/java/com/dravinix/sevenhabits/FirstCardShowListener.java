package com.dravinix.sevenhabits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.cardview.widget.CardView;

/**
 * Reveals the stats card (0 is View.VISIBLE) when its delayed slide-in actually begins.
 */
public final class FirstCardShowListener extends AnimatorListenerAdapter {

    private final CardView view;

    public FirstCardShowListener(CardView view) {
        super();

        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int visible = 0;
        view.setVisibility(visible);
    }
}

/*
 * A CoordinatorLayout behavior that slides its view off the bottom while vertical scrolling moves
 * forward, brings it back when scrolling moves back, and raises it above a Snackbar. Nested scroll
 * callbacks choose between animateOut and animateIn, with the animating flag blocking a second
 * hide while one runs. The Snackbar dependency sets the view's vertical translation directly.
 */
package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.snackbar.Snackbar;

@SuppressWarnings("WeakerAccess")
public class SimpleViewBehavior extends CoordinatorLayout.Behavior<View> {
    public static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public Context context;
    /**
     * True only between the start and the end or cancel of the hide animation.
     */
    public boolean animating = false;

    public SimpleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // Accepting vertical scrolls is what makes the coordinator send onNestedScroll to this
        // behavior.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public final void animateIn(@NonNull View child) {
        child.setVisibility(View.VISIBLE);
        // setListener(null) drops the listener left by animateOut, so its end callback cannot mark
        // the view invisible after it comes back.
        ViewCompat.animate(child).translationY(0).alpha(1).setInterpolator(interpolator).withLayer().setListener(null).start();
    }

    public final void animateOut(@NonNull View child) {
        int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
        // Moving down by the height plus the bottom margin puts the view fully below its resting
        // spot. The end callback sets it INVISIBLE, the state onNestedScroll checks before showing
        // it again.
        ViewCompat.animate(child).translationY(child.getHeight() + bottomMargin).alpha(0).setInterpolator(interpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationCancel(View view) {
                SimpleViewBehavior.this.animating = false;
            }

            @Override
            public void onAnimationEnd(View view) {
                SimpleViewBehavior.this.animating = false;
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(View view) {
                SimpleViewBehavior.this.animating = true;
            }
        }).start();
    }

    // Depends on Snackbar layouts so the view can move out of their way
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Example: a 48 pixel Snackbar at translation 0 gives -48, lifting the view by that
        // height. As the Snackbar slides away the value rises toward 0 and is capped there.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dy means scrolling toward the end of the content, which hides the view;
        // negative dy shows it.
        if (!animating && child.getVisibility() == View.VISIBLE && (dyUnconsumed > 0 || dyConsumed > 0)) {
            animateOut(child);
        } else if (child.getVisibility() != View.VISIBLE && (dyUnconsumed < 0 || dyConsumed < 0) ) {
            animateIn(child);
        }
    }
}

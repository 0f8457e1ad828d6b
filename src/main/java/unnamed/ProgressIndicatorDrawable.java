package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

/** Implements the progress indicator drawable for linear and circular progress indicator. */
public final class ProgressIndicatorDrawable extends AnimatedVisibilityDrawable {
  /**
   * Drawing is delegated so one drawable class serves both linear and circular indicators; the
   * delegate can be swapped after construction.
   */
  public IndicatorDrawingDelegate drawingDelegate;
  public final SpringAnimator springAnimation;
  public final ValueAnimator indeterminateAnimator;

  public final IndicatorDrawingDelegate.ActiveIndicator drawState;

  // If system animations are disabled, animations should not run.
  public boolean animationsDisabled = false;
  // The indicator level target value. This value is 1f when the level lies within the spec's
  // range, and 0f otherwise.
  public float targetFraction;
  // The animator to control the indicator show/hide animation.
  public ValueAnimator levelAnimator;
  // Current interpolator for level change animation.
  public TimeInterpolator currentInterpolator;
  // Interpolator for the show indicator animation.
  public TimeInterpolator showInterpolator;
  // Interpolator for the hide indicator animation.
  public TimeInterpolator hideInterpolator;

  /**
   * Maps the display fraction onto the 0 to 10000 Drawable level scale, so a fraction of 0.25
   * reads as 2500. Setting it also re-checks the show or hide target.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final AnimatableFloatProperty<ProgressIndicatorDrawable> INDICATOR_LEVEL_PROPERTY =
      new AnimatableFloatProperty<ProgressIndicatorDrawable>("indicatorLevel") {
        @Override
        public float getValue(ProgressIndicatorDrawable object) {
          return object.getDisplayFraction() * 10000f;
        }

        @Override
        public void setValue(ProgressIndicatorDrawable object, float value) {
          object.setDisplayFraction(value / 10000f);
          // The cast truncates, so a spring value of 2500.9 is range-checked as level 2500.
          object.animateToLevel((int) value);
        }
      };

  public ProgressIndicatorDrawable(
      @NonNull Context context,
      @NonNull IndicatorSpec spec,
      @NonNull IndicatorDrawingDelegate drawingDelegate) {
    super(context, spec);
    setDrawingDelegate(drawingDelegate);
    drawState = new IndicatorDrawingDelegate.ActiveIndicator();
    drawState.determinate = true;

    // The spring runs in level units, 0 to 10000. A damping ratio of 1 never overshoots the target
    // level. Stiffness 50 is the base that setVisibleInternal divides by the system duration
    // scale.
    springAnimation = new SpringAnimator(this, INDICATOR_LEVEL_PROPERTY);
    springAnimation.setSpring(new SpringConfig().setDampingRatio(1.0f).setStiffness(50.0f));
    indeterminateAnimator = new ValueAnimator();
    indeterminateAnimator.setDuration(1000L);
    indeterminateAnimator.setFloatValues(0.0f, 1.0f);
    // Repeats forever. Its only listener redraws, and only while the wave is on, its speed is
    // non-zero and the drawable is visible.
    indeterminateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    // Redraws the wave on every frame while it is visible.
    indeterminateAnimator.addUpdateListener(animation -> {
      if (spec.hasWaveEffect(true) && spec.waveSpeed != 0 && isVisible()) {
        invalidateSelf();
      }
    });
    if (spec.hasWaveEffect(true) && spec.waveSpeed != 0) {
          indeterminateAnimator.start();
        }
    setGrowFraction(1f);
  }

  public static ProgressIndicatorDrawable createCircular(
      @NonNull Context context, @NonNull CircularProgressIndicatorSpec spec, @NonNull CircularIndicatorDelegate drawingDelegate) {
    return new ProgressIndicatorDrawable(context, spec, drawingDelegate);
  }

  public static ProgressIndicatorDrawable createLinear(
      @NonNull Context context,
      @NonNull LinearProgressIndicatorSpec spec,
      @NonNull LinearIndicatorDelegate drawingDelegate) {
    return new ProgressIndicatorDrawable(context, spec, drawingDelegate);
  }

  /**
   * A fraction of 0.5 becomes level 5000. The fraction is truncated, not rounded.
   */
  public void setLevelFraction(float fraction) {
    setLevel((int) (fraction * 10000));
  }

  public void addSpringEndListener(@NonNull ValueAnimation.EndListener listener) {
    springAnimation.addEndListener(listener);
  }

  public void removeSpringEndListener(@NonNull ValueAnimation.EndListener listener) {
    springAnimation.removeEndListener(listener);
  }

  /**
   * Range bounds are fractions. getLevelAlpha multiplies them by 10000 to compare them with
   * levels.
   */
  public void setMaxRange(float maxRange) {
    spec.rangeMax = maxRange;
    invalidateSelf();
  }

  public void setMinRange(float minRange) {
    spec.rangeMin = minRange;
    invalidateSelf();
  }

  public void setIndeterminateAnimating(boolean indeterminateAnimating) {
    if (indeterminateAnimating) {
      if (!indeterminateAnimator.isRunning()) {
        indeterminateAnimator.start();
      }
    } else {
      if (indeterminateAnimator.isRunning()) {
        indeterminateAnimator.cancel();
      }
    }
  }

  public final float getDisplayFraction() {
    return drawState.displayFraction;
  }

  public final void setDisplayFraction(float displayFraction) {
    drawState.displayFraction = displayFraction;
    invalidateSelf();
  }

  public final void setDrawAnimatedFraction(float fraction) {
    drawState.animatedFraction = fraction;
    invalidateSelf();
  }

  public void setDrawingDelegate(@NonNull IndicatorDrawingDelegate delegate) {
    drawingDelegate = delegate;
  }

  @NonNull
  public IndicatorDrawingDelegate getDrawingDelegate() {
    return drawingDelegate;
  }

  /**
   * Sets the spring's minimum visible change as level units per pixel. For a linear width of 500
   * that is 20. For a circle whose smaller side is 100 it is 10000 / (100π), about 31.8. Empty
   * bounds keep the previous value.
   */
  public final void updateSpringScale() {
    int width = getBounds().width();
    int height = getBounds().height();
    if (width <= 0 || height <= 0) {
      return;
    }
    // Calculates the indicator width with value 10000.
    float scale;
    if (drawingDelegate instanceof LinearIndicatorDelegate) {
      scale = 10000f / width;
    } else {
      scale = (float) (10000.0 / (Math.min(height, width) * Math.PI));
    }
    springAnimation.setMinimumVisibleChange(scale);
  }

  /**
   * Initializes the level animator which ramps 0 to 1 or 1 to 0 based on the target fraction. The
   * animation would only take effect when the fraction has changed from 0 to 1 or 1 to 0.
   */
  public final void initAnimators() {
    // Idempotent. The animators are created on the first level animation, not in the constructor.
    if (levelAnimator != null) {
      return;
    }
    showInterpolator =
        ThemeMotion.resolveInterpolator(
            context,
            ThemeAttrs.showEasing,
            Interpolators.FALLBACK);
    hideInterpolator =
        ThemeMotion.resolveInterpolator(context, ThemeAttrs.hideEasing, Interpolators.FALLBACK);
    levelAnimator = new ValueAnimator();
    levelAnimator.setDuration(500);
    levelAnimator.setFloatValues(0, 1);
    // A null interpolator gives a linear ramp. The update listener applies currentInterpolator
    // itself, so show and hide can use different curves.
    levelAnimator.setInterpolator(null);
    // currentInterpolator must be set before the animator runs. animateToLevel assigns it before
    // calling start or reverse.
    levelAnimator.addUpdateListener(
        animation ->
            drawState.animatedFraction
                =
                currentInterpolator.getInterpolation(levelAnimator.getAnimatedFraction()));
  }

  @Override
  public boolean setVisibleInternal(
      boolean visible, boolean restart, boolean animate) {
    boolean changed = super.setVisibleInternal(visible, restart, animate);
    float durationScale = durationScaleProvider.getSystemAnimatorDurationScale(context.getContentResolver());
    // A duration scale of 0 means system animations are off. onLevelChange then jumps instead of
    // springing.
    if (durationScale == 0.0f) {
      animationsDisabled = true;
      return changed;
    }
    animationsDisabled = false;
    // A slower system scale softens the spring. A scale of 2 gives stiffness 25.
    float springStiffness = 50.0f / durationScale;
    springAnimation.getSpring().setStiffness(springStiffness);
    return changed;
  }

  /**
   * Updates the level animation target fraction when callback onLevelChange is invoked. Starts the
   * show animation if the target fraction is 1, otherwise reverses the animation to hide the
   * indicator.
   */
  public final void animateToLevel(int desiredLevel) {
    // Only specs with a wave effect animate the show and hide fraction. For others,
    // animatedFraction is left untouched here.
    if (!spec.hasWaveEffect(true)) {
          return;
        }
    initAnimators();
    float previousFraction = targetFraction;
    targetFraction = getLevelAlpha(desiredLevel);

    // Starts the show or hide animation when the target fraction has changed.
    if (targetFraction != previousFraction) {
      // If our show or hide animation is running, cancel and update the corresponding params.
      if (levelAnimator.isRunning()) {
        levelAnimator.cancel();
      }
      if (targetFraction == 1f) {
        currentInterpolator = showInterpolator;
        levelAnimator.start();
      } else {
        currentInterpolator = hideInterpolator;
        // Plays the ramp from 1 back to 0 using the hide curve.
        levelAnimator.reverse();
      }
      // If the target fraction hasn't changed and no animation is running.
    } else if (!levelAnimator.isRunning()) {
      // Nothing changed and nothing is running, so snap animatedFraction to the target to keep it
      // consistent.
      setDrawAnimatedFraction(targetFraction);
    }
  }

  /**
   * The parameter is a level, and both bounds are inclusive. With a range of 0.2 to 0.8, levels
   * 2000 to 8000 give 1.
   */
  public final float getLevelAlpha(int fraction) {
    return fraction >= spec.rangeMin * 10000f
            && fraction <= spec.rangeMax * 10000f
        ? 1f : 0f;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    if (getBounds().isEmpty() || !isVisible()) {
      return;
    }
    // An empty clip returns false, and nothing is drawn.
    if (!canvas.getClipBounds(clipBounds)) {
          return;
        }
    // The save and restore pair keeps the delegate's canvas adjustments local to this draw.
    canvas.save();
    drawingDelegate.adjustCanvas(
        canvas, getBounds(), getGrowFraction(), isShowing(), isHiding());

    // Draws the track.
    drawState.phaseFraction = getPhaseFraction();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    drawState.color = spec.indicatorColors[0];
    if (spec.trackGapSize > 0) {
      // Gets the track gap; the non-linear track shrinks it while the display fraction is below 1%.
      int gapSize =
          !(drawingDelegate instanceof LinearIndicatorDelegate)
              ? (int) (spec.trackGapSize * NumberUtils.clamp(getDisplayFraction(), 0f, 0.01f) / 0.01f)
              : spec.trackGapSize;
      drawingDelegate.fillTrack(
          canvas,
          paint,
          getDisplayFraction(),
          1f,
          spec.trackColor,
          getAlpha(),
          gapSize);
    } else {
      // Without a gap, the track is filled from 0 over its whole length.
      drawingDelegate.fillTrack(canvas, paint, 0, 1f, spec.trackColor, getAlpha(), 0);
    }
    drawingDelegate.fillIndicator(canvas, paint, drawState, getAlpha());
    drawingDelegate.drawStopIndicator(canvas, paint, spec.indicatorColors[0], getAlpha());
    canvas.restore();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawingDelegate.getPreferredWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    return drawingDelegate.getPreferredHeight();
  }

  @Override
  public boolean onLevelChange(int level) {
    float newTargetAlpha = getLevelAlpha(level);
    if (animationsDisabled) {
      // With animations disabled, the spring jumps to its end and both fractions are set directly.
      springAnimation.skipToEnd();
      setDisplayFraction(level / 10000f);
      setDrawAnimatedFraction(newTargetAlpha);
    } else {
      updateSpringScale();
      // Starts the spring from the currently displayed value, so a new level continues from what
      // is on screen.
      springAnimation.setStartValue(getDisplayFraction() * 10000f);
      springAnimation.animateToFinalPosition(level);
    }
    // Returning true tells Drawable that the level change needs a redraw.
    return true;
  }

  @Override
  public void jumpToCurrentState() {
    springAnimation.skipToEnd();
    // Shows the current level at once, without animating.
    setDisplayFraction(getLevel() / 10000f);
  }
}

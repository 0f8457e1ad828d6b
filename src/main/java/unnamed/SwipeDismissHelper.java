/*
 * Returns a swiped RecyclerView item to its resting look: no translation, full alpha, no rotation,
 * scale 1 and its original z. animateView works out how far the swipe got from the view's current
 * translation and the given scale, rotation and alpha. It animates back over that share of the
 * configured duration, or resets at once when the animation would be 20 ms or shorter or is not
 * wanted. At the end of the animation the listener is cleared, the view is reset and the parent's
 * item decorations are invalidated.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeDismissHelper extends RecyclerView.p {
	public final RecyclerView recyclerView;
	/**
	 * The holder being swiped; not final, so subclasses can change it.
	 */
	public RecyclerView.ViewHolder viewHolder;
	public final int twoDpPx;
	/**
	 * Full back-animation length in milliseconds; each animation uses only a fraction of it.
	 */
	public int duration = 200;
	public Interpolator interpolator;

	public SwipeDismissHelper(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		final float density = recyclerView.getResources().getDisplayMetrics().density;
		// Two density-independent pixels rounded to whole pixels; for example, density 2.75 gives
		// 5.5 + 0.5 = 6.
		twoDpPx = (int) (density * 2 + 0.5f);
	}

	/**
	 * animate view back to its resting translation, z, alpha, rotation and scale
	 */
	public void animateView(final View view, float swipingX, float swipingY, float swipingRotation, float swipingAlpha, boolean backWithTime) {
		// The z read here is the resting value restored at the end; the animation starts from it
		// plus 1.
		final float swipingZ = ViewTransforms.getZ(view);
		float dismissFraction = calculateDismissFraction(view, swipingX, swipingY, swipingRotation, swipingAlpha);
		// Duration scales with progress: 200 × 0.5 gives 100 ms, while 200 × 0.05 gives 10 ms and
		// falls to the direct reset.
		int backAnimatorDuration = (int) (duration * dismissFraction);
		if (backWithTime && backAnimatorDuration > 20) {
			ViewAnimator viewAnimator = ViewTransforms.animate(view);
			// swipingX and swipingY are applied as scale factors, matching how
			// calculateDismissFraction reads them.
			view.setScaleX(swipingX);
			view.setScaleY(swipingY);
			view.setRotation(swipingRotation);
			view.setAlpha(swipingAlpha);
			// Raising z by 1 during the animation lets the item draw above its neighbours until
			// resetView puts it back.
			ViewTransforms.setZ(view, swipingZ + 1.0f);
			// Cancelling first stops any earlier back animation on this view before new targets
			// are set.
			viewAnimator.cancel();
			viewAnimator.setDuration(backAnimatorDuration);
			viewAnimator.setInterpolator(interpolator);
			viewAnimator.translationX(0.0f);
			viewAnimator.translationY(0.0f);
			viewAnimator.z(swipingZ);
			viewAnimator.alpha(1.0f);
			viewAnimator.rotation(0.0f);
			viewAnimator.scaleX(1.0f);
			viewAnimator.scaleY(1.0f);
			viewAnimator.setListener(new ViewAnimatorListener() {
				@Override
				public void onAnimationCancel(View view) {

				}

				@Override
				public void onAnimationStart(View view) {

				}

				@Override
				public void onAnimationEnd(View view) {
					// The listener is removed so that a later animation on the same view does not
					// run this reset again.
					ViewTransforms.animate(view).setListener(null);
					// Sets the final values directly, so the view ends exactly at rest even if the
					// animated values stop short.
					resetView(view, swipingZ);
					final Object parent = view.getParent();
					// Invalidation runs only while the view is still attached to a RecyclerView.
					if (parent instanceof RecyclerView) {
						ViewTransforms.invalidateItemDecorations((RecyclerView) view.getParent());
					}
				}
			});
			viewAnimator.start();
		} else {
			// no animation, reset directly
			resetView(view, swipingZ);
		}

	}

	/**
	 * reset view position and other visual attributes
	 */
	public static void resetView(final View view, final float v) {
		view.setTranslationX(0.0f);
		view.setTranslationY(0.0f);
		ViewTransforms.setZ(view, v);
		view.setAlpha(1.0f);
		view.setRotation(0.0f);
		view.setScaleX(1.0f);
		view.setScaleY(1.0f);
	}

	/**
	 * reset item position
	 */
	public static void resetItem(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, float translationX, float f) {
		final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		if (itemAnimator != null) {
			// Runs only when the RecyclerView has an item animator.
			itemAnimator.j(viewHolder);
		}
		// Unlike resetView, this sets the given translations instead of zero and leaves scale,
		// alpha and rotation as they are.
		viewHolder.itemView.setTranslationX(translationX);
		viewHolder.itemView.setTranslationY(f);
	}

	/**
	 * set back animator duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * set back animator interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Calculates the dismiss fraction(still swipe progress) by factors like scale/ rotation/ alpha..
	 */
	public float calculateDismissFraction(final View view, float swipingX, float swipingY, float swipingRotation, float swipingAlpha) {
		float fraction = 0f;

		float moveDistX = view.getTranslationX();
		float moveDistY = view.getTranslationY();
		// Integer halves; a view 1 pixel wide or tall gives 0 and that axis is ignored.
		int halfWidth = view.getWidth() / 2;
		int halfHeight = view.getHeight() / 2;
		if (halfWidth > 0) {
			// With halfWidth 200 and translationX -100, this axis gives 0.5.
			fraction = Math.abs(moveDistX / halfWidth);
		}
		if (halfHeight > 0) {
			fraction = Math.max(fraction, Math.abs(moveDistY / halfHeight));
		}

		// The larger scale factor decides; scale 0.9 gives 0.1 and scale 1.2 gives 0.2.
		float s = Math.max(swipingX, swipingY);
		float scale = 1 - s;
		float ds = Math.abs(scale);
		fraction = Math.max(fraction, ds);

		// A rotation of 30 degrees or more in either direction counts as full progress; 15 degrees
		// gives about 0.5.
		float rotation = Math.abs(swipingRotation * 0.033333335f);
		fraction = Math.max(fraction, rotation);

		// Alpha 0.8 gives 0.2.
		float alpha = Math.abs(swipingAlpha - 1f);
		fraction = Math.max(fraction, alpha);

		// Taking the largest factor and clamping to 0..1 means translation 0.5, alpha 0.2 and
		// rotation 0 yield 0.5.
		fraction = Math.min(Math.max(0f, fraction), 1f);
		return fraction;
	}
}

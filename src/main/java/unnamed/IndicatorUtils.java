/*
 * Builds the scroll indicator state and its size limits of 1 and 6 dp, each getter pair returning
 * the same value. The state receives an orientation selector backed by a lambda that asks the
 * layout whether it is vertical, and a segment check that maps the segment offset through that
 * selector before asking ViewportChecks whether it is visible.
 */
package unnamed;

public abstract class IndicatorUtils {
   public static final IndicatorState createIndicatorState(ScrollableLayoutState state, IndicatorConfig config, IndicatorScope scope, ScreenDensity density) {
      OrientationSelector verticalState = new OrientationSelector(() -> isVertical(state));
      return new ScrollIndicatorState(verticalState, state, config, scope, density,
            segment -> isSegmentVisible(state, verticalState, (ScrollSegment) segment));
   }

   public static final float getMaxSize() {
      return getMaxSizeDp();
   }

   public static final float getMaxSizeDp() {
      return DpValues.of(6.0F);
   }

   public static final float getMinSize() {
      return getMinSizeDp();
   }

   public static final float getMinSizeDp() {
      return DpValues.of(1.0F);
   }

   public static boolean isSegmentVisible(ScrollableLayoutState state, OrientationSelector verticalState, ScrollSegment segment) {
      return ViewportChecks.isVisible(state, verticalState.select(segment.getOffset()));
   }

   public static boolean isVertical(ScrollableLayoutState state) {
      return state.getOrientation() == LayoutOrientation.Vertical;
   }
}

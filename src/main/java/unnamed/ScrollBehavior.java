/*
 * A scroll contract with an enabled flag, fling and scroll, where scrolling forward and backward
 * both default to allowed.
 */
package unnamed;

public interface ScrollBehavior {
  boolean isEnabled();

  float fling(float velocity);

  Object scroll(ScrollMode mode, FlowBlock block, yx1 continuation);

  default boolean canScrollForward() {
      return true;
  }

  default boolean canScrollBackward() {
      return true;
  }

  static Object scrollWithDefaults(ScrollBehavior behavior, ScrollMode mode, FlowBlock block, yx1 continuation,
                                   int mask, Object superMarker) {
      // A set 1 bit in mask swaps mode for ScrollMode.Default. A non-null superMarker is reported,
      // and the method returns null without scrolling.
      if (superMarker == null) {
          if ((mask & 1) != 0) {
              mode = ScrollMode.Default;
          }

          return behavior.scroll(mode, block, continuation);
      } else {
          ErrorLog.report("Super calls with default arguments not supported in this target, function: scroll");
          return null;
      }
  }

}

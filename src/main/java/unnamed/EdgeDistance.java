package unnamed;

public abstract class EdgeDistance {
  /**
   * Returns the minimum distance from the given point to the rect's four reference points (0 if
   * the rect contains the point).
   */
  public static final float minEdgeDistance(long point, Rect2 rect) {
    if (GeometryUtils.contains(rect, point)) {
      return 0.0f;
    }

    float value = FloatMath.toFloat(FloatMath.difference(rect.left(), point));
    // The negated test also replaces NaN with Float.MAX_VALUE, so the running minimum starts as a
    // number.
    if (!(value < Float.MAX_VALUE)) {
      value = Float.MAX_VALUE;
    }

    float topDistance = FloatMath.toFloat(FloatMath.difference(rect.top(), point));
    if (topDistance < value) {
      value = topDistance;
    }

    float bottomDistance = FloatMath.toFloat(FloatMath.difference(rect.bottom(), point));
    if (bottomDistance < value) {
      value = bottomDistance;
    }

    float rightDistance = FloatMath.toFloat(FloatMath.difference(rect.right(), point));
    return rightDistance < value ? rightDistance : value;
  }

  /**
   * Compares two rects by proximity of their nearest edge to the given point; negative if rect1 is
   * closer.
   */
  public static final int compareEdgeDistance(long point, Rect2 rect1, Rect2 rect2) {
    float separation1 = minEdgeDistance(point, rect1);
    float separation2 = minEdgeDistance(point, rect2);
    // Equal distances compare as 0, including two rects that both contain the point.
    return separation1 == separation2 ? 0 : (separation1 < separation2 ? -1 : 1);
  }
}

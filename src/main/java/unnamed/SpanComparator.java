/*
 * Orders Metrics by their bounds: larger right edge first, then smaller top, then smaller bottom,
 * then larger left. For example, with right edges 10 and 5, Float.compare(5, 10) is -1, so the
 * right-10 item sorts first. The raw compare casts both arguments, so values of other types throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SpanComparator implements Comparator {

  public static final SpanComparator instance = new SpanComparator();

  public int compare(Metrics metrics, Metrics metrics2) {
    Rect2 first = metrics.getBounds();
    Rect2 second = metrics2.getBounds();
    int result = Float.compare(second.getRight(), first.getRight());
    if (result != 0) return result;
    result = Float.compare(first.getTop(), second.getTop());
    if (result != 0) return result;
    result = Float.compare(first.getBottom(), second.getBottom());
    if (result != 0) return result;
    return Float.compare(second.getLeft(), first.getLeft());
  }

  @Override
  public int compare(Object o, Object o1) {
    return compare((Metrics) o, (Metrics) o1);
  }
}

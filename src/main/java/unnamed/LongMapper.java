/*
 * Converts long values one way with mapForward and back with mapBackward.
 */
package unnamed;

public interface LongMapper {
   long mapForward(long value);

   long mapBackward(long value);
}

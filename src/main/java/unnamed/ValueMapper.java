/*
 * Maps a float value, either on its own or against an absolute range limit.
 */
package unnamed;

public interface ValueMapper {
   float mapValue(float value);

   float mapRange(float value, float absRangeLimit);
}

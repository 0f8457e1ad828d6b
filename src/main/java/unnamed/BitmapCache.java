/*
 * Defines a string-keyed bitmap cache that reports its current and maximum size.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {
  int size();

  void put(String cacheKey, Bitmap toBitmap);

  int maxSize();

  Bitmap get(String cacheKey);
}

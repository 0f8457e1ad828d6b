/*
 * Picks a typed accessor for a value and moves entries between keys of a saved-state Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class SavedStateHelper {
   /**
    * Maps the runtime type to an accessor: 5 gives INT, a long[] gives LONG_ARRAY, null and a
    * String give STRING, a Double gives null.
    */
   public static final SavedStateAccessor typeFor(Object value) {
      SavedStateAccessor accessor;
      if (value instanceof Integer) {
         accessor = SavedStateAccessor.INT;
      } else if (value instanceof int[]) {
         accessor = SavedStateAccessor.INT_ARRAY;
      } else if (value instanceof Long) {
         accessor = SavedStateAccessor.LONG;
      } else if (value instanceof long[]) {
         accessor = SavedStateAccessor.LONG_ARRAY;
      } else if (value instanceof Float) {
         accessor = SavedStateAccessor.FLOAT;
      } else if (value instanceof float[]) {
         accessor = SavedStateAccessor.FLOAT_ARRAY;
      } else if (value instanceof Boolean) {
         accessor = SavedStateAccessor.BOOLEAN;
      } else if (value instanceof boolean[]) {
         accessor = SavedStateAccessor.BOOLEAN_ARRAY;
      } else {
         // Any other non-null type has no matching accessor
         if (!(value instanceof String) && value != null) {
            return null;
         }

         accessor = SavedStateAccessor.STRING;
      }

      return accessor;
   }

   /**
    * Reads the value under defaultKey, stores it in savedState under key, and returns that same
    * value.
    */
   public static final Object initDefault(SavedStateAccessor accessor, Bundle savedState, String key, String defaultKey) {
      Object value = accessor.read(defaultKey);
      accessor.write(savedState, key, value);
      return value;
   }

   public static final Object restoreValue(SavedStateAccessor accessor, Bundle savedState, String previous, String key, Object defaultValue) {
      // The previous key must already be in savedState; otherwise Failures.fail runs and null is
      // returned.
      if (BundleKeys.contains(BundleKeys.keySet(savedState), previous)) {
         // A null key just returns defaultValue; otherwise the value read from key, or
         // defaultValue, is written under previous and returned.
         if (key != null) {
            Object value = accessor.readOrDefault(key, defaultValue);
            accessor.write(savedState, previous, value);
            return value;
         } else {
            return defaultValue;
         }
      } else {
         Failures.fail("There is no previous value in this savedState.");
         return null;
      }
   }
}

/*
 * Answers access questions for an lz7 state by testing permission values through state.p().b(...).
 * Each of the three can* methods delegates to exactly one has* check. hasBackgroundAccess puts a
 * g84.c gate before its two-value test. hasAnyAccess is true when any of up to five values passes.
 */
package unnamed;

import android.os.Build;

public abstract class PermissionChecks {
   public static final boolean canReadHealth(lz7 state) {
      return hasBackgroundAccess(state);
   }

   public static final boolean canWriteHealth(lz7 state) {
      return hasSleepAccess(state);
   }

   public static final boolean canAccessHealth(lz7 state) {
      return hasAnyAccess(state);
   }

   public static final boolean hasBackgroundAccess(lz7 state) {
      // When g84.c matches these two values, the result is false whatever permissions were
      // granted.
      if (g84.c(nz7.b(state, t08.a.t()), zu1.a.a())) {
         return false;
      }

      Permissions granted = state.p();
      PermissionTypes types = PermissionTypes.a;
      return granted.b(types.l()) || state.p().b(types.n());
   }

   public static final boolean hasSleepAccess(lz7 state) {
      return state.p().b(t08.a.v());
   }

   public static final boolean hasAnyAccess(lz7 state) {
      Permissions granted = state.p();
      PermissionTypes types = PermissionTypes.a;
      if (!granted.b(types.l()) && !state.p().b(types.n())) {
         Permissions current = state.p();
         t08 extraTypes = t08.a;
         // The last permission is only considered from API level 34 on
         if (!current.b(extraTypes.v()) && !state.p().b(extraTypes.t()) && (Build.VERSION.SDK_INT < 34 || !state.p().b(x08.a.e()))) {
            return false;
         }
      }

      return true;
   }
}

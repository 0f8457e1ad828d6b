/*
 * Builds a list via ad8.f when r() and s() are both false.
 */
package unnamed;

import java.util.List;

public abstract class ChangeCollector {
   public static final List collectTokens(cd8 value) {
      return !value.r() && !value.s() ? ad8.f(value.n().A(), value.k(), value.m(), new cu0(value)) : m61.l();
   }
}

/*
 * Treats drop flags as plain ints: toFlag returns its argument unchanged, sameFlag compares by
 * value, and the companion exposes 0, 1 and 2.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DropFlags {
  public static final Companion Companion = new Companion(null);

  public static int toFlag(int handled) {
    return handled;
  }

  public static final boolean sameFlag(int who, int other) {
    return who == other;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final int getTwo() {
      return DropFlags.toFlag(2);
    }

    public final int getOne() {
      return DropFlags.toFlag(1);
    }

    public final int getZero() {
      return DropFlags.toFlag(0);
    }

    public Companion() {
    }
  }
}

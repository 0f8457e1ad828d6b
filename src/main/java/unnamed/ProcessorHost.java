/*
 * Declares a processing interface that takes an int and a Callback, plus a nested boolean
 * Condition and a Constants holder. The holder's companion hands out the ints 1 through 6, each
 * passed through identity, which returns its argument unchanged.
 */
package unnamed;

import app.callbacks.Callback;
import kotlin.jvm.internal.DefaultConstructorMarker;

public interface ProcessorHost {
   Object process(int value, Callback callback);

   public interface Condition {
      boolean test();
   }

   public abstract static class Constants {

      /**
       * The shared companion is built through the marker constructor, which only delegates to the
       * no-argument constructor.
       */
      public static final ProcessorHost.Constants.CompanionValues Companion = new ProcessorHost.Constants.CompanionValues(null);

      public static int identity(int value) {
         return value;
      }

      /**
       * Compares two plain ints with ==.
       */
      public static final boolean areEqual(int first, int second) {
         return first == second;
      }

      public static final class CompanionValues {
         public CompanionValues(DefaultConstructorMarker marker) {
            this();
         }

         public final int getFive() {
            return identity(5);
         }

         public final int getTwo() {
            return identity(2);
         }

         public final int getOne() {
            return identity(1);
         }

         public final int getSix() {
            return identity(6);
         }

         public final int getThree() {
            return identity(3);
         }

         public final int getFour() {
            return identity(4);
         }

         public CompanionValues() {
         }
      }
   }
}

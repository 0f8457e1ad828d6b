/*
 * Registers a navigator under the fu5.b name "navigation" whose c() creates a Destination bound to
 * this navigator. Destination only stores the values it holds: public mutable fields with getters
 * that read them directly. A field that was never assigned reads as null.
 */
package unnamed;

@fu5.b("navigation")
public final class DestinationNavigator extends oq5 {
   public DestinationNavigator(gu5 navigatorProvider) {
      super(navigatorProvider);
   }

   @Override
   public fq5 c() {
      // Passing this hands the navigator to the fq5 constructor, so each destination records which
      // navigator created it.
      return new DestinationNavigator.Destination(this);
   }

   /**
    * Holds five pf3 values and two dg3 values. Nothing here assigns them, so callers must set the
    * public fields after construction or the getters return null.
    */
   public static final class Destination extends fq5 {
      public pf3 startDestination;
      public pf3 endDestination;
      public pf3 enterAction;
      public pf3 exitAction;
      public dg3 enterTransition;
      public dg3 exitTransition;
      public pf3 popAction;

      public Destination(fu5 navigator) {
         super(navigator);
      }

      public final pf3 getStartDestination() {
         return this.startDestination;
      }

      public final pf3 getEndDestination() {
         return this.endDestination;
      }

      public final pf3 getEnterAction() {
         return this.enterAction;
      }

      public final pf3 getExitAction() {
         return this.exitAction;
      }

      public final dg3 getEnterTransition() {
         return this.enterTransition;
      }

      public final dg3 getExitTransition() {
         return this.exitTransition;
      }

      public final pf3 getPopAction() {
         return this.popAction;
      }
   }
}

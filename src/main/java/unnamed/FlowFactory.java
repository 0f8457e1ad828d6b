/*
 * Creates derived value states from a computation, optionally with a ValueMatcher (null when
 * omitted), and exposes one shared DefaultStateFactory.
 */
package unnamed;

public abstract class FlowFactory {
   public static final DefaultStateFactory defaultFactory = new DefaultStateFactory();

   public static final DefaultStateFactory getDefaultFactory() {
      return defaultFactory;
   }

   public static final ValueState createFlow(Block computation) {
      return new DerivedValueState(computation, null);
   }

   public static final ValueState createFlow(ValueMatcher matcher, Block computation) {
      return new DerivedValueState(computation, matcher);
   }
}

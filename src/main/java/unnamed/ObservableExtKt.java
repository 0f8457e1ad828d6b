/*
 * Chains observer elements onto a Node. transform adds an ObserverElement built from a state and
 * an enabled flag, and transformWithAction adds an ObserverActionElement that also carries a
 * NodeElement.
 */
package unnamed;

public abstract class ObservableExtKt {

   public static final Node transform(Node node, ObservedState state, boolean enabled) {
      return node.then(new ObserverElement(state, enabled));
   }

   // Default-argument variant: bit 1 of mask makes enabled false.
   public static Node transform$default(Node node, ObservedState state, boolean enabled, int mask, Object marker) {
      if ((mask & 2) != 0) {
         enabled = false;
      }

      return transform(node, state, enabled);
   }

   public static final Node transformWithAction(Node node, ObservedState state, boolean enabled, NodeElement action) {
      return node.then(new ObserverActionElement(state, enabled, action));
   }
}

/*
 * Chains a ChangeObserverElement onto a Node, carrying the observed value, the change action and
 * the dispatcher.
 */
package unnamed;

public abstract class FlowExtKt {

   public static final Node mapWith(Node node, ObservedValue param, ChangeDispatcher dispatcher, FlowBlock onChangedAction) {
      return node.then(new ChangeObserverElement<>(param, onChangedAction, dispatcher));
   }
}

/*
 * Keeps a three-valued zi9 state for a toggle-like node, publishes it to semantics in l3, and
 * routes toggle actions to the click callback. updateState stores a changed state and calls
 * uz7.d(this) before passing the remaining settings to T3.
 */
package unnamed;

public final class TriStateSwitchNode extends s41 {
   public zi9 state;

   public TriStateSwitchNode(zi9 state, ij5 eventSource, cz3 interactionSource, boolean enabled, boolean checkable, ad7 role, nf3 onClick) {
      super(eventSource, interactionSource, enabled, checkable, null, role, onClick, null);
      this.state = state;
   }

   public static boolean handleToggle(TriStateSwitchNode node, y13 toggle) {
      // Nothing is handled when q3() is false, the state is Indeterminate, or the toggle carries
      // no value. A requested value that already matches the state still returns true but skips
      // the callback.
      if (node.q3() && node.state != zi9.Indeterminate) {
         Boolean value = toggle.b();
         if (value != null) {
            boolean checked = value;
            if (node.state != aj9.a(checked)) {
               node.s3().invoke();
            }
            return true;
         }
      }
      return false;
   }

   public final void updateState(zi9 state, ij5 eventSource, cz3 interactionSource, boolean enabled, boolean checkable, ad7 role, nf3 onClick) {
      if (this.state != state) {
         this.state = state;
         uz7.d(this);
      }

      super.T3(eventSource, interactionSource, enabled, checkable, null, role, onClick);
   }

   @Override
   public void l3(d18 semantics) {
      a18.u0(semantics, this.state);
      a18.T(semantics, zu1.a_4.c());
      zi9 currentState = this.state;
      if (currentState != zi9.Indeterminate) {
         // Only On maps to true and other determinate states to false; Indeterminate publishes no
         // toggle value.
         y13 toggle = z13.a(y13.a_4, currentState == zi9.On);
         if (toggle != null) {
            a18.Y(semantics, toggle);
         }
      }

      a18.y(semantics, null, toggle -> handleToggle(this, (y13) toggle), 1, null);
   }

   public TriStateSwitchNode(zi9 state, ij5 eventSource, cz3 interactionSource, boolean enabled, boolean checkable, ad7 role, nf3 onClick, v92 marker) {
      this(state, eventSource, interactionSource, enabled, checkable, role, onClick);
   }
}

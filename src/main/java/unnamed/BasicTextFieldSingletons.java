/*
 * Provides four reusable UI blocks that each take another block, such as an inner text field or a
 * decoration, and invoke it with the current composer. Each is created once as a static field,
 * keyed by the number it also reports to traceEventStart. Before invoking, each method works out
 * from the changed flags and composer.changed whether the passed block differs from the last
 * composition. It then either invokes the block or skips the group. Getters expose only the two
 * inner text field blocks; the decoration blocks stay reachable through their public static
 * fields.
 */
package unnamed;

public final class BasicTextFieldSingletons {
   public static final BasicTextFieldSingletons INSTANCE = new BasicTextFieldSingletons();
   /**
    * The lambda parameter is the block to run; it is cast to FlowBlock before being passed to the
    * static method.
    */
   public static ScopedFlowBlock innerTextFieldLambda = ComposableLambdas.create(759698998, false,
         (ScopedFlowBlock) (innerTextField, composer, changed) -> invokeInnerTextField((FlowBlock) innerTextField, (UiComposer) composer, (Integer) changed));
   public static ScopedFlowBlock secondInnerTextFieldLambda = ComposableLambdas.create(486633673, false,
         (ScopedFlowBlock) (innerTextField, composer, changed) -> invokeSecondInnerTextField((FlowBlock) innerTextField, (UiComposer) composer, (Integer) changed));
   /**
    * Decoration blocks follow the same flow as the inner text field blocks; only their keys and
    * trace labels differ.
    */
   public static ScopedFlowBlock decorationLambda = ComposableLambdas.create(444370233, false,
         (ScopedFlowBlock) (decoration, composer, changed) -> invokeDecoration((FlowBlock) decoration, (UiComposer) composer, (Integer) changed));
   public static ScopedFlowBlock secondDecorationLambda = ComposableLambdas.create(-665310900, false,
         (ScopedFlowBlock) (decoration, composer, changed) -> invokeSecondDecoration((FlowBlock) decoration, (UiComposer) composer, (Integer) changed));

   public static UnitValue invokeDecoration(FlowBlock decoration, UiComposer composer, int changed) {
      // mark whether the passed block changed since the last composition
      if ((changed & 6) == 0) {
         // Bits 0x04 and 0x02 then record "changed" and "same"; with changed=0 and an unchanged
         // block the flags become 2.
         changed |= composer.changed(decoration) ? 4 : 2;
      }

      // The first argument is false only when bits 0x10 and 0x02 are set and bit 0x01 is clear;
      // for example changed=18 skips, while 20 (block changed) renders.
      if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(444370233, changed, -1, "androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt.lambda$444370233.<anonymous> (BasicTextField.kt:1017)");
         }

         // Masking with 0xe forwards only bits 0x02 to 0x08, the flags describing the passed
         // block, so changed=20 is forwarded as 4.
         decoration.invoke(composer, changed & 0xe);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         // Skipping leaves the previously emitted content of the inner block in place.
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   public static UnitValue invokeSecondDecoration(FlowBlock decoration, UiComposer composer, int changed) {
      // The composer is consulted only when the caller left both bits 0x02 and 0x04 clear;
      // otherwise the caller's flags are kept as they are.
      if ((changed & 6) == 0) {
         changed |= composer.changed(decoration) ? 4 : 2;
      }

      if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(-665310900, changed, -1, "androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt.lambda$-665310900.<anonymous> (BasicTextField.kt:1057)");
         }

         decoration.invoke(composer, changed & 0xe);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   public static UnitValue invokeInnerTextField(FlowBlock innerTextField, UiComposer composer, int changed) {
      if ((changed & 6) == 0) {
         // Same change detection as the decoration blocks, applied to the passed inner text field
         // block.
         changed |= composer.changed(innerTextField) ? 4 : 2;
      }

      if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(759698998, changed, -1, "androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt.lambda$759698998.<anonymous> (BasicTextField.kt:801)");
         }

         // The inner text field renders inside this group, so skipping the group also skips it.
         innerTextField.invoke(composer, changed & 0xe);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   public static UnitValue invokeSecondInnerTextField(FlowBlock innerTextField, UiComposer composer, int changed) {
      if ((changed & 6) == 0) {
         changed |= composer.changed(innerTextField) ? 4 : 2;
      }

      // Uses the same skip test as the first inner text field block.
      if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(486633673, changed, -1, "androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt.lambda$486633673.<anonymous> (BasicTextField.kt:973)");
         }

         innerTextField.invoke(composer, changed & 0xe);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   /**
    * Both getters return the shared static instances; no new block is created per call.
    */
   public final ScopedFlowBlock getSecondInnerTextFieldLambda() {
      return secondInnerTextFieldLambda;
   }

   public final ScopedFlowBlock getInnerTextFieldLambda() {
      return innerTextFieldLambda;
   }
}

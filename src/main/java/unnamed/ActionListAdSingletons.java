/*
 * Holds four prebuilt UI blocks for the ads dialog, each rendering one fixed text label: "Close",
 * "Remove ads", "About ads" and an explanatory paragraph. Each block is created once in a static
 * field through ComposableLambdas.create, keyed by the same number its render method passes to
 * traceEventStart. The getters expose these shared instances, so every caller reuses the same
 * block objects. Each render method decides whether to emit its text or skip its group from the
 * changed flags. It wraps the text call in trace start and end events only while tracing is in
 * progress.
 */
package unnamed;

public final class ActionListAdSingletons {
   /**
    * Shared holder instance; the getters below are instance methods that return the static block
    * fields.
    */
   public static final ActionListAdSingletons INSTANCE = new ActionListAdSingletons();
   /**
    * The two button blocks take a LayoutScope receiver, while the two title and text blocks below
    * take only the composer and flags.
    */
   public static ScopedFlowBlock removeAdsButton = ComposableLambdas.create(1322052223, false,
         (ScopedFlowBlock) (scope, composer, changed) -> renderRemoveAds((LayoutScope) scope, (UiComposer) composer, (Integer) changed));
   public static ScopedFlowBlock closeButton = ComposableLambdas.create(1707914625, false,
         (ScopedFlowBlock) (scope, composer, changed) -> renderClose((LayoutScope) scope, (UiComposer) composer, (Integer) changed));
   /**
    * The false argument is passed the same way for all four blocks.
    */
   public static FlowBlock aboutAdsTitle = ComposableLambdas.create(2145934726, false,
         (FlowBlock) (composer, changed) -> renderAboutAdsTitle((UiComposer) composer, (Integer) changed));
   public static FlowBlock aboutAdsText = ComposableLambdas.create(-1956101369, false,
         (FlowBlock) (composer, changed) -> renderAboutAdsText((UiComposer) composer, (Integer) changed));

   public static UnitValue renderClose(LayoutScope scope, UiComposer composer, int changed) {
      // Dereferences the scope so a null receiver fails here with a NullPointerException before
      // anything is composed.
      scope.getClass();
      // The first argument is false only when changed has bit 0x10 set and bit 0x01 clear:
      // changed=16 gives false and the group is skipped, while 17 or 0 give true.
      if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(1707914625, changed, -1, "com.example.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListAdKt.lambda$1707914625.<anonymous> (ActionListAd.kt:108)");
         }

         // Emits the literal label; only the text and the composer differ between the four render
         // methods.
         TextComposable.text("Close", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         // Taken when shouldExecute returns false; the composer skips past this group instead of
         // emitting the label again.
         composer.skipToGroupEnd();
      }

      // Every path returns the shared UnitValue, so callers never get a meaningful result.
      return UnitValue.INSTANCE;
   }

   public static UnitValue renderAboutAdsText(UiComposer composer, int changed) {
      // Here the test is (changed & 3) != 2, so changed=2 or 6 leads to a skip and changed=0, 1 or
      // 3 leads to rendering.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(-1956101369, changed, -1, "com.example.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListAdKt.lambda$-1956101369.<anonymous> (ActionListAd.kt:101)");
         }

         TextComposable.text("Ads support the app while keeping the core experience available. You can remove them with the existing one-time upgrade.", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   public static UnitValue renderAboutAdsTitle(UiComposer composer, int changed) {
      // Uses the same changed test as the body text block.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(2145934726, changed, -1, "com.example.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListAdKt.lambda$2145934726.<anonymous> (ActionListAd.kt:100)");
         }

         TextComposable.text("About ads", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   public static UnitValue renderRemoveAds(LayoutScope scope, UiComposer composer, int changed) {
      // The remove-ads button checks its receiver and flags the same way as the close button.
      scope.getClass();
      if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventStart(1322052223, changed, -1, "com.example.sevenhabits.v2.feature.actionlist.ComposableSingletons$ActionListAdKt.lambda$1322052223.<anonymous> (ActionListAd.kt:106)");
         }

         TextComposable.text("Remove ads", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
         if (ReporterKt.isTraceInProgress()) {
            ReporterKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   /**
    * Returns the same static instance on every call.
    */
   public final FlowBlock getAboutAdsText() {
      return aboutAdsText;
   }

   public final ScopedFlowBlock getRemoveAdsButton() {
      return removeAdsButton;
   }

   public final ScopedFlowBlock getCloseButton() {
      return closeButton;
   }

   public final FlowBlock getAboutAdsTitle() {
      return aboutAdsTitle;
   }
}

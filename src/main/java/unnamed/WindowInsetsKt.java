/*
 * Reads the current window insets from the composer and returns one type of them: system bars,
 * IME, safe drawing or display cutout. Each getter wraps the lookup in trace start and end events
 * only while tracing is in progress. createInsetsHolder copies the left, top, right and bottom of
 * an EdgeInsets into LayoutInsets and pairs it with a name.
 */
package unnamed;

public abstract class WindowInsetsKt {
   public static final InsetsSpec systemBars(InsetsSpec.Companion companion, UiComposer composer, int changed) {
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventStart(-282936756, changed, -1, "androidx.compose.foundation.layout.<get-systemBars> (WindowInsets.android.kt:181)");
      }

      // The insets are looked up through the composer on each call, so the result follows the
      // current composition.
      InsetsSource insets = SystemInsets.Companion.current(composer, 6).systemBars();
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventEnd();
      }

      return insets;
   }

   public static final InsetsSpec ime(InsetsSpec.Companion companion, UiComposer composer, int changed) {
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventStart(-1466917860, changed, -1, "androidx.compose.foundation.layout.<get-ime> (WindowInsets.android.kt:157)");
      }

      InsetsSource insets = SystemInsets.Companion.current(composer, 6).ime();
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventEnd();
      }

      return insets;
   }

   public static final InsetsSpec safeDrawing(InsetsSpec.Companion companion, UiComposer composer, int changed) {
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventStart(-49441252, changed, -1, "androidx.compose.foundation.layout.<get-safeDrawing> (WindowInsets.android.kt:208)");
      }

      // Unlike the other getters, safeDrawing is already typed as InsetsSpec.
      InsetsSpec insets = SystemInsets.Companion.current(composer, 6).safeDrawing();
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventEnd();
      }

      return insets;
   }

   public static final InsetsSpec displayCutout(InsetsSpec.Companion companion, UiComposer composer, int changed) {
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventStart(1324817724, changed, -1, "androidx.compose.foundation.layout.<get-displayCutout> (WindowInsets.android.kt:145)");
      }

      InsetsSource insets = SystemInsets.Companion.current(composer, 6).displayCutout();
      if (ReporterKt.isTraceInProgress()) {
         ReporterKt.traceEventEnd();
      }

      return insets;
   }

   public static final InsetsHolder createInsetsHolder(final EdgeInsets insets, String name) {
      // The name is stored alongside the converted insets.
      return new InsetsHolder(toLayoutInsets(insets), name);
   }

   public static final LayoutInsets toLayoutInsets(EdgeInsets insets) {
      // Field order matters: the constructor takes left, top, right, bottom.
      return new LayoutInsets(insets.left, insets.top, insets.right, insets.bottom);
   }
}

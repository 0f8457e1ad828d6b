/*
 * Builds window metrics values for a context or an activity by passing the request, together with
 * this object's provider, to the shared AdaptiveFactory instance. At construction it also records
 * a fixed list of eight inset type ids, from status bars through display cutout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public final class MetricsCalculatorImpl implements MetricsCalculator {
   public final MetricsProvider provider;
   public final ArrayList keys;

   public MetricsCalculatorImpl(MetricsProvider provider) {
      super();
      this.provider = provider;
      this.keys = ListFactory.arrayListOf(new Integer[]{InsetTypes.Companion.statusBars(), InsetTypes.Companion.navigationBars(), InsetTypes.Companion.captionBar(), InsetTypes.Companion.ime(), InsetTypes.Companion.systemGestures(), InsetTypes.Companion.mandatorySystemGestures(), InsetTypes.Companion.tappableElement(), InsetTypes.Companion.displayCutout()});
   }

   @Override
   public WindowMetricsValue createForContext(Context context) {
      // The factory instance is fetched on each call, but the same provider is passed every time,
      // so both methods use one provider for this object's lifetime.
      return AdaptiveFactory.Companion.getInstance().createForContext(context, this.provider);
   }

   public WindowMetricsValue createForActivity(Activity context) {
      return AdaptiveFactory.Companion.getInstance().createForActivity(context, this.provider);
   }

   // Falls back to the default provider when bit 1 of mask is set.
   public MetricsCalculatorImpl(MetricsProvider provider, int mask, ConstructorMarker marker) {
      // With mask 0 the given provider is kept as passed.
      this((mask & 1) != 0 ? MetricsProvider.Companion.getDefault() : provider);
   }
}

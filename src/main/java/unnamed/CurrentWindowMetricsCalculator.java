/*
 * Supplies the bounds and density of the current window. For a UI context the WindowManager comes
 * from that context, otherwise from the application context, and both values are read from its
 * current window metrics. Activities are handed to the legacy calculator, and adaptiveInfo is not
 * used here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.util.Objects;

public final class CurrentWindowMetricsCalculator implements AdaptiveFactory {
   public static final CurrentWindowMetricsCalculator INSTANCE = new CurrentWindowMetricsCalculator();

   @Override
   public WindowMetricsInfo createForContext(Context context, AdaptiveInfo adaptiveInfo) {
	  WindowManager windowManager;
	  	  
		if (context.isUiContext()) {
			windowManager = context.getSystemService(WindowManager.class);
		} else {
			windowManager = context.getApplicationContext().getSystemService(WindowManager.class);
		}
	  
      return new WindowMetricsInfo(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()),
            windowManager.getCurrentWindowMetrics().getDensity());
   }

   @Override
   public WindowMetricsInfo createForActivity(Activity activity, AdaptiveInfo adaptiveInfo) {
      return LegacyWindowMetricsCalculator.INSTANCE.createForActivity(activity, adaptiveInfo);
   }
}

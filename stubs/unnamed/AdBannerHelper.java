// Stand-in for the AdMob banner helper (play-services-ads is not served): no ad is loaded, the banner container stays hidden.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    public static void initialize(Context context, String packageName) {
    }

    public static void show(Activity activity, View container) {
        hide(container);
    }

    public static void showBanner(Activity activity, View container) {
        hide(container);
    }

    public static void loadBanner(Activity activity, View container) {
        hide(container);
    }

    public static void hide(View container) {
        container.setVisibility(View.GONE);
    }

    public static void hideBanner(View container) {
        hide(container);
    }
}

// Stand-in for the Firebase app start-up (firebase is not served by the registry): nothing to start.
package unnamed;

import android.content.Context;

public final class ApplicationSetup {
    private ApplicationSetup() {
    }

    public static void init(Context context) {
    }
}

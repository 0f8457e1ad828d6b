/*
 * Reads transport and capability ids from a NetworkRequest. On SDK 31 and above it uses the
 * platform helper; below that it probes a fixed list of candidate ids one by one. A fixed default
 * id array is also exposed.
 */
package unnamed;

import android.net.NetworkRequest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

public abstract class NetworkCapabilityIds {
    /**
     * Returned as is by getDefaultIds, so any caller writing into it changes it for every other
     * caller.
     */
    public static final int[] DEFAULT_IDS = new int[]{13, 15, 14};

    public static final int[] getTransportIds(NetworkRequest request) {
        if (Build.VERSION.SDK_INT >= 31) {
            return NetworkCapabilitiesApi31.INSTANCE.getTransportTypes(request);
        }

        // Each candidate is tested on its own. Matches keep this array's order, not numeric order,
        // and none gives an empty array.
        int[] transports = new int[]{2, 0, 3, 6, 10, 9, 8, 4, 1, 5};
        Collection ids = new ArrayList();

        for (int index = 0; index < 10; ++index) {
            int transport = transports[index];
            if (NetworkCapabilityChecker.INSTANCE.hasTransport(request, transport)) {
                ids.add(transport);
            }
        }

        return CollectionUtils.toIntArray((Collection) ids);
    }

    public static final int[] getCapabilityIds(NetworkRequest request) {
        if (Build.VERSION.SDK_INT >= 31) {
            return NetworkCapabilitiesApi31.INSTANCE.getCapabilities(request);
        }

        // Same probing as for transports, over 30 candidate capability ids, with results kept in
        // this array's order.
        int[] capabilities = new int[]{17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35,
                34, 8, 1, 25, 14, 16, 6, 9};
        Collection ids = new ArrayList();

        for (int index = 0; index < 30; ++index) {
            int capability = capabilities[index];
            if (NetworkCapabilityChecker.INSTANCE.hasCapability(request, capability)) {
                ids.add(capability);
            }
        }

        return CollectionUtils.toIntArray((Collection) ids);
    }

    public static final int[] getDefaultIds() {
        return DEFAULT_IDS;
    }
}

package app.drivesync;

import android.content.Context;

import ee.j_2;

import k4.g_2;

import xd.f0_2;
import xd.o0_2;
import xd.t_2;

/**
 * Exposes getDataStore through one static delegate that is created once when the class loads.
 */
public abstract class DriveSyncDataStore {

    /**
     * The signature string matches getDataStore(Context) and must change with it if that method is
     * renamed or retyped.
     */
    static final j_2[] delegatedProperties = new j_2[] {
            o0_2.g(
                    new f0_2(
                            DriveSyncDataStore.class,
                            "dataStore",
                            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                            1
                    )
            )
    };

    private static final ae.a_2 dataStoreDelegate =
            n4.a_2.b(
                    "drive_sync_times",
                    null,
                    null,
                    null,
                    14,
                    null
            );

    public static final g_2 getDataStore(Context context) {
        t_2.g(context, "<this>");

        // Index 0 is the only entry in delegatedProperties.
        return (g_2) dataStoreDelegate
                .a(context, delegatedProperties[0]);
    }
}

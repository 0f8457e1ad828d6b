/*
 * Exposes one preferences DataStore named "drive_sync_times", attached to a Context through
 * AndroidX's preferencesDataStore delegate. getDataStore asks the delegate for its value, passing
 * the KProperty held in delegatedProperties. The delegate is created once, in this class's static
 * initializer, so every caller of getDataStore goes through the same delegate.
 */
package app.drivesync;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class DriveSyncDataStore {

    /**
     * The delegate's getValue needs a property reference. This single entry describes the
     * dataStore property read through getDataStore, and index 0 below depends on it.
     */
    static final KProperty[] delegatedProperties = new KProperty[] {
            Reflection.property1(
                    new PropertyReference1Impl(
                            DriveSyncDataStore.class,
                            "dataStore",
                            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                            1
                    )
            )
    };

    /**
     * The arguments are: the file name, no corruption handler (null), a migration producer that
     * returns an empty list so no migrations run, and a scope on Dispatchers.IO with a
     * SupervisorJob, so one failed child job does not cancel the scope.
     */
    private static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate =
            PreferenceDataStoreDelegateKt.preferencesDataStore(
                    "drive_sync_times",
                    null,
                    context -> Collections.emptyList(),
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)))
            );

    public static final DataStore<Preferences> getDataStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");

        // Calls with different Context objects still reach the delegate held in the static field,
        // not a separate store per call.
        return dataStoreDelegate
                .getValue(context, delegatedProperties[0]);
    }
}

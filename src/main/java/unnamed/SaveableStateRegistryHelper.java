/*
 * Ties a restorable value cache to an om7 state registry under a key taken from the view.
 * createRegistryFromView picks the key, and createRegistry restores any saved Bundle into the
 * cache. It then registers a provider that turns the cache back into a Bundle and returns the
 * cache as ni2 with an unregister callback. canSave filters the values the cache accepts, and
 * mapToBundle and bundleToMap keep the map in a ParcelableMapHolder under one fixed Bundle key.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.ParcelableMapHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public abstract class SaveableStateRegistryHelper {

    public static Bundle toBundle(yl7 cache) {
        return mapToBundle(cache.e());
    }

    public static boolean canBeSaved(Object obj) {
        return canSave(obj);
    }

    public static xu9 unregisterIfNeeded(boolean z, om7 stateRegistry, String str) {
        if (z) {
            stateRegistry.e(str);
        }
        return xu9.a;
    }

    public static final ni2 createRegistryFromView(View view, tm7 registryOwner) {
        ViewParent parent = view.getParent();
        // A view with no parent throws here. The key is the parent's nz6.J tag when that is a
        // String, else its id, so id 42 gives "42".
        parent.getClass();
        View view2 = (View) parent;
        Object tag = view2.getTag(nz6.J);
        String str = tag instanceof String ? (String) tag : null;
        if (str == null) {
            str = String.valueOf(view2.getId());
        }
        return createRegistry(str, registryOwner);
    }

    public static final ni2 createRegistry(String str, tm7 registryOwner) {
        // For example, key "42" becomes "SaveableStateRegistry:42", which is used for restore,
        // lookup and registration alike.
        String str2 = "SaveableStateRegistry:" + str;
        om7 stateRegistry = registryOwner.v();
        Bundle bundleRestore = stateRegistry.a(str2);
        final yl7 cacheRestoreCache = bm7.b(bundleRestore != null ? bundleToMap(bundleRestore) : null, SaveableStateRegistryHelper::canBeSaved);
        om7.b entry = stateRegistry.b(str2);
        boolean z = false;
        // A provider is registered only when stateRegistry.b finds no entry. An
        // IllegalArgumentException from c leaves registered false, so the callback never
        // unregisters a key this call did not register.
        if (entry == null) {
            try {
                stateRegistry.c(str2, () -> toBundle(cacheRestoreCache));
                z = true;
            } catch (IllegalArgumentException unused) {
            }
        }
        final boolean registered = z;
        final om7 stateRegistry2 = stateRegistry;
        final String str3 = str2;
        return new ni2(cacheRestoreCache, () -> unregisterIfNeeded(registered, stateRegistry2, str3));
    }

    public static final boolean canSave(Object obj) {
        if (obj instanceof kg8) {
            kg8 valueHolder = (kg8) obj;
            lg8 policy = valueHolder.q();
            // A kg8 holder counts only with one of these three ng8 policies and a value that is
            // null or itself savable; any other policy returns false.
            if (policy == ng8.k() || policy == ng8.o() || policy == ng8.l()) {
                Object value = valueHolder.getValue();
                return value == null || canSave(value);
            }
            return false;
        }
        // ig3 objects that are also Serializable are refused before the Serializable check below
        // could accept them.
        if ((obj instanceof ig3) && (obj instanceof Serializable)) {
            return false;
        }
        return (obj instanceof Parcelable) || (obj instanceof Serializable) || (obj instanceof Binder) || (obj instanceof Size) || (obj instanceof SizeF) || (obj instanceof SparseArray);
    }

    public static final Bundle mapToBundle(Map map) {
        ma6[] entryPairArr;
        Map entries = e05.h();
        if (entries.isEmpty()) {
            entryPairArr = new ma6[0];
        } else {
            ArrayList arrayList = new ArrayList(entries.size());
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                arrayList.add(rq9.a((String) entry.getKey(), entry.getValue()));
            }
            entryPairArr = (ma6[]) arrayList.toArray(new ma6[0]);
        }
        Bundle bundle = ku0.a(Arrays.copyOf(entryPairArr, entryPairArr.length));
        // The map argument is stored whole in a ParcelableMapHolder under the key that bundleToMap
        // reads back.
        wm7.l(wm7.a(bundle), "androidx.compose.ui.platform.DisposableSaveableStateRegistry", new ParcelableMapHolder(map));
        return bundle;
    }

    public static final Map bundleToMap(Bundle bundle) {
        Map mapA;
        ParcelableMapHolder parcelableMapHolder = (ParcelableMapHolder) km7.o(km7.a(bundle), "androidx.compose.ui.platform.DisposableSaveableStateRegistry", r57.b(ParcelableMapHolder.class));
        // A missing holder, or one whose a() is null, yields e05.h() instead of null.
        if (parcelableMapHolder == null || (mapA = parcelableMapHolder.a()) == null) {
            return e05.h();
        }
        return mapA;
    }
}

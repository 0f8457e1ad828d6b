/*
 * Runnable that passes a stored Bundle to the service obtained through the m instance's field, and
 * does nothing when that lookup yields null.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.play.core.hsdp.service.m;

public final class HpoaShowRunnable implements Runnable {
    public final m service;
    public final Bundle bundle;

    public HpoaShowRunnable(m service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Bundle bundle_ = bundle;
        try {
            jva hpoaService = (jva) service.a.zzb();
            if (hpoaService == null) {
                return;
            }
            hpoaService.H(bundle_);
        } catch (RemoteException e) {
            Log.e("HpoaClientImpl", "Failed to call hpoaService.show", e);
        }
    }
}

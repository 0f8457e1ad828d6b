/*
 * Wraps an AppMeasurementSdk behind AnalyticsApi as one process-wide instance, checks events
 * before passing them on, and keeps at most one listener dispatcher per origin. getInstance builds
 * the instance once under a class lock. logEvent checks origin and event with EventValidator
 * before handing them to the SDK. setListener records a dispatcher in the shared concurrent map,
 * and hasListener reads that map.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsWrapper implements AnalyticsApi {

   /**
    * Volatile so that the double-checked locking in getInstance hands other threads a fully built
    * wrapper.
    */
   public static volatile AnalyticsApi instance;
   public final AppMeasurementSdk sdk;
   /**
    * Maps an origin to its dispatcher; only setListener writes it and hasListener reads it.
    */
   public final Map listeners;

   public AnalyticsWrapper(AppMeasurementSdk sdk) {
      Preconditions.checkNotNull(sdk);
      this.sdk = sdk;
      this.listeners = new ConcurrentHashMap();
   }

   public static AnalyticsApi getInstance(AppInstance firebaseApp, Context context, EventListener notifier) {
      Preconditions.checkNotNull(firebaseApp);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(notifier);
      Context applicationContext = context.getApplicationContext();
      Preconditions.checkNotNull(applicationContext);
      // The second null check inside the lock stops two racing callers from both building an
      // instance; later calls return the first instance and their arguments have no effect.
      if (instance == null) {
         synchronized (AnalyticsWrapper.class) {
            if (instance == null) {
               Bundle bundle = new Bundle(1);
               // Only the primary app passes its data-collection default to the SDK; for any other
               // app the bundle stays empty.
               if (firebaseApp.isPrimary()) {
                  notifier.subscribe(DataCollectionEvent.class, Runnable::run, event -> {
                     throw null;
                  });
                  bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
               }

               instance = new AnalyticsWrapper(zzez.s(context, bundle).t());
            }
         }
      }

      return instance;
   }

   public final boolean hasListener(String origin) {
      // An empty origin never counts as having a listener, and a null origin throws here.
      if (origin.isEmpty()) {
         return false;
      } else {
         Map listenerMap = this.listeners;
         if (listenerMap.containsKey(origin)) {
            if (listenerMap.get(origin) != null) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      }
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      // A null bundle is replaced so that the validators and the _r tag always have a bundle to
      // work with.
      if (params == null) {
         params = new Bundle();
      }

      if (EventValidator.isValidOrigin(origin) && EventValidator.isValidEvent(name, params) && EventValidator.isValidEventForOrigin(origin, name, params)) {
         // For origin clx and event _ae, _r is set to 1 inside the caller's own bundle before
         // logging.
         if ("clx".equals(origin) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
         }

         this.sdk.logEvent(origin, name, params);
      }
   }

   @Override
   public AnalyticsApi.ListenerHandle setListener(String origin, AnalyticsApi.Listener listener) {
      Preconditions.checkNotNull(listener);
      // Returns null for an invalid origin, for an origin that already has a dispatcher, and for
      // any origin other than fiam or clx.
      if (EventValidator.isValidOrigin(origin) && !this.hasListener(origin)) {
         AppMeasurementSdk measurementSdk = this.sdk;
         Object dispatcher;
         if ("fiam".equals(origin)) {
            dispatcher = new InAppMessagingDispatcher(measurementSdk, listener);
         } else if ("clx".equals(origin)) {
            dispatcher = new EventDispatcher(measurementSdk, listener);
         } else {
            dispatcher = null;
         }

         if (dispatcher != null) {
            this.listeners.put(origin, dispatcher);
            // The returned handle is empty and keeps no link back to the map entry.
            return new AnalyticsApi.ListenerHandle() {
            };
         }
      }

      return null;
   }
}

package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One instance per process through Companion.getInstance; the consent info comes from the context.
 */
public final class ConsentManager {
    public static final Companion Companion = new Companion(null);

    public final ConsentInfo consentInfo;

    public static volatile ConsentManager instance = null;

    public ConsentManager(final Context context) {
        this.consentInfo = ConsentPlatform.getConsentInformation(context);
    }

    public ConsentManager(final Context context, final ConstructorMarker marker) {
        this(context);
    }

    public interface ConsentCallback {
        void onResult(final ConsentError error);
    }

    public final void gatherConsent(final Activity activity, final ConsentCallback callback) {
        final ConsentRequestConfig params = new ConsentRequestConfig.Builder()
                .setDebugConfig(new ConsentDebugConfig.Builder(activity).build())
                .build();
        // The form loads only after a successful info update. The callback gets either the update
        // error or the form's result.
        this.consentInfo.requestConsentInfoUpdate(activity, params, () -> requestConsent(activity, callback),
                error -> notifyCallback(callback, error));
    }

    public static void notifyCallback(final ConsentCallback callback, final ConsentError error) {
        callback.onResult(error);
    }

    public static void requestConsent(final Activity activity, final ConsentCallback callback) {
        ConsentPlatform.loadAndShowConsentForm(activity, consentError -> {
            notifyCallback(callback, consentError);
        });
    }

    public final static class Companion {
        public Companion() { }

        public ConsentManager getInstance(final Context context) {
            // Double-checked locking. Because instance is volatile, threads skipping the lock see
            // a fully built object. Only the first caller's context is used; later contexts are
            // ignored.
            ConsentManager value = instance;
            if (value != null)
                return value;
            synchronized (this) {
                value = instance;
                if (null == value) {
                    instance = new ConsentManager(context);
                    value = instance;
                }
                return value;
            }
        }

        public Companion(final ConstructorMarker constructorMarker) {
            this();
        }
    }
}

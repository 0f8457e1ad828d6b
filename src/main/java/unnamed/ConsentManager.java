/*
 * Wraps the User Messaging Platform consent flow behind one process-wide instance. gatherConsent
 * first asks the library to refresh the consent information, and only when that succeeds does it
 * load and show the consent form if one is required. Either path ends by handing a FormError to
 * the caller's ConsentCallback. The Companion creates the single instance lazily and returns the
 * same object afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConsentManager {
    public static final Companion Companion = new Companion(null);

    /**
     * Obtained once from the library for the context given at construction; gatherConsent updates
     * it.
     */
    public final ConsentInformation consentInfo;

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built object published by
     * another thread.
     */
    public static volatile ConsentManager instance = null;

    public ConsentManager(final Context context) {
        this.consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Only delegates to the plain constructor; the marker argument is ignored.
     */
    public ConsentManager(final Context context, final DefaultConstructorMarker marker) {
        this(context);
    }

    public interface ConsentCallback {
        void onResult(final FormError error);
    }

    /**
     * The success listener goes on to the form, while a failed update sends its error straight to
     * the callback, so the form is never shown after a failed update.
     */
    public final void gatherConsent(final Activity activity, final ConsentCallback callback) {
        final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).build())
                .build();
        this.consentInfo.requestConsentInfoUpdate(activity, params, () -> requestConsent(activity, callback),
                error -> notifyCallback(callback, error));
    }

    public static void notifyCallback(final ConsentCallback callback, final FormError error) {
        callback.onResult(error);
    }

    public static void requestConsent(final Activity activity, final ConsentCallback callback) {
        // The library decides whether a form is needed; the result its listener receives, error or
        // not, is passed through unchanged.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentError -> {
            notifyCallback(callback, consentError);
        });
    }

    public final static class Companion {
        public Companion() { }

        /**
         * Double-checked locking: the fast path returns an existing instance without locking, and
         * inside the lock the field is read again, so two threads racing past the first check
         * still build only one manager. The context from the first call is the one kept; contexts
         * passed later are ignored.
         */
        public ConsentManager getInstance(final Context context) {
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

        public Companion(final DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

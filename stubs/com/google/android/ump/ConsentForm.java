// Stand-in for Google's User Messaging Platform (consent; not served by the registry): the consent form's callback.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

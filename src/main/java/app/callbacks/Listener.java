/*
 * A final ad consent subscriber that declares no members of its own.
 */
package app.callbacks;

import ads.AdConsentManager;

public final class Listener implements AdConsentManager.Subscriber {

}

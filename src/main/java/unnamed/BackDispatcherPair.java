/*
 * Routes a back event to one of two dispatchers, preferring the navigation dispatcher and falling
 * back to the back-pressed dispatcher. Dispatch and cancel check the final fields in the same
 * order, so a cancel reaches the same side the event was dispatched to. The constructor only logs
 * when both are null. In that case each method later ends in ErrorUtils.fail.
 */
package unnamed;

public final class BackDispatcherPair {
    public final NavEventDispatcher navigationDispatcher;
    public final BackPressDispatcher onBackPressedDispatcher;

    public final void dispatchBackEvent(BackEventPair backEvent) {
        NavEventDispatcher navigationEventDispatcher = this.navigationDispatcher;
        if (navigationEventDispatcher != null) {
            // Only the navigation half of the pair is used here; the back-pressed half is ignored
            // whenever a navigation dispatcher exists.
            NavEventDispatcher.dispatchWithDefaults(navigationEventDispatcher, backEvent.getNavigationPart(), 0, 2, null);
        } else {
            BackPressDispatcher onOnBackPressedDispatcher = this.onBackPressedDispatcher;
            if (onOnBackPressedDispatcher != null) {
                onOnBackPressedDispatcher.dispatch(backEvent.getBackPressedPart());
            } else {
                ErrorUtils.fail("Unreachable");
            }
        }

    }

    /**
     * Uses the same precedence as dispatchBackEvent, so the half that is cancelled matches the
     * half that was dispatched.
     */
    public final void cancelBackEvent(BackEventPair backEvent) {
        if (this.navigationDispatcher != null) {
            backEvent.getNavigationPart().cancel();
        } else if (this.onBackPressedDispatcher != null) {
            backEvent.getBackPressedPart().cancel();
        } else {
            ErrorUtils.fail("Unreachable");
        }

    }

    public BackDispatcherPair(NavEventDispatcher navigationDispatcher, BackPressDispatcher onBackPressedDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.onBackPressedDispatcher = onBackPressedDispatcher;
        // Picks the first non-null dispatcher only to check that at least one was given; nothing
        // is thrown here.
        Object dispatcher = this.navigationDispatcher;
        if (dispatcher == null) {
            dispatcher = this.onBackPressedDispatcher;
        }

        if (dispatcher == null) {
            DebugLog.error("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
        }

    }
}

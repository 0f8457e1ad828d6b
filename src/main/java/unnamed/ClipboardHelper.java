/*
 * Singleton helper whose clear method empties the primary clip of a given ClipboardManager.
 */
package unnamed;

import android.content.ClipboardManager;

public final class ClipboardHelper
{
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();
    
    public static final void clear(final ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }
}

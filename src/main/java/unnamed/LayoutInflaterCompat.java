/*
 * Installs a LayoutInflater.Factory2 by calling setFactory2 on the inflater directly.
 */
package unnamed;

import android.view.LayoutInflater;

public abstract class LayoutInflaterCompat {
    public static void setFactory(final LayoutInflater inflater, final LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }
}

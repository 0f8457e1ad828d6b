/*
 * Declares one method that produces an androidx.fragment.app.g for a given ViewGroup container.
 */
package unnamed;

import android.view.ViewGroup;

public interface FragmentFactory {
   androidx.fragment.app.g create(ViewGroup container);
}

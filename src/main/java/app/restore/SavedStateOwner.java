/*
 * A LifecycleOwner that also supplies a SavedStateRegistry.
 */
package app.restore;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getRegistry();
}

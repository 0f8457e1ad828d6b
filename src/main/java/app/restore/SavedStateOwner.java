package app.restore;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner that also exposes the registry its state is saved into.
 */
public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getRegistry();
}

/*
 * Keeps the androidx.lifecycle q passed to the constructor inside a c8a subclass and returns the
 * same instance from getLiveData.
 */
package unnamed;

import androidx.lifecycle.q;

public final class LiveDataViewModel extends c8a {
    public final q liveData;

    public LiveDataViewModel(q liveData) {
        super();
        this.liveData = liveData;
    }

    public final q getLiveData() {
        return this.liveData;
    }
}

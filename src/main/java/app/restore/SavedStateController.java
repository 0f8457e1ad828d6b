/*
 * Connects a SavedStateOwner's lifecycle to a fresh SavedStateRegistry so that state can be
 * restored from and saved into a Bundle. Instances come from Factory.create or the static create.
 * performAttach must run while the owner is still INITIALIZED: it registers a RestartObserver and
 * attaches the registry to the lifecycle. performRestore attaches first if that has not happened
 * yet, then restores only before the owner reaches STARTED; saveState writes the registry into the
 * caller's bundle.
 */
package app.restore;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController {
    public static final Factory factory = new Factory(null);
    /**
     * Set by performAttach; performRestore checks it, so a controller restored without an explicit
     * attach still attaches first.
     */
    private boolean restored;
    private final SavedStateOwner owner;
    private final SavedStateRegistry registry;

    public SavedStateController(SavedStateOwner owner, DefaultConstructorMarker $constructor_marker) {
        this(owner);
    }

    public static final SavedStateController create(SavedStateOwner savedStateOwner) {
        return factory.create(savedStateOwner);
    }

    private SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.registry = new SavedStateRegistry();
    }

    public final SavedStateRegistry getRegistry() {
        return this.registry;
    }

    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new RestartObserver(this.owner));
        this.registry.attach(lifecycle);
        this.restored = true;
    }

    public final void performRestore(Bundle savedState) {
        if (!this.restored) {
            performAttach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Example: an owner in CREATED restores normally, while one in STARTED or RESUMED makes
        // this throw.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.registry.restore(savedState);
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString());
    }

    public final void saveState(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.save(outBundle);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final SavedStateController create(SavedStateOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }
}

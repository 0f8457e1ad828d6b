package app.restore;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public abstract class SavedStateOwners {
    /**
     * Tags this view so that findOwner on it or any descendant returns this owner.
     */
    public static final void setOwner(View view, SavedStateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ResourceIds.viewTreeOwnerTagId, owner);
    }

    // Walks up the view parents and returns the first owner found in a view tag.
    public static final SavedStateOwner findOwner(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Starts with the view itself, so the nearest tagged ancestor wins. Returns null when no
        // view up to the root holds an owner.
        return (SavedStateOwner) SequencesKt.firstOrNull(SequencesKt.mapNotNull(SequencesKt.generateSequence(view, ParentFinder.INSTANCE), OwnerTagFinder.INSTANCE));
    }
}

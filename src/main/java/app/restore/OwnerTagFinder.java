/*
 * One-argument function that reads a view's tag under ResourceIds.viewTreeOwnerTagId and returns
 * it when it is a SavedStateOwner, otherwise null, so mapNotNull in SavedStateOwners.findOwner
 * skips views without an owner.
 */
package app.restore;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OwnerTagFinder extends Lambda implements Function1<View, SavedStateOwner> {
    public static final OwnerTagFinder INSTANCE = new OwnerTagFinder();

    @Override
    public SavedStateOwner invoke(View view) {
        return findOwnerTag(view);
    }

    OwnerTagFinder() {
        super(1);
    }

    public final SavedStateOwner findOwnerTag(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(ResourceIds.viewTreeOwnerTagId);
        if (tag instanceof SavedStateOwner) {
            return (SavedStateOwner) tag;
        }
        return null;
    }
}

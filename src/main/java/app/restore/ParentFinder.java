/*
 * One-argument function that returns a view's parent only when that parent is itself a View; the
 * null it otherwise returns ends the generateSequence walk in SavedStateOwners.findOwner.
 */
package app.restore;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParentFinder extends Lambda implements Function1<View, View> {
    public static final ParentFinder INSTANCE = new ParentFinder();

    @Override
    public View invoke(View view) {
        return findParent(view);
    }

    ParentFinder() {
        super(1);
    }

    public final View findParent(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }
}

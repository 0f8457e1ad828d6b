package app.core;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewUtils {

    public static final void hide(View adViewContainer) {
        Intrinsics.checkNotNullParameter(adViewContainer, "adViewContainer");
        // GONE, so the view also stops taking layout space.
        adViewContainer.setVisibility(View.GONE);
    }

    public static final void showMessage(Context context, String message) {}
}

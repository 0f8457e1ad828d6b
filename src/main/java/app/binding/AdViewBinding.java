/*
 * Wraps a view that must itself be a FrameLayout. Nothing is looked up, so root and adView are the
 * same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class AdViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout adView;

  private AdViewBinding(@NonNull FrameLayout root, @NonNull FrameLayout adView) {
    this.root = root;
    this.adView = adView;
  }

  @NonNull
  public static AdViewBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard, and it throws before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root throws ClassCastException here.
    FrameLayout adView = (FrameLayout) rootView;

    return new AdViewBinding(adView, adView);
  }
}

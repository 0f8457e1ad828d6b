/*
 * Inflates the concern_edit layout with no parent and wraps its LinearLayout root and the nested
 * ad banner binding. It fails fast when the adBanner child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

/**
 * Typed references into the concern_edit layout: a LinearLayout root and its ad banner container.
 */
public final class ConcernEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdViewBinding adBanner;

  private ConcernEditBinding(@NonNull LinearLayout rootView, @NonNull AdViewBinding adBanner) {
    this.rootView = rootView;
    this.adBanner = adBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConcernEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a container
    // itself.
    View root = inflater.inflate(R.layout.concern_edit, null, false);
    View adBanner = ViewBindings.findChildViewById(root, R.id.adBanner);
    // A missing banner throws a NullPointerException that carries the resource name of
    // R.id.adBanner.
    if (adBanner == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(R.id.adBanner)));
    }
    return new ConcernEditBinding((LinearLayout) root, AdViewBinding.bind(adBanner));
  }
}

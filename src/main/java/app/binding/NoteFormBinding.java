/*
 * Wraps an already inflated notes body. It requires an adView child and binds it through
 * AdViewBinding, and it casts the root to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

/**
 * Binding for the notes list body: a LinearLayout holding the ad container.
 */
public final class NoteFormBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AdViewBinding adView;

  private NoteFormBinding(@NonNull LinearLayout root, @NonNull AdViewBinding adView) {
    this.root = root;
    this.adView = adView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteFormBinding bind(@NonNull View rootView) {
    // The search covers children of rootView, not rootView itself.
    View adView = ViewBindings.findChildViewById(rootView, R.id.adView);
    if (adView == null) {
      // The resource name is looked up only on the failure path, so it is used just for the error
      // message.
      String missingId = rootView.getResources().getResourceName(R.id.adView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NoteFormBinding((LinearLayout) rootView, AdViewBinding.bind(adView));
  }
}

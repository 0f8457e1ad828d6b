/*
 * Binds a CardView that holds two TextViews and exposes the root again as container. bind looks up
 * youHaveDoneView, casts the root, then looks up youHaveView, and throws with the first missing
 * ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class YouHaveDoneBinding {
  private final CardView rootView;

  public final TextView youHaveDoneView;

  /**
   * Same object as rootView.
   */
  public final CardView container;

  public final TextView youHaveView;

  private YouHaveDoneBinding(CardView rootView, TextView youHaveDoneView, CardView container,
      TextView youHaveView) {
    this.rootView = rootView;
    this.youHaveDoneView = youHaveDoneView;
    this.container = container;
    this.youHaveView = youHaveView;
  }

  public static YouHaveDoneBinding bind(View view) {
    int id;
    id = R.id.youHaveDoneView;
    TextView youHaveDoneView = ViewBindings.findChildViewById(view, R.id.youHaveDoneView);
    if (youHaveDoneView != null) {
      // A root that is not a CardView throws ClassCastException here only if youHaveDoneView was
      // found. Otherwise the missing-ID error comes first.
      CardView container = (CardView) view;
      id = R.id.youHaveView;
      TextView youHaveView = ViewBindings.findChildViewById(view, R.id.youHaveView);
      if (youHaveView != null) {
        return new YouHaveDoneBinding((CardView) view, youHaveDoneView, container, youHaveView);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted priority block made of a text view, a clear control, an icon and
 * a layout. Each is found by ID and stored under a renamed field. bind returns a full binding or
 * throws on the first ID that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class PriorityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView priorityText;

  /**
   * The type is TextView, so the view with ID clearPriority must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView clearButton;

  @NonNull
  public final AppCompatImageView priorityIcon;

  @NonNull
  public final LinearLayout priorityLayout;

  private PriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionPriorityView, @NonNull TextView clearPriority,
      @NonNull AppCompatImageView priorityImage, @NonNull LinearLayout priorityLayout) {
    // The IDs map to fields as follows: actionPriorityView to priorityText, clearPriority to
    // clearButton and priorityImage to priorityIcon. priorityLayout keeps its name.
    this.rootView = rootView;
    this.priorityText = actionPriorityView;
    this.clearButton = clearPriority;
    this.priorityIcon = priorityImage;
    this.priorityLayout = priorityLayout;
  }

  @NonNull
  public static PriorityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ActionItemBinding also looks up actionPriorityView. Each lookup searches only under its
      // own rootView, so the two never return each other's view.
      id = R.id.actionPriorityView;
      TextView actionPriorityView = ViewBindings.findChildViewById(rootView, id);
      if (actionPriorityView == null) {
        break missingId;
      }

      id = R.id.clearPriority;
      TextView clearPriority = ViewBindings.findChildViewById(rootView, id);
      if (clearPriority == null) {
        break missingId;
      }

      id = R.id.priorityImage;
      AppCompatImageView priorityImage = ViewBindings.findChildViewById(rootView, id);
      if (priorityImage == null) {
        break missingId;
      }

      id = R.id.priorityLayout;
      LinearLayout priorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (priorityLayout == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeed, and the root must be a
      // ConstraintLayout for the cast to pass.
      return new PriorityBinding((ConstraintLayout) rootView, actionPriorityView, clearPriority,
          priorityImage, priorityLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

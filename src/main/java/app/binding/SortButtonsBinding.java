/*
 * Binds an existing RadioGroup to its two RadioButtons, found under initialSort and reverseSort,
 * and exposes the group itself as group. The first id that cannot be found is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class SortButtonsBinding {
  @NonNull
  private final RadioGroup root;

  @NonNull
  public final RadioButton initialSort;

  @NonNull
  public final RadioButton reverseSort;

  @NonNull
  public final RadioGroup group;

  private SortButtonsBinding(@NonNull RadioGroup root, @NonNull RadioButton initialSort,
      @NonNull RadioButton reverseSort, @NonNull RadioGroup group) {
    this.root = root;
    this.initialSort = initialSort;
    this.reverseSort = reverseSort;
    this.group = group;
  }

  @NonNull
  public static SortButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If initialSort is present but reverseSort is not, id holds R.id.reverseSort when the block
    // is left, and that name goes into the message.
    missingId: {
      id = R.id.initialSort;
      RadioButton initialSort = ViewBindings.findChildViewById(rootView, id);
      if (initialSort == null) {
        break missingId;
      }

      id = R.id.reverseSort;
      RadioButton reverseSort = ViewBindings.findChildViewById(rootView, id);
      if (reverseSort == null) {
        break missingId;
      }

      // group is rootView itself and is cast only after both buttons are found, so missing ids are
      // reported before a wrong root type.
      RadioGroup group = (RadioGroup) rootView;

      // The repeated cast cannot fail, because group was cast from the same view just above.
      return new SortButtonsBinding((RadioGroup) rootView, initialSort, reverseSort, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

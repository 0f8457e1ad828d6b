/*
 * Binds a LinearLayout header that contains one TextView with ID monthAndYear. bind returns the
 * binding, or throws a NullPointerException naming that ID when the view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class MonthHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthAndYear;

  private MonthHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView monthAndYear) {
    this.rootView = rootView;
    this.monthAndYear = monthAndYear;
  }

  @NonNull
  public static MonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monthAndYear;
      TextView monthAndYear = ViewBindings.findChildViewById(rootView, id);
      if (monthAndYear == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MonthHeaderBinding((LinearLayout) rootView, monthAndYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

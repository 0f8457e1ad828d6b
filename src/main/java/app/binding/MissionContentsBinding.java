/*
 * Binds a NestedScrollView that holds a LinearLayout and the mission EditText, and exposes the
 * scroll view a second time as container. bind checks both children before it builds the object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class MissionContentsBinding {
  private final NestedScrollView rootView;

  public final LinearLayout contentOne;

  public final EditText missionEdit;

  /**
   * Same object as the private rootView, because bind passes the cast view for both.
   */
  public final NestedScrollView container;

  private MissionContentsBinding(NestedScrollView rootView, LinearLayout contentOne,
      EditText missionEdit, NestedScrollView container) {
    this.rootView = rootView;
    this.contentOne = contentOne;
    this.missionEdit = missionEdit;
    this.container = container;
  }

  public static MissionContentsBinding bind(View view) {
    int id;
    id = R.id.missionContentOne;
    LinearLayout contentOne = ViewBindings.findChildViewById(view, R.id.missionContentOne);
    if (contentOne != null) {
      id = R.id.myMissionEdit;
      EditText myMissionEdit = ViewBindings.findChildViewById(view, R.id.myMissionEdit);
      if (myMissionEdit != null) {
        // The cast happens only after both children are found, so a wrong root type shows up as
        // ClassCastException rather than as a missing-ID error.
        NestedScrollView container = (NestedScrollView) view;
        return new MissionContentsBinding((NestedScrollView) view, contentOne, myMissionEdit, container);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the goal editing layout, whose root is a NestedScrollView. bind resolves the two edit
 * fields, the role text and its panel, and a nested progress block that ActionsProgressBinding
 * binds on its own. Every view is required, and the first ID not found is reported by name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.google.android.material.textfield.TextInputEditText;

public final class GoalEditBinding {
  private final NestedScrollView rootView;

  public final TextInputEditText goalEdit;

  public final EditText goalEnvisionEdit;

  /**
   * Built from the child with ID goalProgress; a view missing inside that child throws from
   * ActionsProgressBinding.bind with the inner ID before goalRole is looked up.
   */
  public final ActionsProgressBinding goalProgress;

  public final TextView goalRole;

  public final RelativeLayout goalRolePanel;

  private GoalEditBinding(NestedScrollView rootView, TextInputEditText goalEdit,
      EditText goalEnvisionEdit, ActionsProgressBinding goalProgress, TextView goalRole,
      RelativeLayout goalRolePanel) {
    this.rootView = rootView;
    this.goalEdit = goalEdit;
    this.goalEnvisionEdit = goalEnvisionEdit;
    this.goalProgress = goalProgress;
    this.goalRole = goalRole;
    this.goalRolePanel = goalRolePanel;
  }

  /**
   * rootView must be the scroll view itself, because lookups search only its descendants and the
   * cast to NestedScrollView happens after all five views are found.
   */
  public static GoalEditBinding bind(View rootView) {
    int id;
    // A break leaves id at the failing ID; for example, a missing goalEnvisionEdit is reported
    // even if goalRole is also missing, because goalEnvisionEdit is checked first.
    missingId: {
      id = R.id.goalEdit;
      TextInputEditText goalEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (goalEdit == null) {
        break missingId;
      }

      id = R.id.goalEnvisionEdit;
      EditText goalEnvisionEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (goalEnvisionEdit == null) {
        break missingId;
      }

      id = R.id.goalProgress;
      View goalProgress = ViewBindings.findChildViewById(rootView, id);
      if (goalProgress == null) {
        break missingId;
      }
      ActionsProgressBinding goalProgressBinding = ActionsProgressBinding.bind(goalProgress);

      id = R.id.goalRole;
      TextView goalRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goalRole == null) {
        break missingId;
      }

      id = R.id.goalRolePanel;
      RelativeLayout goalRolePanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (goalRolePanel == null) {
        break missingId;
      }

      return new GoalEditBinding((NestedScrollView) rootView, goalEdit, goalEnvisionEdit,
          goalProgressBinding, goalRole, goalRolePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

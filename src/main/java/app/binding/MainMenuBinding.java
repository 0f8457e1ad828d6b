/*
 * Binds a LinearLayout menu to its six CardView buttons, with one public field per card for
 * callers to attach behaviour to. bind walks the six IDs in a fixed order and returns only when
 * all are present. Otherwise it throws with the name of the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class MainMenuBinding {
  private final LinearLayout rootView;

  public final CardView firstThings;

  public final CardView mainNotes;

  public final CardView myInfluence;

  public final CardView myMission;

  public final CardView myRoles;

  public final CardView weekPlan;

  private MainMenuBinding(LinearLayout rootView, CardView firstThings, CardView mainNotes,
      CardView myInfluence, CardView myMission, CardView myRoles, CardView weekPlan) {
    this.rootView = rootView;
    this.firstThings = firstThings;
    this.mainNotes = mainNotes;
    this.myInfluence = myInfluence;
    this.myMission = myMission;
    this.myRoles = myRoles;
    this.weekPlan = weekPlan;
  }

  /**
   * The nesting means later assignments to id never run once a lookup fails. Example: with
   * mainNotesButton missing, id is still R.id.mainNotesButton when control falls through, even if
   * weekPlanButton is also absent.
   */
  public static MainMenuBinding bind(View view) {
    int id;
    id = R.id.firstThingsButton;
    CardView firstThings = ViewBindings.findChildViewById(view, R.id.firstThingsButton);
    if (firstThings != null) {
      id = R.id.mainNotesButton;
      CardView mainNotes = ViewBindings.findChildViewById(view, R.id.mainNotesButton);
      if (mainNotes != null) {
        id = R.id.myInfluenceButton;
        CardView myInfluence = ViewBindings.findChildViewById(view, R.id.myInfluenceButton);
        if (myInfluence != null) {
          id = R.id.myMissionButton;
          CardView myMission = ViewBindings.findChildViewById(view, R.id.myMissionButton);
          if (myMission != null) {
            id = R.id.myRolesButton;
            CardView myRoles = ViewBindings.findChildViewById(view, R.id.myRolesButton);
            if (myRoles != null) {
              id = R.id.weekPlanButton;
              CardView weekPlan = ViewBindings.findChildViewById(view, R.id.weekPlanButton);
              if (weekPlan != null) {
                // The root must be a LinearLayout. If it is not, this cast throws
                // ClassCastException even when all six cards exist.
                return new MainMenuBinding((LinearLayout) view, firstThings, mainNotes, myInfluence, myMission, myRoles, weekPlan);
              }
            }
          }
        }
      }
    }
    // getResourceName converts the integer ID into its package-qualified resource name for the
    // exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

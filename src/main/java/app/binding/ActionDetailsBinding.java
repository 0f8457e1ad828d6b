/*
 * Binds a LinearLayout holding four included sub-layouts and one plain LinearLayout. It builds
 * nested bindings for the detail panel, the ad view, the squares panel and the quick-add chooser.
 * FirstThingsBinding finds this layout under its drawer and calls bind here. Lookups run in field
 * order and stop at the first missing id. Each nested bind checks its own children, and any
 * exception from one passes straight through this method.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActionDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionItemBinding actionDetailsPanel;

  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final LinearLayout detailsHolder;

  @NonNull
  public final SquaresBinding ftfPanel;

  @NonNull
  public final SquareChooserBinding quickAddAction;

  private ActionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionItemBinding actionDetailsPanel, @NonNull AdViewBinding adView,
      @NonNull LinearLayout detailsHolder, @NonNull SquaresBinding ftfPanel,
      @NonNull SquareChooserBinding quickAddAction) {
    this.rootView = rootView;
    this.actionDetailsPanel = actionDetailsPanel;
    this.adView = adView;
    this.detailsHolder = detailsHolder;
    this.ftfPanel = ftfPanel;
    this.quickAddAction = quickAddAction;
  }

  @NonNull
  public static ActionDetailsBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The field actionDetailsPanel is found by id actionDetails, so an error message names
      // actionDetails, not the field.
      id = R.id.actionDetails;
      View actionDetailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionDetailsPanel == null) {
        break missingId;
      }
      ActionItemBinding binding_actionDetailsPanel = ActionItemBinding.bind(actionDetailsPanel);

      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      // detailsHolder is stored as the view itself rather than wrapped, and its id is
      // detailsHolderPanel; a view with that id but another class throws ClassCastException at
      // this assignment.
      id = R.id.detailsHolderPanel;
      LinearLayout detailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (detailsHolder == null) {
        break missingId;
      }

      id = R.id.ftfPanel;
      View ftfPanel = ViewBindings.findChildViewById(rootView, id);
      if (ftfPanel == null) {
        break missingId;
      }
      // The ftfPanel include becomes a SquaresBinding, which checks twenty-one views of its own
      // before returning.
      SquaresBinding binding_ftfPanel = SquaresBinding.bind(ftfPanel);

      id = R.id.quickAddAction;
      View quickAddAction = ViewBindings.findChildViewById(rootView, id);
      if (quickAddAction == null) {
        break missingId;
      }
      // Same quickAddAction id and chooser binding as GoalBinding uses, so both layouts must give
      // this include a LinearLayout root.
      SquareChooserBinding binding_quickAddAction = SquareChooserBinding.bind(quickAddAction);

      // The root is cast to LinearLayout and kept private, and this class offers no getter for it;
      // a wrong root type throws only after all five lookups succeed.
      return new ActionDetailsBinding((LinearLayout) rootView, binding_actionDetailsPanel,
          binding_adView, detailsHolder, binding_ftfPanel, binding_quickAddAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

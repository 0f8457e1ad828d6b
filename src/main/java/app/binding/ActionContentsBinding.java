/*
 * Binds a LinearLayout that holds three included panels and wraps each one in its own nested
 * binding. The root is exposed a second time as container. The panels are looked up in a fixed
 * order: details panel, item list, then name panel. Each panel is bound before the next is
 * searched, so the first absent one stops the process. There is no inflate and no getRootView, so
 * instances come only from bind on a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ActionContentsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionEditBinding details;

  @NonNull
  public final ChecklistBinding lists;

  @NonNull
  public final ActionNameBinding header;

  @NonNull
  public final LinearLayout container;

  /**
   * Parameter names follow the layout ids, while the fields use shorter names: details, lists,
   * header and container.
   */
  private ActionContentsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionEditBinding actionContentsDetailsPanel,
      @NonNull ChecklistBinding actionItems, @NonNull ActionNameBinding actionNamePanel,
      @NonNull LinearLayout actionContentsLayout) {
    this.rootView = rootView;
    this.details = actionContentsDetailsPanel;
    this.lists = actionItems;
    this.header = actionNamePanel;
    this.container = actionContentsLayout;
  }

  @NonNull
  public static ActionContentsBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.actionContentsDetailsPanel;
      View actionContentsDetailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionContentsDetailsPanel == null) {
        break missingId;
      }
      ActionEditBinding binding_actionContentsDetailsPanel = ActionEditBinding.bind(actionContentsDetailsPanel);

      // id is reassigned before each lookup so a failure reports exactly this child; with
      // actionItems absent, the message names id/actionItems, not the details panel that was
      // already bound.
      id = R.id.actionItems;
      View actionItems = ViewBindings.findChildViewById(rootView, id);
      if (actionItems == null) {
        break missingId;
      }
      ChecklistBinding binding_actionItems = ChecklistBinding.bind(actionItems);

      id = R.id.actionNamePanel;
      View actionNamePanel = ViewBindings.findChildViewById(rootView, id);
      if (actionNamePanel == null) {
        break missingId;
      }
      ActionNameBinding binding_actionNamePanel = ActionNameBinding.bind(actionNamePanel);

      // Same object as the root; a root of another type throws ClassCastException only after all
      // three panels have been found and bound.
      LinearLayout actionContentsLayout = (LinearLayout) rootView;

      return new ActionContentsBinding((LinearLayout) rootView, binding_actionContentsDetailsPanel,
          binding_actionItems, binding_actionNamePanel, actionContentsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

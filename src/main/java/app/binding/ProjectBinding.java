/*
 * Binds a RelativeLayout that holds an included input row and a RecyclerView of items. The input
 * row is bound through ChecklistAddBinding. Only bind is offered, so the view must already be
 * inflated. section is the same object as the root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ProjectBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChecklistAddBinding input;

  @NonNull
  public final RelativeLayout section;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter names follow the layout ids, while the fields are named input, section and
   * recyclerView.
   */
  private ProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull ChecklistAddBinding projectInputs, @NonNull RelativeLayout projectLayout,
      @NonNull RecyclerView projectItemsView) {
    this.rootView = rootView;
    this.input = projectInputs;
    this.section = projectLayout;
    this.recyclerView = projectItemsView;
  }

  @NonNull
  public static ProjectBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.projectInputs;
      View projectInputs = ViewBindings.findChildViewById(rootView, id);
      if (projectInputs == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly and names the nested id.
      ChecklistAddBinding binding_projectInputs = ChecklistAddBinding.bind(projectInputs);

      // Placed between the two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after projectInputs has been found and bound.
      RelativeLayout projectLayout = (RelativeLayout) rootView;

      id = R.id.projectItemsView;
      RecyclerView projectItemsView = ViewBindings.findChildViewById(rootView, id);
      if (projectItemsView == null) {
        break missingId;
      }

      return new ProjectBinding((RelativeLayout) rootView, binding_projectInputs, projectLayout,
          projectItemsView);
    }
    // The name comes from whichever of the two ids was set last, e.g. id/projectItemsView when the
    // list is the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

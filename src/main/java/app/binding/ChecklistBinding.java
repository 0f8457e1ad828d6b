/*
 * Builds a CardView layout's binding from two nested binding objects, one for the checklist items
 * and one for the project items, each made by handing the included layout's root to that type's
 * own bind. If either included root is absent, a NullPointerException names the missing ID.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class ChecklistBinding {
  private final CardView rootView;

  public final ChecklistItemsBinding checklist;

  /**
   * This is the root CardView itself, not a child, so it needs no lookup.
   */
  public final CardView listContainer;

  public final ProjectBinding subActions;

  private ChecklistBinding(CardView rootView, ChecklistItemsBinding checklistItems,
      CardView container, ProjectBinding projectItems) {
    this.rootView = rootView;
    this.checklist = checklistItems;
    this.listContainer = container;
    this.subActions = projectItems;
  }

  public static ChecklistBinding bind(View view) {
    int id;
    id = R.id.checklistItems;
    View checklistItems = ViewBindings.findChildViewById(view, R.id.checklistItems);
    if (checklistItems != null) {
      // ChecklistItemsBinding.bind resolves the included layout's own children before projectItems
      // is even looked up.
      ChecklistItemsBinding binding_checklistItems = ChecklistItemsBinding.bind(checklistItems);
      CardView container = (CardView) view;
      id = R.id.projectItems;
      View projectItems = ViewBindings.findChildViewById(view, R.id.projectItems);
      if (projectItems != null) {
        ProjectBinding binding_projectItems = ProjectBinding.bind(projectItems);
        // The root is cast here a second time, so rootView and listContainer end up as the same
        // object.
        return new ChecklistBinding((CardView) view, binding_checklistItems, container, binding_projectItems);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

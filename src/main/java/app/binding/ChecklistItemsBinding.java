/*
 * Finds the checklist section's child views by id, one after another, and wraps them in an
 * immutable holder together with the nested add card binding. bind stops at the first child it
 * cannot find and throws a NullPointerException naming that id. The root view itself becomes the
 * section field through a cast to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

/**
 * Binds the checklist section: the add card, the all-done box, the list, the sort button and the
 * progress. section is the LinearLayout root.
 */
public final class ChecklistItemsBinding {
  /**
   * Built by ChecklistAddBinding.bind from the checklistInput view, after every other lookup has
   * succeeded.
   */
  public final ChecklistAddBinding input;

  public final CheckBox allDoneCheckBox;

  public final RecyclerView recyclerView;

  public final ImageView sortButton;

  public final ProgressBar progressBar;

  public final TextView progressText;

  /**
   * The same view that was passed to bind, not a child found by id.
   */
  public final LinearLayout section;

  private ChecklistItemsBinding(ChecklistAddBinding input, CheckBox allDoneCheckBox,
      RecyclerView recyclerView, ImageView sortButton, ProgressBar progressBar,
      TextView progressText, LinearLayout section) {
    this.input = input;
    this.allDoneCheckBox = allDoneCheckBox;
    this.recyclerView = recyclerView;
    this.sortButton = sortButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.section = section;
  }

  public static ChecklistItemsBinding bind(View view) {
    // id is reassigned before each lookup so that the throw below reports the view that was
    // missing. For example, if the sort button is absent, id holds R.id.checklistSort when the
    // exception is built.
    int id = R.id.checklistInput;
    View input = ViewBindings.findChildViewById(view, id);
    if (input != null) {
      id = R.id.checklistAllDone;
      CheckBox allDone = ViewBindings.findChildViewById(view, id);
      if (allDone != null) {
        id = R.id.checklistItemsView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
          id = R.id.checklistSort;
          ImageView sortButton = ViewBindings.findChildViewById(view, id);
          if (sortButton != null) {
            id = R.id.checklistProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
              id = R.id.checklistProgressText;
              TextView progressText = ViewBindings.findChildViewById(view, id);
              if (progressText != null) {
                // The cast throws ClassCastException if the root is not a LinearLayout.
                return new ChecklistItemsBinding(ChecklistAddBinding.bind(input), allDone,
                    recyclerView, sortButton, progressBar, progressText, (LinearLayout) view);
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups returned null. The message comes from getResourceName
    // of the last id tried.
    throw new NullPointerException("Missing required view with ID: "
        + view.getResources().getResourceName(id));
  }
}

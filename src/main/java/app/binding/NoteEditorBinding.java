/*
 * Binds an existing tree whose root must be a NestedScrollView, exposed both as the private root
 * and as scrollView. bind casts the root first, then finds noteBodyEdit, binds noteTime through
 * NoteTimeBinding.bind, and finds noteTitleEdit. The first id it cannot find is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.note.LinedEditText;

public final class NoteEditorBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinedEditText bodyEdit;

  @NonNull
  public final NoteTimeBinding timeHolder;

  @NonNull
  public final EditText titleEdit;

  private NoteEditorBinding(@NonNull NestedScrollView root, @NonNull NestedScrollView scrollView,
      @NonNull LinedEditText bodyEdit, @NonNull NoteTimeBinding timeHolder,
      @NonNull EditText titleEdit) {
    this.root = root;
    this.scrollView = scrollView;
    this.bodyEdit = bodyEdit;
    this.timeHolder = timeHolder;
    this.titleEdit = titleEdit;
  }

  @NonNull
  public static NoteEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.noteBodyEdit;
      LinedEditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }

      id = R.id.noteTime;
      View timeHolder = ViewBindings.findChildViewById(rootView, id);
      if (timeHolder == null) {
        break missingId;
      }
      // NoteTimeBinding.bind needs the noteTime view to be a RelativeLayout holding
      // noteUpdateTime, and it throws before noteTitleEdit is checked.
      NoteTimeBinding binding_timeHolder = NoteTimeBinding.bind(timeHolder);

      id = R.id.noteTitleEdit;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      // This second cast cannot fail, because scrollView was cast from the same view.
      return new NoteEditorBinding((NestedScrollView) rootView, scrollView, bodyEdit,
          binding_timeHolder, titleEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

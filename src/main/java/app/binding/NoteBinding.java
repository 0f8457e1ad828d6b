/*
 * Inflates the note layout, or binds an existing tree, under a CoordinatorLayout root. Both
 * inflate overloads end in bind, which resolves noteContents and delegates it to
 * NoteEditorBinding.bind. A missing id at either level throws a NullPointerException naming that
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class NoteBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final NoteEditorBinding contents;

  private NoteBinding(@NonNull CoordinatorLayout root, @NonNull NoteEditorBinding contents) {
    this.root = root;
    this.contents = contents;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root, and any attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.noteContents;
      View contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }
      // The view under noteContents must be a NestedScrollView, because NoteEditorBinding.bind
      // casts it.
      NoteEditorBinding binding_contents = NoteEditorBinding.bind(contents);

      // A root that is not a CoordinatorLayout throws ClassCastException here.
      return new NoteBinding((CoordinatorLayout) rootView, binding_contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

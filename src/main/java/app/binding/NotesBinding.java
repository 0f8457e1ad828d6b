/*
 * Inflates the notes layout, or binds an existing tree, rooted at a DrawerLayout. bind finds the
 * FloatingActionButton under addNoteButton, casts the root, and then binds noteContents through
 * NoteFormBinding.bind. The first id that cannot be found, here or inside the nested binding, is
 * named in a NullPointerException. drawer and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NotesBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NoteFormBinding noteContents;

  private NotesBinding(@NonNull DrawerLayout root, @NonNull FloatingActionButton addButton,
      @NonNull DrawerLayout drawer, @NonNull NoteFormBinding noteContents) {
    this.root = root;
    this.addButton = addButton;
    this.drawer = drawer;
    this.noteContents = noteContents;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; when attaching is asked for, addView does it, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addNoteButton;
      // The add button is checked first, so if both addNoteButton and noteContents are absent,
      // only addNoteButton is named.
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root cast runs between the two lookups, so a root of the wrong type throws
      // ClassCastException only when addNoteButton exists.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.noteContents;
      View noteContents = ViewBindings.findChildViewById(rootView, id);
      if (noteContents == null) {
        break missingId;
      }
      // Any failure inside NoteFormBinding.bind comes out of this call as its own exception.
      NoteFormBinding binding_noteContents = NoteFormBinding.bind(noteContents);

      return new NotesBinding((DrawerLayout) rootView, addButton, drawer, binding_noteContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

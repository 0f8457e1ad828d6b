/*
 * Binds an existing tree rooted at a RelativeLayout to the TextView found under noteUpdateTime,
 * exposing the root itself as container. If that id is absent, a NullPointerException names it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class NoteTimeBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final RelativeLayout container;

  private NoteTimeBinding(@NonNull RelativeLayout root, @NonNull TextView updateTime,
      @NonNull RelativeLayout container) {
    this.root = root;
    this.updateTime = updateTime;
    this.container = container;
  }

  @NonNull
  public static NoteTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.noteUpdateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // container is the root itself; the cast is done only after noteUpdateTime was found, so a
      // missing id is reported before a wrong root type.
      RelativeLayout container = (RelativeLayout) rootView;

      return new NoteTimeBinding((RelativeLayout) rootView, updateTime, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up four child views of a card-rooted layout by resource ID and keeps them in final fields,
 * so callers can reach them without searching again. bind is the only way to build an instance. It
 * either returns a binding with every field set or throws as soon as a required view is missing.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.IcomoonTextView;

public final class ActionDetailsBinding2 {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText detailsText;

  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final IcomoonTextView expandButton;

  private ActionDetailsBinding2(@NonNull CardView rootView, @NonNull EditText actionDetailsEdit,
      @NonNull CardView detailsCard, @NonNull LinearLayout detailsContainer,
      @NonNull IcomoonTextView detailsExpand) {
    this.rootView = rootView;
    // The field names differ from the IDs: detailsText holds the view with ID actionDetailsEdit,
    // and expandButton holds the one with ID detailsExpand.
    this.detailsText = actionDetailsEdit;
    this.detailsCard = detailsCard;
    this.detailsContainer = detailsContainer;
    this.expandButton = detailsExpand;
  }

  @NonNull
  public static ActionDetailsBinding2 bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks straight out of this labeled block to the error path below, and id
    // still holds the ID that was just tried.
    missingId: {
      id = R.id.actionDetailsEdit;
      EditText actionDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionDetailsEdit == null) {
        break missingId;
      }

      id = R.id.detailsCard;
      CardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsExpand;
      IcomoonTextView detailsExpand = ViewBindings.findChildViewById(rootView, id);
      if (detailsExpand == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of another type throws ClassCastException rather
      // than the missing-ID error.
      return new ActionDetailsBinding2((CardView) rootView, actionDetailsEdit, detailsCard,
          detailsContainer, detailsExpand);
    }
    // Example: if detailsCard is absent, id still equals R.id.detailsCard at the break, so the
    // message ends in id/detailsCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

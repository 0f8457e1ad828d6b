/*
 * Binds a LinearLayout grid of four squares, each built from a CardView, a TextView label and a
 * ListView. It also holds two VerticalLabelView labels and six LinearLayout containers. bind
 * checks twenty-one descendants in a fixed order and stops at the first missing id. squaresLayout
 * is the root itself, and no child is wrapped in a further nested binding. ActionDetailsBinding
 * builds one of these for its ftfPanel include.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.view.VerticalLabelView;

public final class SquaresBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView; getRootView and this field return the same object.
   */
  @NonNull
  public final LinearLayout squaresLayout;

  @NonNull
  public final VerticalLabelView importantLabel;

  /**
   * Found by id importantUrgentLabel even though it is a LinearLayout panel field, so error
   * messages use that id.
   */
  @NonNull
  public final LinearLayout importantUrgentPanel;

  /**
   * The six containers are numbered 1, 11, 2, 22, 3 and 4; their ids add an underscore, e.g.
   * listContainer_11 for listContainer11.
   */
  @NonNull
  public final LinearLayout listContainer1;

  @NonNull
  public final LinearLayout listContainer11;

  @NonNull
  public final LinearLayout listContainer2;

  @NonNull
  public final LinearLayout listContainer22;

  @NonNull
  public final LinearLayout listContainer3;

  @NonNull
  public final LinearLayout listContainer4;

  @NonNull
  public final VerticalLabelView notImportantLabel;

  /**
   * Each square n has a triple of fields, squareNCard, squareNLabel and squareNList, with ids that
   * match the field names exactly.
   */
  @NonNull
  public final CardView square1Card;

  @NonNull
  public final TextView square1Label;

  @NonNull
  public final ListView square1List;

  @NonNull
  public final CardView square2Card;

  @NonNull
  public final TextView square2Label;

  @NonNull
  public final ListView square2List;

  @NonNull
  public final CardView square3Card;

  @NonNull
  public final TextView square3Label;

  @NonNull
  public final ListView square3List;

  @NonNull
  public final CardView square4Card;

  @NonNull
  public final TextView square4Label;

  @NonNull
  public final ListView square4List;

  /**
   * Private, so instances come only from bind, and every view argument has already passed its null
   * check there.
   */
  private SquaresBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout squaresLayout,
      @NonNull VerticalLabelView importantLabel, @NonNull LinearLayout importantUrgentPanel,
      @NonNull LinearLayout listContainer1, @NonNull LinearLayout listContainer11,
      @NonNull LinearLayout listContainer2, @NonNull LinearLayout listContainer22,
      @NonNull LinearLayout listContainer3, @NonNull LinearLayout listContainer4,
      @NonNull VerticalLabelView notImportantLabel, @NonNull CardView square1Card,
      @NonNull TextView square1Label, @NonNull ListView square1List,
      @NonNull CardView square2Card, @NonNull TextView square2Label,
      @NonNull ListView square2List, @NonNull CardView square3Card,
      @NonNull TextView square3Label, @NonNull ListView square3List,
      @NonNull CardView square4Card, @NonNull TextView square4Label,
      @NonNull ListView square4List) {
    this.rootView = rootView;
    this.squaresLayout = squaresLayout;
    this.importantLabel = importantLabel;
    this.importantUrgentPanel = importantUrgentPanel;
    this.listContainer1 = listContainer1;
    this.listContainer11 = listContainer11;
    this.listContainer2 = listContainer2;
    this.listContainer22 = listContainer22;
    this.listContainer3 = listContainer3;
    this.listContainer4 = listContainer4;
    this.notImportantLabel = notImportantLabel;
    this.square1Card = square1Card;
    this.square1Label = square1Label;
    this.square1List = square1List;
    this.square2Card = square2Card;
    this.square2Label = square2Label;
    this.square2List = square2List;
    this.square3Card = square3Card;
    this.square3Label = square3Label;
    this.square3List = square3List;
    this.square4Card = square4Card;
    this.square4Label = square4Label;
    this.square4List = square4List;
  }

  /**
   * Returns the same object as squaresLayout.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SquaresBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root of another type throws ClassCastException
      // and never reaches the message below.
      LinearLayout squaresLayout = (LinearLayout) rootView;

      id = R.id.importantLabel;
      // VerticalLabelView is the declared type, so a view under this id of another class fails the
      // cast on assignment rather than breaking out.
      VerticalLabelView importantLabel = ViewBindings.findChildViewById(rootView, id);
      if (importantLabel == null) {
        break missingId;
      }

      id = R.id.importantUrgentLabel;
      LinearLayout importantUrgentPanel = ViewBindings.findChildViewById(rootView, id);
      if (importantUrgentPanel == null) {
        break missingId;
      }

      // The containers are checked in the order 1, 11, 2, 22, 3, 4, the same order as the fields,
      // so the first missing one in that sequence is the one reported.
      id = R.id.listContainer_1;
      LinearLayout listContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer1 == null) {
        break missingId;
      }

      id = R.id.listContainer_11;
      LinearLayout listContainer11 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer11 == null) {
        break missingId;
      }

      id = R.id.listContainer_2;
      LinearLayout listContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer2 == null) {
        break missingId;
      }

      id = R.id.listContainer_22;
      LinearLayout listContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer22 == null) {
        break missingId;
      }

      id = R.id.listContainer_3;
      LinearLayout listContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer3 == null) {
        break missingId;
      }

      id = R.id.listContainer_4;
      LinearLayout listContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (listContainer4 == null) {
        break missingId;
      }

      id = R.id.notImportantLabel;
      VerticalLabelView notImportantLabel = ViewBindings.findChildViewById(rootView, id);
      if (notImportantLabel == null) {
        break missingId;
      }

      // From here on each square is checked as card, label, then list before the next square; with
      // square2Label absent, square 1's three views and square2Card pass, and the message names
      // id/square2Label.
      id = R.id.square1Card;
      CardView square1Card = ViewBindings.findChildViewById(rootView, id);
      if (square1Card == null) {
        break missingId;
      }

      id = R.id.square1Label;
      TextView square1Label = ViewBindings.findChildViewById(rootView, id);
      if (square1Label == null) {
        break missingId;
      }

      id = R.id.square1List;
      ListView square1List = ViewBindings.findChildViewById(rootView, id);
      if (square1List == null) {
        break missingId;
      }

      id = R.id.square2Card;
      CardView square2Card = ViewBindings.findChildViewById(rootView, id);
      if (square2Card == null) {
        break missingId;
      }

      id = R.id.square2Label;
      TextView square2Label = ViewBindings.findChildViewById(rootView, id);
      if (square2Label == null) {
        break missingId;
      }

      id = R.id.square2List;
      ListView square2List = ViewBindings.findChildViewById(rootView, id);
      if (square2List == null) {
        break missingId;
      }

      id = R.id.square3Card;
      CardView square3Card = ViewBindings.findChildViewById(rootView, id);
      if (square3Card == null) {
        break missingId;
      }

      id = R.id.square3Label;
      TextView square3Label = ViewBindings.findChildViewById(rootView, id);
      if (square3Label == null) {
        break missingId;
      }

      id = R.id.square3List;
      ListView square3List = ViewBindings.findChildViewById(rootView, id);
      if (square3List == null) {
        break missingId;
      }

      id = R.id.square4Card;
      CardView square4Card = ViewBindings.findChildViewById(rootView, id);
      if (square4Card == null) {
        break missingId;
      }

      id = R.id.square4Label;
      TextView square4Label = ViewBindings.findChildViewById(rootView, id);
      if (square4Label == null) {
        break missingId;
      }

      // Last lookup, reached only when the other twenty descendants all exist.
      id = R.id.square4List;
      ListView square4List = ViewBindings.findChildViewById(rootView, id);
      if (square4List == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same instance as squaresLayout, so the private
      // root and the public field never differ.
      return new SquaresBinding((LinearLayout) rootView, squaresLayout, importantLabel,
          importantUrgentPanel, listContainer1, listContainer11, listContainer2, listContainer22,
          listContainer3, listContainer4, notImportantLabel, square1Card, square1Label, square1List,
          square2Card, square2Label, square2List, square3Card, square3Label, square3List,
          square4Card, square4Label, square4List);
    }
    // Only one missing view is ever reported, even when several are absent, because the first
    // break skips all later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds eight child views of a LinearLayout: four with IDs square1Button to square4Button and four
 * with IDs squareOne to squareFour, all held as plain View. bind looks them up in alphabetical ID
 * order and throws an error naming the first one that is missing. When all are found, it builds
 * the binding from all eight.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class SquaresBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type is only View, so any widget class under these IDs binds without a cast failure.
   * Callers must cast the view themselves to use anything beyond View methods.
   */
  @NonNull
  public final View square1Button;

  @NonNull
  public final View square2Button;

  @NonNull
  public final View square3Button;

  @NonNull
  public final View square4Button;

  /**
   * The numbered IDs and the spelled-out IDs are separate, so each of the eight is its own lookup
   * and its own field.
   */
  @NonNull
  public final View squareFour;

  @NonNull
  public final View squareOne;

  @NonNull
  public final View squareThree;

  @NonNull
  public final View squareTwo;

  private SquaresBinding2(@NonNull LinearLayout rootView, @NonNull View square1Button,
      @NonNull View square2Button, @NonNull View square3Button, @NonNull View square4Button,
      @NonNull View squareFour, @NonNull View squareOne, @NonNull View squareThree,
      @NonNull View squareTwo) {
    this.rootView = rootView;
    this.square1Button = square1Button;
    this.square2Button = square2Button;
    this.square3Button = square3Button;
    this.square4Button = square4Button;
    this.squareFour = squareFour;
    this.squareOne = squareOne;
    this.squareThree = squareThree;
    this.squareTwo = squareTwo;
  }

  @NonNull
  public static SquaresBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The numbered IDs come first, then the spelled-out ones in alphabetical order, so
      // squareFour is checked before squareOne.
      id = R.id.square1Button;
      View square1Button = ViewBindings.findChildViewById(rootView, id);
      if (square1Button == null) {
        break missingId;
      }

      id = R.id.square2Button;
      View square2Button = ViewBindings.findChildViewById(rootView, id);
      if (square2Button == null) {
        break missingId;
      }

      id = R.id.square3Button;
      View square3Button = ViewBindings.findChildViewById(rootView, id);
      if (square3Button == null) {
        break missingId;
      }

      id = R.id.square4Button;
      View square4Button = ViewBindings.findChildViewById(rootView, id);
      if (square4Button == null) {
        break missingId;
      }

      id = R.id.squareFour;
      View squareFour = ViewBindings.findChildViewById(rootView, id);
      if (squareFour == null) {
        break missingId;
      }

      id = R.id.squareOne;
      View squareOne = ViewBindings.findChildViewById(rootView, id);
      if (squareOne == null) {
        break missingId;
      }

      id = R.id.squareThree;
      View squareThree = ViewBindings.findChildViewById(rootView, id);
      if (squareThree == null) {
        break missingId;
      }

      id = R.id.squareTwo;
      View squareTwo = ViewBindings.findChildViewById(rootView, id);
      if (squareTwo == null) {
        break missingId;
      }

      // The root is cast after all eight lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SquaresBinding2((LinearLayout) rootView, square1Button, square2Button,
          square3Button, square4Button, squareFour, squareOne, squareThree, squareTwo);
    }
    // Example: if only squareTwo is missing, the seven earlier lookups pass and id holds
    // R.id.squareTwo, so the message ends in id/squareTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

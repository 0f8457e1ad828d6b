/*
 * Creates transition objects by numeric type and pushes progress and elevation values into views
 * whose background is a ShapeBackground. Views with other backgrounds are left untouched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class AnimatorFactory {
  
  /**
   * Type 0 and any unknown type both give a FadeTransition; only 1 gives a ScaleTransition.
   */
  public static TransitionBase create(int type) {
    switch (type) {
      case 0:
        return new FadeTransition();
      case 1:
        return new ScaleTransition();
      default:
        return createDefault();
    }
  }

  
  public static TransitionBase createDefault() {
    return new FadeTransition();
  }
  
  public static AlphaTransition createAlpha() {
    return new AlphaTransition();
  }

  
  public static void setProgress(View view, float progress) {
    Drawable background = view.getBackground();
    if (background instanceof ShapeBackground) {
      ((ShapeBackground) background).setProgress(progress);
    }
  }

  public static void refreshElevation(View view) {
    Drawable background = view.getBackground();
    if (background instanceof ShapeBackground) {
      updateElevation(view, (ShapeBackground) background);
    }
  }

  /**
   * Copies the view's elevation only when the background has elevation enabled.
   */
  public static void updateElevation(View view, ShapeBackground shapeBackground) {
    if (shapeBackground.isElevationEnabled()) {
      shapeBackground.setElevation(ViewUtils.getElevation(view));
    }
  }
}

/*
 * Exposes an ImageView's image matrix as a Property of type Matrix, for use by property-based
 * animation.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property {
    /**
     * Reused on every get, so each get overwrites the Matrix returned before. A caller that keeps
     * it must copy it first.
     */
    public final Matrix matrix = new Matrix();

    public Matrix getMatrix(ImageView imageView) {
        this.matrix.set(imageView.getImageMatrix());
        return this.matrix;
    }

    public void setMatrix(ImageView imageView, Matrix matrix) {
        imageView.setImageMatrix(matrix);
    }

    @Override
    public Object get(Object object) {
        return this.getMatrix((ImageView)object);
    }

    @Override
    public void set(Object object, Object object2) {
        this.setMatrix((ImageView)object, (Matrix)object2);
    }

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }
}

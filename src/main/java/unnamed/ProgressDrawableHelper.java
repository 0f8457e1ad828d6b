/*
 * Rewrites a ProgressBar's indeterminate and progress drawables, read from its styled attributes.
 * Bitmap drawables become rounded ShapeDrawables painted with a repeating BitmapShader, the layers
 * of a LayerDrawable are rebuilt the same way, and the frames of an AnimationDrawable are rebuilt
 * into a new animation. The first bitmap met is kept in tileBitmap. Other drawables pass through
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressDrawableHelper {
    /**
     * Order matters: applyAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    public static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public final ProgressBar progressBar;
    public Bitmap tileBitmap;

    public ProgressDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.progressBar.getContext();
        StyledAttributes a = StyledAttributes.obtain(context, attrs, ATTRS, defStyleAttr, 0);
        Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            this.progressBar.setIndeterminateDrawable(convertAnimationDrawable(indeterminateDrawable));
        }
        Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            this.progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        // The attribute set is recycled only after both drawables have been read.
        a.recycle();
    }

    /**
     * Frames are tiled with clip true. Each frame and the new animation are set to level 10000,
     * the top of the drawable level range, so a clipped frame draws in full. One-shot mode and
     * per-frame durations are copied.
     */
    public final Drawable convertAnimationDrawable(Drawable d) {
        if (d instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) d;
            int count = ad.getNumberOfFrames();
            AnimationDrawable newDrawable = new AnimationDrawable();
            newDrawable.setOneShot(ad.isOneShot());
            for (int i = 0; i < count; i++) {
                Drawable frameDrawable = tileDrawable(ad.getFrame(i), true);
                frameDrawable.setLevel(10000);
                newDrawable.addFrame(frameDrawable, ad.getDuration(i));
            }
            newDrawable.setLevel(10000);
            return newDrawable;
        }
        return d;
    }

    public Bitmap getTileBitmap() {
        return this.tileBitmap;
    }

    public Drawable tileDrawable(Drawable d, boolean clip) {
        if (d instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) d;
            int count = layerDrawable.getNumberOfLayers();
            Drawable[] drawables = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = layerDrawable.getId(i);
                // Layers whose id is one of the two listed constants are tiled with clipping; all
                // others are tiled without it.
                drawables[i] = tileDrawable(layerDrawable.getDrawable(i), id == 16908301 || id == 16908303);
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(drawables);
            // The new LayerDrawable starts with default layer settings, so id, gravity, size and
            // every inset are copied per index to keep the original layout.
            for (int i2 = 0; i2 < count; i2++) {
                newLayerDrawable.setId(i2, layerDrawable.getId(i2));
                newLayerDrawable.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                newLayerDrawable.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                newLayerDrawable.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                newLayerDrawable.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                newLayerDrawable.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                newLayerDrawable.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                newLayerDrawable.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                newLayerDrawable.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                newLayerDrawable.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return newLayerDrawable;
        } else if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is stored; later bitmaps are still tiled but not kept.
            if (this.tileBitmap == null) {
                this.tileBitmap = tileBitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
            // Repeats the bitmap horizontally and clamps it to its edge pixels vertically.
            Shader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // With clip, the shape is wrapped in a ClipDrawable whose visible part follows its
            // level; the two ints are its gravity and orientation arguments.
            return clip ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        } else {
            return d;
        }
    }

    public final Shape createRoundRectShape() {
        // The eight values give an x and a y radius for each of the four corners; no inset or
        // inner rectangle is passed.
        float[] radius = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        return new RoundRectShape(radius, null, null);
    }
}

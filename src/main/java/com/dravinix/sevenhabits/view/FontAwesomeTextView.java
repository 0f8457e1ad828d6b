/*
 * A TextView that shows its text in the font from the asset file named below, skipping the font
 * while the view renders in the layout editor.
 */
package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontAwesomeTextView extends AppCompatTextView {
    /**
     * Shared by every instance: the asset is read once, at the first constructor call outside edit
     * mode, and then reused.
     */
    public static Typeface cachedTypeface;

    public final void loadTypeface(Context context) {
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }

        setTypeface(cachedTypeface);
    }

    public FontAwesomeTextView(Context context) {
        super(context);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }
}

/*
 * A TextView that renders with the icomoon.ttf asset font, except in the layout editor's edit
 * mode.
 */
package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IcomoonTextView extends AppCompatTextView {
    /**
     * One Typeface for all instances, loaded from assets only while it is still null.
     */
    public static Typeface cachedTypeface;

    private void loadTypeface(Context context) {
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        }

        // Every instance gets setTypeface, whether or not it did the loading.
        setTypeface(cachedTypeface);
    }

    public IcomoonTextView(Context context) {
        super(context);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }

    public IcomoonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }

    public IcomoonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (! isInEditMode()) {
            loadTypeface(context);
        }
    }
}

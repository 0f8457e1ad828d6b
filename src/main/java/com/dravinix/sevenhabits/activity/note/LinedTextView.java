/*
 * Draws a horizontal rule under each line of a read-only text view, then lets the base class draw
 * the text over the rules. It uses its own line color resource, and the rect and paint are created
 * once and reused on every draw.
 */
package com.dravinix.sevenhabits.activity.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ColorRes;

public final class LinedTextView extends TextView
{
    public final Rect bounds;
    public final Paint paint;

    public LinedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(ColorRes.textLineColor));
    }

    @Override
    public void onDraw(final Canvas c)
    {
        final int height = getHeight();
        final int line_height = getLineHeight();
        // Rules fill the view when the text is short and follow the text when it is longer: a 300
        // px view at 30 px per line gives 10 rules, but 14 text lines give 14.
        int count = height / line_height;

        if (getLineCount() > count)
            count = getLineCount();

        final Rect r = bounds;
        final Paint p = paint;
        int baseline = getLineBounds(0, r);

        for (int i = 0; i < count; i++)
        {
            // Each rule is offset 5 px below the baseline, and the baseline then advances by one
            // line height.
            c.drawLine(r.left, baseline + 5, r.right, baseline + 5, p);

            baseline += getLineHeight();
        }

        super.onDraw(c);
    }
}

/*
 * A TextView subclass that draws its own label string rotated to read bottom to top, using its own
 * TextPaint. Because of the rotation, measureWidth uses the text bounds height and measureHeight
 * uses the bounds width. onMeasure fills textBounds first, and onDraw reuses those bounds and the
 * ascent saved in baseline.
 */
package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import unnamed.StyleableAttrs;

@SuppressWarnings("unused")
public class VerticalLabelView extends TextView {
    /**
     * Separate from TextView's own text. setText(String) writes it and measuring reads its length,
     * so it must be set before the first measure.
     */
    public String text;
    public TextPaint textPaint;
    public Rect textBounds = new Rect();
    /**
     * Holds the paint ascent, a negative value, captured while measuring height.
     */
    public int baseline;

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultTextColor = getTextColors().getDefaultColor();
        initPaint();
        textPaint.setColor(defaultTextColor);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.verticalLabelViewAttrs);
        CharSequence value = a.getString(StyleableAttrs.textAttr);
        if (value != null) {
            setText(value.toString());
        }

        // Read as whole pixels and passed to the int setTextSize overload, which sets the paint
        // size in pixels. An absent or 0 value keeps the default of 15.
        int textSize = a.getDimensionPixelOffset(StyleableAttrs.textSizeAttr, 0);
        if (textSize > 0) {
            setTextSize(textSize);
        }

        a.recycle();
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(15);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setPadding(3,3,3,3);

    }

    public final int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        baseline = (int) textPaint.ascent();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Example: text bounds of 80 by 20 with padding 3 give a height of 86 and, in
            // measureWidth, a width of 26. AT_MOST 50 would cut the height to 50.
            result = textBounds.width() + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    public final int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = textBounds.height() + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() + (textBounds.width() / 2f);
        float y = getPaddingTop() - (baseline);
        // Coordinates are swapped for the rotation. Top padding minus the ascent becomes the
        // horizontal offset, and left padding plus half the text width becomes the vertical one.
        // The centered text then spans from that left padding downward.
        canvas.translate(y, x);
        canvas.rotate(-90);
        canvas.drawText(text, 0, 0, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setText(String newText) {
        text = newText;
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }
}

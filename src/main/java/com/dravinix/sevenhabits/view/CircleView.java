/*
 * Draws two concentric circles with radii proportional to two counts, each filled with a radial
 * gradient from a center color to an edge color. Colors come from XML attributes, with resource
 * colors as defaults. setCountCon and setCountInf store the counts and request a redraw. onDraw
 * scales the larger count to fill the smaller half-dimension of the view.
 */
package com.dravinix.sevenhabits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dravinix.sevenhabits.R;

import unnamed.ColorRes;

public class CircleView extends View {
    /**
     * Both counts start at 0, and nothing is drawn while both are 0.
     */
    public int countCon, countInf;
    public int conCenterColor, conEdgeColor;
    public int infCenterColor, infEdgeColor;
    public Paint conPaint, infPaint;

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Load styled attributes.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.CircleView);

        // Default color values.
        int defaultConCenterColor = getResources().getColor(ColorRes.defaultConCenterColor);
        int defaultConEdgeColor = getResources().getColor(ColorRes.defaultConEdgeColor);
        int defaultInfCenterColor = getResources().getColor(ColorRes.defaultInfCenterColor);
        int defaultInfEdgeColor = getResources().getColor(ColorRes.defaultInfEdgeColor);

        // Get color values from the XML
        conCenterColor = a.getColor(R.styleable.CircleView_conCenterColor, defaultConCenterColor);
        conEdgeColor = a.getColor(R.styleable.CircleView_conEdgeColor, defaultConEdgeColor);
        infCenterColor = a.getColor(R.styleable.CircleView_infCenterColor, defaultInfCenterColor);
        infEdgeColor = a.getColor(R.styleable.CircleView_infEdgeColor, defaultInfEdgeColor);

        // recycle releases the TypedArray, so all attribute reads must happen above it.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paints are rebuilt on every draw, and the shader set below replaces the plain edge color
        // as the fill.
        if ((countCon != 0) || (countInf != 0)) {
            conPaint = new Paint();
            conPaint.setColor(conEdgeColor);
            conPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            conPaint.setAntiAlias(true);

            infPaint = new Paint();
            infPaint.setColor(infEdgeColor);
            infPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            infPaint.setAntiAlias(true);

            // Integer halves: a width or height below 2 gives 0, which skips drawing.
            int cx = getWidth() / 2;
            if (cx != 0) {
                int cy = getHeight() / 2;
                if (cy != 0) {

                    int minRadius = Math.min(cx, cy);
                    int maxCount = Math.max(countCon, countInf);
                    if ((minRadius != 0) && (maxCount != 0)) {
                        // Example: a 200 by 100 view gives a minRadius of 50. With countCon 4 and
                        // countInf 2 the ratio is 12.5, so the radii are 50 and 25.
                        float countRatio = (float) minRadius / maxCount;

                        float countIf = countRatio * countInf;
                        // This local float radius shadows the field, so the check below uses
                        // this.countCon to test the field itself.
                        float countCon = countRatio * this.countCon;

                        if (this.countCon > 0) {
                            conPaint.setShader(new RadialGradient(cx, cy, countCon, conCenterColor, conEdgeColor, Shader.TileMode.MIRROR));
                            canvas.drawCircle(cx, cy, countCon, conPaint);
                        }

                        // Drawn after the other circle, so the inf circle sits on top where the
                        // two overlap.
                        if (countInf > 0) {
                            infPaint.setShader(new RadialGradient(cx, cy, countIf, infCenterColor, infEdgeColor, Shader.TileMode.MIRROR));
                            canvas.drawCircle(cx, cy, countIf, infPaint);
                        }
                    }
                }
            }
        }
    }

    public void setCountCon(int newContent) {
        this.countCon = newContent;

        requestLayout();
        invalidate();
    }

    public void setCountInf(int newInformation) {
        this.countInf = newInformation;

        requestLayout();
        invalidate();
    }
}

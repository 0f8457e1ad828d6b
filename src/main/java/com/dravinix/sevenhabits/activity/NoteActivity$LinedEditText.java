/*
 * An EditText that draws a ruled line under each text line, like lined paper, in the bluePrimary
 * color. The paint and rectangle are built once in the constructor and reused on every draw.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dravinix.sevenhabits.R;

public class NoteActivity$LinedEditText extends EditText {
	private Rect   bounds;
	private Paint linePaint;

	public NoteActivity$LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
        linePaint = new Paint();
        linePaint  .setStyle(Paint.Style.STROKE);
        Resources res = getResources();
        linePaint  .setColor(res.getColor(R.color.bluePrimary));
	}

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws as many rules as the view's height allows, or more if the text has more lines. For
        // example, a 300 px view with 30 px lines gets 10 rules, while 14 lines of text get 14.
        int count = getLineCount();
        int height = getHeight();
        int lineHeight = getLineHeight();
        int lines = height/lineHeight;
        
        if(count > lines) {
        	lines = count;
        }
        Rect r  = bounds;
        Paint p = linePaint;
        // Starts from the first line's baseline and draws each rule 5 px below it, stepping by one
        // line height. The text is drawn over the rules by the super call that follows.
        int baseline = getLineBounds(0, r);
        for (int i = 0; i < lines; i++) {
            canvas.drawLine(r.left, baseline + 5, r.right, baseline + 5, p);
            baseline += getLineHeight();
        }
        super.onDraw(canvas);
    }
}

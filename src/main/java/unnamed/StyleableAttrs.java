package unnamed;

import com.dravinix.sevenhabits.R;

/** Styleable ids under the names the callers read; each points at R. */
public final class StyleableAttrs {
    public static final int[] verticalLabelViewAttrs = R.styleable.VerticalLabelView;
    public static final int textAttr = R.styleable.VerticalLabelView_text;
    public static final int textSizeAttr = R.styleable.VerticalLabelView_android_textSize;
}

/*
 * Holds a text value and its style parameters and uses them to measure (e) and paint (K) through
 * one layout object (oh5), which getOrCreateLayout builds lazily. Each update* method copies new
 * parameters in and returns whether anything differed. updateNodes takes those flags, reconfigures
 * the cached layout and, only while D2() is true, makes the uz7.d, ph4.b and hm2.a calls.
 * Measuring and painting go through layoutFor, which uses the substitution's own layout while a
 * substitution is shown. S0 registers actions that set, show or clear a substitute text, and each
 * of them ends with invalidateAll.
 */
package unnamed;

import android.os.Trace;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TextAnnotatedStringNode extends zd5.c implements mh4, gm2, tz7 {
    /**
     * Created on the first measure where n(...) returns true and reused after that; it holds two
     * entries keyed by dk.a() and dk.b(), each a rounded float from the layout result, and is
     * handed to n0 on every measure.
     */
    public Map alignmentLines;
    /**
     * Built on first use from the fields below; later parameter changes reach it only when
     * updateNodes calls y, because nothing here sets it back to null.
     */
    public oh5 cachedLayout;
    public c71 color;
    public hu4 resolver;
    public kx8 fontSynthesis;
    public nb3.b fontResolver;
    public mc9 style;
    /**
     * Compared through rb9.b rather than ==; K clips its painting only when the result overflows
     * and this value differs from rb9.a.e().
     */
    public int overflow;
    public boolean softWrap;
    public int maxLines;
    public int minLines;
    public pf3 onLayoutCompleted;
    public pf3 onRectChanged;
    public pf3 onTextLayout;
    /**
     * Paragraph collector, created on the first S0 call and reused; once it is set, a draw-only
     * change in updateNodes also calls uz7.d.
     */
    public pf3 semantics;
    public hy7 selectionColors;
    public List placeholders;
    /**
     * Null until updateSubstitution first runs; it is set back to null by the clear action and
     * whenever updateText finds that the first comparison differs.
     */
    public TextSubstitutionValue substitution;
    public l30 text;

    /**
     * Pairs the text captured when a substitute was first set (original) with the substitute, a
     * shown flag and a layout built for the substitute alone; its fields are mutable, so equals
     * and hashCode follow their current values.
     */
    public static final class TextSubstitutionValue {
        public final l30 original;
        public oh5 layoutCache;
        public boolean isShowingSubstitution;
        public l30 substitution;

        public TextSubstitutionValue(l30 original, l30 substitution, boolean isShowingSubstitution, oh5 layoutCache) {
            this.original = original;
            this.substitution = substitution;
            this.isShowingSubstitution = isShowingSubstitution;
            this.layoutCache = layoutCache;
        }

        public TextSubstitutionValue(l30 original, l30 substitution, boolean isShowingSubstitution, oh5 layoutCache, int i, v92 marker) {
            // Bits of i pick defaults: bit 4 forces isShowingSubstitution to false and bit 8
            // forces layoutCache to null; updateSubstitution passes 12, which is 4 | 8, so both
            // defaults apply.
            this(original, substitution, (i & 4) != 0 ? false : isShowingSubstitution, (i & 8) != 0 ? null : layoutCache);
        }

        public final oh5 getLayoutCache() {
            return this.layoutCache;
        }

        public final l30 getSubstitution() {
            return this.substitution;
        }

        public final boolean isShowingSubstitution() {
            return this.isShowingSubstitution;
        }

        public final void setLayoutCache(oh5 layoutCache) {
            this.layoutCache = layoutCache;
        }

        public final void setShowingSubstitution(boolean showing) {
            this.isShowingSubstitution = showing;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextSubstitutionValue)) {
                return false;
            }
            TextSubstitutionValue textSubstitutionValue = (TextSubstitutionValue) other;
            if (!g84.c(this.original, textSubstitutionValue.original) || !g84.c(this.substitution, textSubstitutionValue.substitution) || this.isShowingSubstitution != textSubstitutionValue.isShowingSubstitution || !g84.c(this.layoutCache, textSubstitutionValue.layoutCache)) {
                return false;
            }
            return true;
        }

        public final void setSubstitution(l30 substitution) {
            this.substitution = substitution;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 fold with 0 for a null layoutCache; original and
            // substitution are read without a null check, so both must be non-null.
            int hashCode = ((((this.original.hashCode() * 31) + this.substitution.hashCode()) * 31) + Boolean.hashCode(this.isShowingSubstitution)) * 31;
            oh5 layoutCache = this.layoutCache;
            return hashCode + (layoutCache == null ? 0 : layoutCache.hashCode());
        }

        @Override
        public String toString() {
            l30 original = this.original;
            l30 substitution = this.substitution;
            boolean showing = this.isShowingSubstitution;
            oh5 layoutCache = this.layoutCache;
            return "TextSubstitutionValue(original=" + original + ", substitution=" + substitution + ", isShowingSubstitution=" + showing + ", layoutCache=" + layoutCache + ")";
        }
    }

    public TextAnnotatedStringNode(l30 text, mc9 style, nb3.b fontResolver, hu4 resolver, pf3 onTextLayout, int overflow, boolean softWrap, int maxLines, int minLines, List placeholders, pf3 onRectChanged, hy7 selectionColors, c71 color, kx8 fontSynthesis, pf3 onLayoutCompleted) {
        this.text = text;
        this.style = style;
        this.fontResolver = fontResolver;
        this.resolver = resolver;
        this.onTextLayout = onTextLayout;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.placeholders = placeholders;
        this.onRectChanged = onRectChanged;
        this.selectionColors = selectionColors;
        this.color = color;
        this.fontSynthesis = fontSynthesis;
        this.onLayoutCompleted = onLayoutCompleted;
    }

    public TextAnnotatedStringNode(l30 text, mc9 style, nb3.b fontResolver, hu4 resolver, pf3 onTextLayout, int overflow, boolean softWrap, int maxLines, int minLines, List placeholders, pf3 onRectChanged, hy7 selectionColors, c71 color, kx8 fontSynthesis, pf3 onLayoutCompleted, v92 marker) {
        this(text, style, fontResolver, resolver, onTextLayout, overflow, softWrap, maxLines, minLines, placeholders, onRectChanged, selectionColors, color, fontSynthesis, onLayoutCompleted);
    }

    public final oh5 getOrCreateLayout() {
        if (this.cachedLayout == null) {
            this.cachedLayout = new oh5(this.text, this.style, this.fontResolver, this.resolver, this.overflow, this.softWrap, this.maxLines, this.minLines, this.placeholders, this.fontSynthesis, null);
        }
        oh5 layout = this.cachedLayout;
        return layout;
    }

    /**
     * The substitution's layout is used only when a substitution exists, is shown and already has
     * a layout; in every other case the main cached layout is used. Either way, the returned
     * layout has just been given the caller's density through u.
     */
    public final oh5 layoutFor(yd2 density) {
        oh5 layoutCache;
        TextSubstitutionValue textSubstitutionValue = this.substitution;
        if (textSubstitutionValue == null || !textSubstitutionValue.isShowingSubstitution() || (layoutCache = textSubstitutionValue.getLayoutCache()) == null) {
            oh5 orCreateLayout = getOrCreateLayout();
            orCreateLayout.u(density);
            return orCreateLayout;
        }
        layoutCache.u(density);
        return layoutCache;
    }

    public final boolean updateText(l30 newText) {
        // The two checks are independent: a difference in either one replaces the text, but only a
        // difference in the first (stringChanged) drops the substitution, so a substitution
        // survives when only the k comparison fails.
        boolean stringChanged = !g84.c(this.text.h(), newText.h());
        boolean annotationsChanged = true ^ this.text.k(newText);
        boolean changed = stringChanged || annotationsChanged;
        if (changed) {
            this.text = newText;
        }
        if (stringChanged) {
            clearSubstitution();
        }
        return changed;
    }

    public final boolean updateLayoutParams(mc9 newStyle, List newPlaceholders, int newMinLines, int newMaxLines, boolean newSoftWrap, nb3.b newFontResolver, hu4 newResolver, int newOverflow, kx8 newFontSynthesis) {
        // changed starts as the negation of style.G(newStyle), yet the new style is stored
        // unconditionally, so the node always holds the latest style object.
        boolean changed = !this.style.G(newStyle);
        this.style = newStyle;
        if (!g84.c(this.placeholders, newPlaceholders)) {
            this.placeholders = newPlaceholders;
            changed = true;
        }
        if (this.minLines != newMinLines) {
            this.minLines = newMinLines;
            changed = true;
        }
        if (this.maxLines != newMaxLines) {
            this.maxLines = newMaxLines;
            changed = true;
        }
        if (this.softWrap != newSoftWrap) {
            this.softWrap = newSoftWrap;
            changed = true;
        }
        if (!g84.c(this.fontResolver, newFontResolver)) {
            this.fontResolver = newFontResolver;
            changed = true;
        }
        if (!g84.c(this.resolver, newResolver)) {
            this.resolver = newResolver;
            changed = true;
        }
        if (!rb9.b(this.overflow, newOverflow)) {
            this.overflow = newOverflow;
            changed = true;
        }
        if (g84.c(this.fontSynthesis, newFontSynthesis)) {
            return changed;
        }
        this.fontSynthesis = newFontSynthesis;
        return true;
    }

    public final boolean updateColor(c71 newColor, mc9 newStyle) {
        // The color is stored unconditionally, while newStyle is only compared with the stored
        // style through F and is never stored here; returns true if the color differs or F returns
        // false.
        boolean sameColor = g84.c(newColor, this.color);
        this.color = newColor;
        return !sameColor || !newStyle.F(this.style);
    }

    public final boolean updateCallbacks(pf3 newOnTextLayout, pf3 newOnRectChanged, hy7 newSelectionColors, pf3 newOnLayoutCompleted) {
        boolean changed;
        // The three callbacks are compared by reference, so a newly created but equivalent
        // function object counts as a change; only selectionColors goes through g84.c.
        if (this.onTextLayout != newOnTextLayout) {
            this.onTextLayout = newOnTextLayout;
            changed = true;
        } else {
            changed = false;
        }
        if (this.onRectChanged != newOnRectChanged) {
            this.onRectChanged = newOnRectChanged;
            changed = true;
        }
        if (!g84.c(this.selectionColors, newSelectionColors)) {
            this.selectionColors = newSelectionColors;
            changed = true;
        }
        if (this.onLayoutCompleted == newOnLayoutCompleted) {
            return changed;
        }
        this.onLayoutCompleted = newOnLayoutCompleted;
        return true;
    }

    public final void clearSubstitution() {
        this.substitution = null;
    }

    /**
     * Makes all three calls regardless of what changed; every semantics action that returns true
     * ends here.
     */
    public final void invalidateAll() {
        uz7.d(this);
        ph4.b(this);
        hm2.a(this);
    }

    @Override
    public boolean B2() {
        return false;
    }

    @Override
    public int H(y74 scope, w74 measurable, int height) {
        return layoutFor(scope).q(scope.getLayoutDirection());
    }

    @Override
    public int q(y74 scope, w74 measurable, int width) {
        return layoutFor(scope).l(width, scope.getLayoutDirection());
    }

    @Override
    public int i(y74 scope, w74 measurable, int height) {
        return layoutFor(scope).r(scope.getLayoutDirection());
    }

    @Override
    public int x(y74 scope, w74 measurable, int width) {
        return layoutFor(scope).l(width, scope.getLayoutDirection());
    }

    /**
     * measureMinIntrinsicHeight and measureMaxIntrinsicHeight both end in the layout's l(width,
     * direction), so they always agree; the two width variants use the layout's q and r with the
     * direction and ignore their height argument.
     */
    public final int measureMinIntrinsicHeight(y74 scope, w74 measurable, int width) {
        return q(scope, measurable, width);
    }

    public final int measureMinIntrinsicWidth(y74 scope, w74 measurable, int height) {
        return H(scope, measurable, height);
    }

    public final int measureMaxIntrinsicHeight(y74 scope, w74 measurable, int width) {
        return x(scope, measurable, width);
    }

    public final int measureMaxIntrinsicWidth(y74 scope, w74 measurable, int height) {
        return i(scope, measurable, height);
    }

    /**
     * Takes the flags returned by the update* methods. Any text, layout or callback change
     * reconfigures the cached layout through y, even while D2() is false, but the invalidation
     * calls run only while D2() is true. A draw-only change calls hm2.a, plus uz7.d once semantics
     * exists; with several flags set, hm2.a can run twice.
     */
    public final void updateNodes(boolean drawChanged, boolean textChanged, boolean layoutChanged, boolean callbacksChanged) {
        if (textChanged || layoutChanged || callbacksChanged) {
            getOrCreateLayout().y(this.text, this.style, this.fontResolver, this.resolver, this.overflow, this.softWrap, this.maxLines, this.minLines, this.placeholders, this.fontSynthesis);
        }
        if (D2()) {
            if (textChanged || (drawChanged && this.semantics != null)) {
                uz7.d(this);
            }
            if (textChanged || layoutChanged || callbacksChanged) {
                ph4.b(this);
                hm2.a(this);
            }
            if (drawChanged) {
                hm2.a(this);
            }
        }
    }

    @Override
    public u75 e(v75 measureScope, k75 measurable, long constraints) {
        // beginSection is paired with endSection in finally, so the trace section closes even when
        // measuring throws.
        Trace.beginSection("TextAnnotatedStringNode:measure");
        try {
            oh5 layout = layoutFor(measureScope);
            // Only when n(...) returns true for these constraints and this direction do ph4.a,
            // onTextLayout and the alignment-line update run; otherwise the previous map is
            // reused.
            boolean changed = layout.n(constraints, measureScope.getLayoutDirection());
            gb9 layoutResult = layout.k();
            layoutResult.w().l().c();
            if (changed) {
                ph4.a(this);
                pf3 onTextLayout = this.onTextLayout;
                if (onTextLayout != null) {
                    onTextLayout.invoke(layoutResult);
                }
                Map map = this.alignmentLines;
                if (map == null) {
                    map = new LinkedHashMap(2);
                }
                map.put(dk.a(), Integer.valueOf(Math.round(layoutResult.h())));
                map.put(dk.b(), Integer.valueOf(Math.round(layoutResult.k())));
                this.alignmentLines = map;
            }
            pf3 onRectChanged = this.onRectChanged;
            // Unlike onTextLayout, onRectChanged runs on every measure, whether or not the layout
            // changed.
            if (onRectChanged != null) {
                onRectChanged.invoke(layoutResult.A());
            }
            // B() packs the width into the high 32 bits and the height into the low 32: for (200L
            // << 32) | 48 the width is 200 and the height 48. The child gets fu1.b.b(width, width,
            // height, height), and the node reports the same size.
            if6 placeable = measurable.j0(fu1.b.b((int) (layoutResult.B() >> 32), (int) (layoutResult.B() >> 32), (int) (layoutResult.B() & 4294967295L), (int) (layoutResult.B() & 4294967295L)));
            int width = (int) (layoutResult.B() >> 32);
            int height = (int) (layoutResult.B() & 4294967295L);
            Map map2 = this.alignmentLines;
            return measureScope.n0(width, height, map2, placementScope -> placeAtOrigin(placeable, (if6.a) placementScope));
        } finally {
            Trace.endSection();
        }
    }

    public final u75 measureNode(v75 measureScope, k75 measurable, long constraints) {
        return e(measureScope, measurable, constraints);
    }

    public static final xu9 placeAtOrigin(if6 placeable, if6.a placementScope) {
        if6.a.s(placementScope, placeable, 0, 0, 0.0f, 4, null);
        return xu9.a;
    }

    @Override
    public void K(bv1 drawScope) {
        if (!D2()) {
            return;
        }
        yx0 canvas = drawScope.T1().e();
        gb9 layoutResult = layoutFor(drawScope).k();
        hh5 multiParagraph = layoutResult.w();
        boolean hasOverflow = layoutResult.i();
        // Clips only when the result reports overflow and the mode differs from rb9.a.e(); with no
        // overflow, or in that mode, painting is not clipped.
        boolean overflowClip = (!hasOverflow || rb9.b(this.overflow, rb9.a.e())) ? false : true;
        if (overflowClip) {
            float width = (int) (layoutResult.B() >> 32);
            float height = (int) (layoutResult.B() & 4294967295L);
            // The rectangle starts at w26.b.c() and has the layout's width and height packed as
            // raw float bits, width high and height low.
            t37 clipRect = x37.b(w26.b.c(), cc8.b((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 4294967295L));
            // s() here is matched by k() in the finally block under the same overflowClip flag, so
            // the two stay balanced even if painting throws.
            canvas.s();
            yx0.h(canvas, clipRect, 0, 2, null);
        }
        try {
            sz8 decoration = this.style.A();
            // Each missing style part (decoration, shadow, draw style) falls back to a fixed
            // value, so painting never receives null for them.
            if (decoration == null) {
                decoration = sz8.b.c();
            }
            h78 shadow = this.style.x();
            if (shadow == null) {
                shadow = h78.d.a();
            }
            lm2 drawStyle = this.style.i();
            if (drawStyle == null) {
                drawStyle = s13.a;
            }
            ct0 brush = this.style.g();
            // A brush takes precedence: in this branch neither the color override nor the style
            // color is used, and style.d() is passed along with the brush.
            if (brush != null) {
                hh5.L(multiParagraph, canvas, brush, this.style.d(), shadow, decoration, drawStyle, 0, 64, null);
            } else {
                c71 overrideColor = this.color;
                long colorValue = overrideColor != null ? overrideColor.a() : v61.b.f();
                // 16L is the packed value of an unspecified color
                if (colorValue == 16L) {
                    // With no override, colorValue starts as v61.b.f() and goes through the same
                    // test. A value of 16 falls back to the style color, and if that is also 16,
                    // to v61.b.a().
                    colorValue = this.style.h() != 16L ? this.style.h() : v61.b.a();
                }
                hh5.J(multiParagraph, canvas, colorValue, shadow, decoration, drawStyle, 0, 32, null);
            }
        } finally {
            if (overflowClip) {
                canvas.k();
            }
        }
        TextSubstitutionValue textSubstitutionValue = this.substitution;
        // drawScope.q2() is reached when placeholders is non-empty, or when no substitution is
        // shown and ex8.a(text) holds; in every other case the method returns here.
        if (textSubstitutionValue != null && textSubstitutionValue.isShowingSubstitution() ? true : !ex8.a(this.text)) {
            Collection collection = this.placeholders;
            if (collection == null || collection.isEmpty()) {
                return;
            }
        }
        drawScope.q2();
    }

    public final void drawNode(bv1 drawScope) {
        K(drawScope);
    }

    @Override
    public void S0(d18 semanticsScope) {
        if (this.semantics == null) {
            this.semantics = list -> collectParagraphs(this, (List) list);
        }
        a18.m0(semanticsScope, this.text);
        TextSubstitutionValue textSubstitutionValue = this.substitution;
        // The substitute and its shown flag are reported only while a substitution exists; the
        // set, show and clear actions are registered regardless.
        if (textSubstitutionValue != null) {
            a18.r0(semanticsScope, textSubstitutionValue.getSubstitution());
            a18.l0(semanticsScope, textSubstitutionValue.isShowingSubstitution());
        }
        a18.t0(semanticsScope, null, value -> setSubstitutionAction(this, (l30) value), 1, null);
        a18.z0(semanticsScope, null, value -> showSubstitutionAction(this, (Boolean) value), 1, null);
        a18.c(semanticsScope, null, () -> clearSubstitutionAction(this), 1, null);
        a18.r(semanticsScope, null, this.semantics, 1, null);
    }

    /**
     * Invalidates and returns true even when updateSubstitution reports no change.
     */
    public static boolean setSubstitutionAction(TextAnnotatedStringNode node, l30 value) {
        node.updateSubstitution(value);
        node.invalidateAll();
        return true;
    }

    public static boolean showSubstitutionAction(TextAnnotatedStringNode node, boolean show) {
        // With no substitution it returns false without calling onLayoutCompleted or invalidating.
        TextSubstitutionValue textSubstitutionValue = node.substitution;
        if (textSubstitutionValue == null) {
            return false;
        }
        pf3 onLayoutCompleted = node.onLayoutCompleted;
        if (onLayoutCompleted != null) {
            onLayoutCompleted.invoke(textSubstitutionValue);
        }
        // The field is read again after the callback, with a null check, because onLayoutCompleted
        // can replace or clear the substitution before the flag is set.
        TextSubstitutionValue current = node.substitution;
        if (current != null) {
            current.setShowingSubstitution(show);
        }
        node.invalidateAll();
        return true;
    }

    public static boolean clearSubstitutionAction(TextAnnotatedStringNode node) {
        node.clearSubstitution();
        node.invalidateAll();
        return true;
    }

    public static boolean collectParagraphs(TextAnnotatedStringNode node, List list) {
        // Adds at most one entry: a gb9.b copy of the result from j(), with the node's style
        // rebuilt through mc9.L using the override color, or v61.b.f() when there is none. If j()
        // returns null, nothing is added and false is returned.
        gb9 layoutResult = node.getOrCreateLayout().j();
        gb9 copy = layoutResult != null ? gb9.b(layoutResult, new fb9(layoutResult.l().k(), mc9.L(node.style, node.color != null ? node.color.a() : v61.b.f(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, 0, 0, null, null, 16777214, null), layoutResult.l().h(), layoutResult.l().f(), layoutResult.l().i(), layoutResult.l().g(), layoutResult.l().c(), layoutResult.l().e(), layoutResult.l().d(), layoutResult.l().b(), layoutResult.l().a(), null), 0L, 2, null) : null;
        if (copy != null) {
            list.add(copy);
        }
        return copy != null;
    }

    public final boolean updateSubstitution(l30 value) {
        // Returns false when value equals the current substitute, and also when the substitution
        // has no layout, although value is still stored in that case. Otherwise the substitute
        // layout is reconfigured, or created on a first call, and true is returned.
        TextSubstitutionValue textSubstitutionValue = this.substitution;
        if (textSubstitutionValue != null) {
            if (g84.c(value, textSubstitutionValue.getSubstitution())) {
                return false;
            }
            textSubstitutionValue.setSubstitution(value);
            oh5 layoutCache = textSubstitutionValue.getLayoutCache();
            if (layoutCache == null) {
                return false;
            }
            // The substitute layout gets the node's current style parameters but m61.l() in place
            // of placeholders.
            layoutCache.y(value, this.style, this.fontResolver, this.resolver, this.overflow, this.softWrap, this.maxLines, this.minLines, m61.l(), this.fontSynthesis);
        } else {
            // Mask 12 keeps the defaults for bits 4 and 8, so the substitute starts hidden and
            // without a layout, which is attached just below; original is the current text.
            TextSubstitutionValue newSubstitution = new TextSubstitutionValue(this.text, value, false, null, 12, null);
            oh5 layout = new oh5(value, this.style, this.fontResolver, this.resolver, this.overflow, this.softWrap, this.maxLines, this.minLines, m61.l(), this.fontSynthesis, null);
            layout.u(getOrCreateLayout().h());
            newSubstitution.setLayoutCache(layout);
            this.substitution = newSubstitution;
        }
        return true;
    }
}

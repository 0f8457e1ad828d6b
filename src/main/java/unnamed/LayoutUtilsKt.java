/*
 * Measures one child so that an alignment line inside it sits a chosen distance from the layout's
 * leading edge, with a second chosen distance from the line to the trailing edge. padding chains
 * up to two such modifiers, one for the dk.a() line and one for the dk.b() line, and applyPadding
 * wraps the values in an ek element. measureWithPadding does the measuring and returns a layout
 * whose placement lambda positions the child. Lines that are xt3 instances pad the vertical axis;
 * all other lines pad the horizontal one.
 */
package unnamed;

public abstract class LayoutUtilsKt {

    /**
     * Places the child at 0 on the axis the line does not pad. On the padded axis it goes at
     * paddingBefore, or, when beforePadding equals sj2.b.c(), flush with the far end at layout
     * size minus paddingAfter minus child size.
     */
    public static xu9 measureWithPadding$lambda$0(ak alignmentLine, float beforePadding, int paddingBefore,
            int layoutWidth, int paddingAfter, if6 placeable, int layoutHeight, if6.a placementScope) {
        if6.a.I(placementScope, placeable,
                isHorizontal(alignmentLine) ? 0
                        : !sj2.g(beforePadding, sj2.b.c()) ? paddingBefore : layoutWidth - paddingAfter - placeable.O0(),
                !isHorizontal(alignmentLine) ? 0
                        : sj2.g(beforePadding, sj2.b.c()) ? layoutHeight - paddingAfter - placeable.x0() : paddingBefore,
                0.0F, 4, null);
        return xu9.a;
    }

    public static final u75 access$measureWithPadding(v75 measureScope, ak alignmentLine, float beforePadding,
            float afterPadding, k75 measurable, long constraints) {
        return measureWithPadding(measureScope, alignmentLine, beforePadding, afterPadding, measurable, constraints);
    }

    public static final u75 measureWithPadding(v75 measureScope, ak alignmentLine, float beforePadding,
            float afterPadding, k75 measurable, long constraints) {
        if6 placeable = measurable.j0(isHorizontal(alignmentLine)
                ? fu1.d(constraints, 0, 0, 0, 0, 11, null)
                : fu1.d(constraints, 0, 0, 0, 0, 14, null));
        int linePosition = placeable.p0(alignmentLine);
        // Integer.MIN_VALUE means the child reports no position for the line, so the line is
        // treated as sitting at 0.
        if (linePosition == Integer.MIN_VALUE) {
            linePosition = 0;
        }
        int axisSize;
        if (isHorizontal(alignmentLine)) {
            axisSize = placeable.x0();
        } else {
            axisSize = placeable.O0();
        }
        int axisMax = isHorizontal(alignmentLine) ? fu1.k(constraints) : fu1.l(constraints);
        // A NaN padding counts as zero pixels; any other value is converted through
        // measureScope.L0.
        int beforePx = !Float.isNaN(beforePadding) ? measureScope.L0(beforePadding) : 0;
        int freeSpace = axisMax - axisSize;
        // Worked case: a line at 30 in a child 50 high, with a maximum of 100, beforePx 40 and
        // afterPx 30. freeSpace is 50 and paddingBefore is 40 - 30 = 10. paddingAfter is 30 - 50 +
        // 30 = 10, bounded to 0..40. The layout is therefore 70 high unless the minimum constraint
        // is larger.
        int paddingBefore = b27.l(beforePx - linePosition, 0, freeSpace);
        int paddingAfter = b27.l((!Float.isNaN(afterPadding) ? measureScope.L0(afterPadding) : 0) - axisSize + linePosition,
                0, freeSpace - paddingBefore);
        int layoutWidth = isHorizontal(alignmentLine)
                ? placeable.O0()
                : Math.max(placeable.O0() + paddingBefore + paddingAfter, fu1.n(constraints));
        int layoutHeight = isHorizontal(alignmentLine)
                ? Math.max(placeable.x0() + paddingBefore + paddingAfter, fu1.m(constraints))
                : placeable.x0();
        return v75.f2(measureScope, layoutWidth, layoutHeight, null,
                placementScope -> measureWithPadding$lambda$0(alignmentLine, beforePadding, paddingBefore, layoutWidth,
                        paddingAfter, placeable, layoutHeight, (if6.a) placementScope),
                4, null);
    }

    public static final boolean isHorizontal(ak alignmentLine) {
        return alignmentLine instanceof xt3;
    }

    public static final zd5 applyPadding(zd5 modifier, ak alignmentLine, float beforePadding, float afterPadding) {
        return modifier.b0(new ek(alignmentLine, beforePadding, afterPadding, n44.c() ? new pf3() {
            public final void inspect(s44 info) {
                throw null;
            }

            @Override
            public Object invoke(Object o) {
                p85.a(o);
                inspect(null);
                return xu9.a;
            }
        } : n44.b(), null));
    }

    public static zd5 applyPadding$default(zd5 modifier, ak alignmentLine, float beforePadding, float afterPadding,
            int mask, Object unused) {
        return applyPadding(modifier, alignmentLine, (mask & 2) != 0 ? sj2.b.c() : beforePadding,
                (mask & 4) != 0 ? sj2.b.c() : afterPadding);
    }

    public static final zd5 padding(zd5 modifier, float beforePadding, float afterPadding) {
        zd5 beforeModifier;
        zd5 base;
        if (!Float.isNaN(beforePadding)) {
            zd5.a companion = zd5.r;
            // Mask 4 swaps the after value for sj2.b.c(), so this modifier pads only before the
            // dk.a() line.
            beforeModifier = applyPadding$default(companion, dk.a(), beforePadding, 0.0F, 4, null);
            base = companion;
        } else {
            beforeModifier = zd5.r;
            base = beforeModifier;
        }
        // A NaN padding adds no modifier for that side; the after modifier uses mask 2 so that
        // only afterPadding applies.
        return modifier.b0(beforeModifier)
                .b0(!Float.isNaN(afterPadding) ? applyPadding$default(base, dk.b(), 0.0F, afterPadding, 2, null) : base);
    }
}

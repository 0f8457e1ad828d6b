/*
 * Measures and places children along one axis for a policy whose h() picks the orientation; l()
 * gives the default cross-axis alignment, and p() and r() give the two arrangements. b fills the
 * main-axis positions and e builds the constraints. c sizes the layout and returns a result whose
 * placement block, m, places children startIndex to endIndex. q gives each child's cross-axis
 * offset from its own alignment data, falling back to l().
 */
package unnamed;

public interface i83 extends fi7 {
    /**
     * mainAxisPositions is indexed from startIndex: with startIndex 3, child 4 reads
     * mainAxisPositions[1]. A null crossAxisOffsets means an offset of 0. When h() is true, x is
     * the main position and y the cross position; otherwise the two are swapped.
     */
    static xu9 m(int[] crossAxisOffsets, int lineIndex, int startIndex, int endIndex, if6[] placeables, i83 policy,
            int crossAxisSize, vg4 layoutDirection, int beforeAlignmentLine, int[] mainAxisPositions,
            if6.a placementScope) {
        int crossAxisOffset = crossAxisOffsets != null ? crossAxisOffsets[lineIndex] : 0;
        for (int index = startIndex; index < endIndex; index++) {
            if6 placeable = placeables[index];
            int crossAxisPosition = policy.q(placeable, crossAxisSize, layoutDirection, beforeAlignmentLine)
                    + crossAxisOffset;
            if (policy.h()) {
                if6.a.s(placementScope, placeable, mainAxisPositions[index - startIndex], crossAxisPosition, 0.0F, 4,
                        null);
            } else {
                if6.a.s(placementScope, placeable, crossAxisPosition, mainAxisPositions[index - startIndex], 0.0F, 4,
                        null);
            }
        }
        return xu9.a;
    }

    static xu9 lambda$made$0(int[] crossAxisOffsets, int lineIndex, int startIndex, int endIndex, if6[] placeables,
            i83 policy, int crossAxisSize, vg4 layoutDirection, int beforeAlignmentLine, int[] mainAxisPositions,
            if6.a placementScope) {
        return m(crossAxisOffsets, lineIndex, startIndex, endIndex, placeables, policy, crossAxisSize,
                layoutDirection, beforeAlignmentLine, mainAxisPositions, placementScope);
    }

    @Override
    default void b(int mainAxisLayoutSize, int[] childrenMainAxisSizes, int[] mainAxisPositions, v75 measureScope) {
        // When h() is true, p() also receives the layout direction; r() arranges without it.
        if (h()) {
            p().b(measureScope, mainAxisLayoutSize, childrenMainAxisSizes, measureScope.getLayoutDirection(),
                    mainAxisPositions);
            return;
        }
        r().c(measureScope, mainAxisLayoutSize, childrenMainAxisSizes, mainAxisPositions);
    }

    @Override
    default u75 c(if6[] placeables, v75 measureScope, int beforeAlignmentLine, int[] mainAxisPositions,
            int mainAxisLayoutSize, int crossAxisLayoutSize, int[] crossAxisOffsets, int lineIndex, int startIndex,
            int endIndex) {
        // The sizes are swapped for the other orientation: a main size of 300 and cross size of
        // 100 give f2(300, 100) when h() is true and f2(100, 300) otherwise.
        int height;
        if (h()) {
            height = crossAxisLayoutSize;
        } else {
            height = mainAxisLayoutSize;
            mainAxisLayoutSize = crossAxisLayoutSize;
        }
        // When h() is true, the direction has already gone into p().b, and cross-axis alignment
        // gets Ltr.
        vg4 layoutDirection = h() ? vg4.Ltr : measureScope.getLayoutDirection();
        return v75.f2(measureScope, mainAxisLayoutSize, height, null,
                placementScope -> lambda$made$0(crossAxisOffsets, lineIndex, startIndex, endIndex, placeables, this,
                        crossAxisLayoutSize, layoutDirection, beforeAlignmentLine, mainAxisPositions,
                        (if6.a) placementScope), 4, null);
    }

    @Override
    default long e(int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, boolean fill) {
        if (h()) {
            return ii7.a(fill, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax);
        }
        return m91.b(fill, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax);
    }

    /**
     * f gives the extent that q passes to the alignment as the child's cross-axis size (E0 when
     * h() is true, G0 otherwise); g gives the other extent.
     */
    @Override
    default int f(if6 placeable) {
        if (h()) {
            return placeable.E0();
        }
        return placeable.G0();
    }

    @Override
    default int g(if6 placeable) {
        if (h()) {
            return placeable.G0();
        }
        return placeable.E0();
    }

    default int q(if6 placeable, int crossAxisSize, vg4 layoutDirection, int beforeAlignmentLine) {
        // Alignment data from ei7.d on the placeable overrides l(); a missing entry, or one whose
        // a() is null, falls back to l().
        hi7 data = ei7.d(placeable);
        q42 alignment;
        if (data == null || (alignment = data.a()) == null) {
            alignment = l();
        }
        return alignment.a(crossAxisSize, f(placeable), layoutDirection, placeable, beforeAlignmentLine);
    }

    boolean h();

    q42 l();

    o80.e p();

    o80.n r();
}

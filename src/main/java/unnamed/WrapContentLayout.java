/*
 * Layout whose measured size wraps its first child plus padding, clamped by the measure mode. H1
 * computes and stores that size. g connects all four sides of the first child to the matching
 * sides of this layout.
 */
package unnamed;

public class WrapContentLayout extends iaa {
    @Override
    public void H1(int widthMode, int widthSize, int heightMode, int heightSize) {
        int paddingLeft = E1();
        int paddingRight = F1();
        int paddingTop = G1();
        int paddingBottom = D1();
        int horizontal = paddingLeft + paddingRight;
        int vertical = paddingTop + paddingBottom;
        // Only the first child in V0 counts; when W0 is 0, the size is padding only.
        if (W0 > 0) {
            du1 child = V0[0];
            horizontal += child.Y();
            vertical += child.z();
        }
        // The wrap size never falls below K() and J(). For example, side padding of 8 and 8 with a
        // child width of 100 and K() of 50 gives 116.
        int max = Math.max(K(), horizontal);
        int max2 = Math.max(J(), vertical);
        // A mode of 1073741824 keeps the given size, and Integer.MIN_VALUE caps the wrap size at
        // it (116 with a limit of 80 gives 80). A mode of 0 uses the wrap size, and any other mode
        // gives 0.
        if (widthMode != 1073741824) {
            if (widthMode == Integer.MIN_VALUE) {
                widthSize = Math.min(max, widthSize);
            } else if (widthMode == 0) {
                widthSize = max;
            } else {
                widthSize = 0;
            }
        }
        if (heightMode != 1073741824) {
            if (heightMode == Integer.MIN_VALUE) {
                heightSize = Math.min(max2, heightSize);
            } else if (heightMode == 0) {
                heightSize = max2;
            } else {
                heightSize = 0;
            }
        }
        M1(widthSize, heightSize);
        p1(widthSize);
        Q0(heightSize);
        // The flag passed to L1 is true only when a child exists.
        L1(W0 > 0);
    }

    @Override
    public void g(xq4 system, boolean z) {
        super.g(system, z);
        if (W0 > 0) {
            du1 child = V0[0];
            // w0() runs on the child before its four connections are made.
            child.w0();
            vt1.a left = vt1.a.LEFT;
            child.j(left, this, left);
            vt1.a right = vt1.a.RIGHT;
            child.j(right, this, right);
            vt1.a top = vt1.a.TOP;
            child.j(top, this, top);
            vt1.a bottom = vt1.a.BOTTOM;
            child.j(bottom, this, bottom);
        }
    }
}

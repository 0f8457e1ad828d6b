/*
 * Composes plain text as a single layout node. BasicText records in a dirty bitmask which
 * arguments the composer reports as changed and skips all work when none did. Otherwise it fills
 * in defaults, picks a text modifier and emits the node with ct2.a as its measure policy. When a
 * layout callback or autoSize is given, the modifier comes from applyTextLayout. The restart
 * lambda re-enters BasicText with the same arguments, so a later recomposition follows the same
 * path.
 */
package unnamed;

import java.util.List;

public abstract class BasicTextKt {

    /**
     * Restart entry point: forwards the captured arguments with bit 0 of changed set through a37.a
     * and ignores the composer's int argument.
     */
    public static xu9 BasicText$lambda$0(String text, zd5 modifier, mc9 style, pf3 onTextLayout, int overflow,
            boolean softWrap, int maxLines, int minLines, c71 color, kx8 autoSize, int changed, int defaults,
            vp1 composer, int ignored) {
        BasicText(text, modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines, color, autoSize,
                composer, a37.a(changed | 1), defaults);
        return xu9.a;
    }

    public static final void BasicText(String text, zd5 modifier, mc9 style, pf3 onTextLayout, int overflow,
            boolean softWrap, int maxLines, int minLines, c71 color, kx8 autoSize, vp1 composer, int changed,
            int defaults) {
        kx8 autoSize1 = autoSize;
        // Each parameter owns a three-bit field of changed and dirty, starting at bit 1 and moving
        // up 3 per parameter (text 0x6, modifier 0x30, style 0x180, ...). In the lower two bits,
        // the high value (4 for text) means the composer check returned true, the low value (2)
        // means false, and both bits set mark a default. The third bit picks E instead of T for
        // color and autoSize.
        int dirty = changed;
        vp1 restartComposer = composer.g(-1040751001);
        // A field the caller has already filled in changed is kept as it is; only empty fields are
        // checked here.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.T(text) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        zd5 modifier1;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifier1 = modifier;
        } else if ((changed & 0x30) == 0) {
            modifier1 = modifier;
            dirty |= restartComposer.T(modifier) ? 32 : 16;
        } else {
            modifier1 = modifier;
        }
        int styleDefault = defaults & 4;
        if (styleDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.T(style) ? 256 : 128;
        }
        int onTextLayoutDefault = defaults & 8;
        pf3 onTextLayout1;
        if (onTextLayoutDefault != 0) {
            dirty |= 0xc00;
            onTextLayout1 = onTextLayout;
        } else if ((changed & 0xc00) == 0) {
            onTextLayout1 = onTextLayout;
            dirty |= restartComposer.E(onTextLayout) ? 2048 : 1024;
        } else {
            onTextLayout1 = onTextLayout;
        }
        int overflowDefault = defaults & 0x10;
        if (overflowDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.c(overflow) ? 16384 : 8192;
        }
        int softWrapDefault = defaults & 0x20;
        if (softWrapDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.a(softWrap) ? 131072 : 65536;
        }
        int maxLinesDefault = defaults & 0x40;
        // Starts as both maxLines bits (0x180000), the value used when the default applies.
        int maxLinesBits = 1572864;
        if (maxLinesDefault == 0) {
            if ((changed & 0x180000) == 0) {
                maxLinesBits = restartComposer.c(maxLines) ? 1048576 : 524288;
                dirty |= maxLinesBits;
            }
        } else {
            dirty |= maxLinesBits;
        }
        int minLinesDefault = defaults & 0x80;
        if (minLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.c(minLines) ? 8388608 : 4194304;
        }
        int colorDefault = defaults & 0x100;
        int colorBits = 100663296;
        if (colorDefault == 0) {
            if ((changed & 0x6000000) == 0) {
                // Bit 0x8000000 of changed selects restartComposer.E over T for the color check;
                // autoSize uses bit 0x40000000 the same way.
                colorBits = ((changed & 0x8000000) == 0 ? restartComposer.T(color) : restartComposer.E(color))
                        ? 67108864 : 33554432;
                dirty |= colorBits;
            }
        } else {
            dirty |= colorBits;
        }
        int autoSizeDefault = defaults & 0x200;
        int autoSizeBits = 805306368;
        if (autoSizeDefault == 0) {
            if ((changed & 0x30000000) == 0) {
                autoSizeBits = ((changed & 0x40000000) == 0 ? restartComposer.T(autoSize) : restartComposer.E(autoSize))
                        ? 536870912 : 268435456;
                dirty |= autoSizeBits;
            }
        } else {
            dirty |= autoSizeBits;
        }
        int overflow1;
        mc9 style1;
        c71 color1;
        // The mask takes bit 0 plus the lower bit of every field, and 306783378 is 0x12492492, the
        // same pattern with bit 0 clear. The first argument is therefore false only when every
        // field has its lower bit set and bit 0 is clear. In that case the composer may take the
        // else branch and call L().
        if (restartComposer.o((dirty & 0x12492493) != 306783378, dirty & 1)) {
            // Defaults are resolved only on this path: an empty modifier zd5.r, style mc9.d.a(),
            // no callback, overflow rb9.a.a(), soft wrap on, unlimited max lines, one min line, no
            // color and no autoSize.
            if (modifierDefault != 0) {
                modifier1 = zd5.r;
            }
            if (styleDefault != 0) {
                style1 = mc9.d.a();
            } else {
                style1 = style;
            }
            if (onTextLayoutDefault != 0) {
                onTextLayout1 = null;
            }
            if (overflowDefault != 0) {
                overflow = rb9.a.a();
            }
            if (softWrapDefault != 0) {
                softWrap = true;
            }
            if (maxLinesDefault != 0) {
                maxLines = Integer.MAX_VALUE;
            }
            if (minLinesDefault != 0) {
                minLines = 1;
            }
            if (colorDefault != 0) {
                color1 = null;
            } else {
                color1 = color;
            }
            if (autoSizeDefault != 0) {
                autoSize1 = null;
            }
            if (hq1.j()) {
                hq1.m(-1040751001, dirty, -1, "androidx.compose.foundation.text.BasicText (BasicText.kt:100)");
            }
            at3.g(minLines, maxLines);
            p85.a(restartComposer.m(gz7.b()));
            restartComposer.U(357055103);
            restartComposer.P();
            nb3.b fontFamilyResolver = (nb3.b) restartComposer.m(zr1.y());
            hu4 localeList = (hu4) restartComposer.m(zr1.E());
            // Shifting by 3 moves style's field from 0x380 into the 0x70 slot and softWrap's field
            // from 0x70000 into 0xe000, so fk0.c receives the text, style and softWrap flags in
            // its own bit layout.
            int shifted = dirty >> 3;
            fk0.c(text, style1, fontFamilyResolver, localeList, softWrap, restartComposer,
                    dirty & 0xe | shifted & 0x70 | shifted & 0xe000);
            zd5 textModifier;
            overflow1 = overflow;
            // With no layout callback and no autoSize, the lighter fc9 element is enough;
            // otherwise the xw8 element from applyTextLayout carries them.
            if (onTextLayout1 == null && autoSize1 == null) {
                textModifier = modifier1.b0(new fc9(text, style1, fontFamilyResolver, localeList, overflow1, softWrap,
                        maxLines, minLines, color1, null));
            } else {
                textModifier = applyTextLayout(modifier1, new l30(text, null, 2, null), style1, onTextLayout1,
                        overflow1, softWrap, maxLines, minLines, fontFamilyResolver, localeList, null, null, null,
                        color1, null, autoSize1);
            }
            ct2 measurePolicy = ct2.a;
            int compositeKeyHash = Long.hashCode(fn1.a(restartComposer, 0));
            zd5 materialized = up1.f(restartComposer, textModifier);
            ir1 localMap = restartComposer.q();
            zo1.a nodeFactory = zo1.h;
            nf3 constructor = nodeFactory.k();
            if (restartComposer.j() == null) {
                fn1.c();
            }
            restartComposer.I();
            if (restartComposer.e()) {
                restartComposer.F(constructor);
            } else {
                restartComposer.r();
            }
            // Each gx9.e call writes one value into the node through a setter from nodeFactory:
            // the measure policy, the local map, the materialized modifier and compositeKeyHash.
            vp1 updater = gx9.b(restartComposer);
            gx9.e(updater, measurePolicy, nodeFactory.m());
            gx9.e(updater, localMap, nodeFactory.o());
            gx9.d(updater, nodeFactory.j());
            gx9.e(updater, materialized, nodeFactory.n());
            gx9.e(updater, compositeKeyHash, nodeFactory.l());
            restartComposer.v();
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            // Skip path: the arguments stay as passed, with no defaults resolved, and the restart
            // lambda captures them unchanged.
            restartComposer.L();
            color1 = color;
            overflow1 = overflow;
            style1 = style;
        }
        hs7 restartScope = restartComposer.k();
        if (restartScope != null) {
            // These are copied into final locals because the Java lambda below may only capture
            // effectively final variables, and several of the originals were reassigned.
            zd5 modifier2 = modifier1;
            mc9 style2 = style1;
            pf3 onTextLayout2 = onTextLayout1;
            int overflow2 = overflow1;
            boolean softWrap2 = softWrap;
            int maxLines2 = maxLines;
            int minLines2 = minLines;
            c71 color2 = color1;
            kx8 autoSize2 = autoSize1;
            // The original changed and defaults are passed along instead of dirty, so the rerun
            // checks every argument again and re-resolves defaults.
            restartScope.a((nextComposer, ignored) -> BasicText$lambda$0(text, modifier2, style2, onTextLayout2,
                    overflow2, softWrap2, maxLines2, minLines2, color2, autoSize2, changed, defaults,
                    (vp1) nextComposer, (Integer) ignored));
        }
    }

    /**
     * Builds one xw8 element from every text setting and chains it after zd5.r onto the given
     * modifier; BasicText passes null for list, the extra callbacks and the controller.
     */
    public static final zd5 applyTextLayout(zd5 modifier, l30 text, mc9 style, pf3 onTextLayout, int overflow,
            boolean softWrap, int maxLines, int minLines, nb3.b fontFamilyResolver, hu4 localeList, List list,
            pf3 secondCallback, hy7 controller, c71 color, pf3 thirdCallback, kx8 autoSize) {
        xw8 element = new xw8(text, style, fontFamilyResolver, localeList, onTextLayout, overflow, softWrap, maxLines,
                minLines, list, secondCallback, null, color, autoSize, thirdCallback, null);
        return modifier.b0(zd5.r).b0(element);
    }
}

/*
 * Builds a default set of sixteen switch colors for a color scheme and caches that set on the
 * scheme. colors wraps b in hq1 trace calls and passes it the scheme obtained from f65.a.a. b
 * returns the cached set when scheme.q() has one; otherwise it derives each color from scheme
 * tokens and stores the result with B0.
 */
package unnamed;

public final class SwitchDefaults {
    public static final SwitchDefaults INSTANCE = new SwitchDefaults();
    public static final float b = sj2.e(16.0F);

    public final wt8 colors(vp1 composer, int changed) {
        if (hq1.j()) {
            hq1.m(435552781, changed, -1, "androidx.compose.material3.SwitchDefaults.colors (Switch.kt:343)");
        }
        wt8 switchColors = b(f65.a.a(composer, 6));
        if (hq1.j()) {
            hq1.l();
        }
        return switchColors;
    }

    // Returns the scheme's cached switch colors, creating and caching them on first use.
    public final wt8 b(l71 scheme) {
        // Because the created set is stored back on the scheme, later calls for the same scheme
        // return that same object without rebuilding it.
        wt8 cached = scheme.q();
        if (cached == null) {
            bu8 switchTokens = bu8.a;
            m71 tokens = m71.a;
            long color = o71.g(scheme, tokens.j());
            long color2 = o71.g(scheme, tokens.z());
            v61.a companion = v61.b;
            long color3 = companion.e();
            long color4 = o71.g(scheme, tokens.k());
            long color5 = o71.g(scheme, tokens.x());
            long color6 = o71.g(scheme, tokens.M());
            long color7 = o71.g(scheme, tokens.x());
            long color8 = o71.g(scheme, tokens.M());
            // From here on, each color except the eleventh applies v61.e to a token color with a
            // first float of 1.0, 0.12 or 0.38 and passes the result, together with scheme.a0(),
            // to z61.g; the third and eleventh colors use companion.e() unchanged.
            long color9 = z61.g(v61.e(o71.g(scheme, tokens.I()), 1.0F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color10 = z61.g(v61.e(o71.g(scheme, tokens.r()), 0.12F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color11 = companion.e();
            long color12 = z61.g(v61.e(o71.g(scheme, tokens.r()), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color13 = z61.g(v61.e(o71.g(scheme, tokens.r()), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color14 = z61.g(v61.e(o71.g(scheme, tokens.M()), 0.12F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color15 = z61.g(v61.e(o71.g(scheme, tokens.r()), 0.12F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            long color16 = z61.g(v61.e(o71.g(scheme, tokens.M()), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), scheme.a0());
            // Argument position decides which slot of wt8 each color fills, so reordering these
            // values changes the result.
            wt8 created = new wt8(color, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color15, color16, null);
            scheme.B0(created);
            return created;
        }
        return cached;
    }
}

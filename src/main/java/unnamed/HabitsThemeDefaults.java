/*
 * Holds the app's fixed theme values and builds the theme from them. These include nine palette
 * colors, light and dark color schemes, typography, two standalone text styles, shapes and a light
 * and a dark CustomColors set. All are created once in the static initializer, together with three
 * providers whose fallback factories are the default* methods. HabitsTheme picks a base scheme by
 * darkTheme and resolves an AccentColors from the optional ColorStyle, falling back to the base
 * scheme. It overlays the accent on the scheme and on ExtendedColors, then hands scheme, shapes,
 * typography and a themeContent lambda to m65.h. A separate path, accentColorsOf and
 * createColorScheme, derives AccentColors from one background color using contrastRatio and
 * ensureContrast.
 */
package unnamed;

public abstract class HabitsThemeDefaults {
    /**
     * Each palette entry is reused below: 1 and 2 in the light and dark schemes, 3 in both schemes
     * and all ExtendedColors, 4 to 8 in ExtendedColors, and 9 as the fixed base color in
     * createColorScheme.
     */
    public static final long paletteColor1 = z61.d(4293388781L);
    public static final long paletteColor2 = z61.d(4280624426L);
    public static final long paletteColor3 = z61.d(4292367692L);
    public static final long paletteColor4 = z61.d(4284190645L);
    public static final long paletteColor5 = z61.d(4280979038L);
    public static final long paletteColor6 = z61.d(4282366074L);
    public static final long paletteColor7 = z61.d(4291131928L);
    public static final long paletteColor8 = z61.d(4293305413L);
    public static final long paletteColor9 = z61.d(4279374357L);
    /**
     * Uses the same argument layout as darkColorScheme, with paletteColor3 in the same slot and
     * paletteColor1 where the dark scheme has paletteColor2; HabitsTheme chooses between the two
     * by darkTheme.
     */
    public static final l71 lightColorScheme = o71.j(z61.d(4285429449L), v61.b.g(), 0L, 0L, 0L, z61.d(4282362310L), 0L, 0L, 0L, 0L, 0L,
            0L, 0L, z61.d(4294967295L), z61.d(4279637530L), z61.d(4294967295L), z61.d(4279637530L), z61.d(4294178038L),
            z61.d(4282664010L), 0L, 0L, 0L, paletteColor3, 0L, 0L, 0L, z61.d(4293059816L), z61.d(4291415250L), 0L, 0L, paletteColor1,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1279778852, 65535, null);
    public static final l71 darkColorScheme = o71.f(z61.d(4287534554L), z61.d(4279374357L), 0L, 0L, 0L, z61.d(4285709778L), 0L, 0L,
            0L, 0L, 0L, 0L, 0L, z61.d(4279374357L), z61.d(4293914086L), z61.d(4279374357L), z61.d(4293914086L),
            z61.d(4279966495L), z61.d(4290098350L), 0L, 0L, 0L, paletteColor3, 0L, 0L, 0L, z61.d(4281084976L),
            z61.d(4282006080L), 0L, 0L, paletteColor2, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -1279778852, 65535, null);
    public static final ns9 typography;
    public static final mc9 bodyTextStyle;
    public static final mc9 headlineTextStyle;
    public static final d88 shapes;
    public static final CustomColors lightCustomColors;
    public static final CustomColors darkCustomColors;
    /**
     * Each provider is created from one of the default* factories below, which serve as fallbacks;
     * themeContent supplies the real values through d(...), and the get* methods return these same
     * instances.
     */
    public static final rv6 localDimens;
    public static final rv6 localCustomColors;
    public static final rv6 localExtendedColors;

    static {
        mc3.a fontWeights = mc3.b;
        // Sizes fall from 32 to 11 with line heights always larger. Spacing is -0.02 for the three
        // largest styles, easing to -0.015, -0.01 and -0.005, and is positive only for the
        // smallest style. The createTextStyle$default calls pass mask 8, so their spacing becomes
        // hd9.e(0). Two slots are left null for ns9 to fill.
        typography = new ns9(createTextStyle(fontWeights.a(), hd9.h(32), hd9.h(38), hd9.d(-0.02)),
                createTextStyle(fontWeights.a(), hd9.h(28), hd9.h(34), hd9.d(-0.02)), null, createTextStyle(fontWeights.a(), hd9.h(24), hd9.h(30), hd9.d(-0.02)),
                createTextStyle(fontWeights.a(), hd9.h(22), hd9.h(28), hd9.d(-0.015)), createTextStyle(fontWeights.d(), hd9.h(18), hd9.h(24), hd9.d(-0.01)),
                createTextStyle(fontWeights.d(), hd9.h(16), hd9.h(22), hd9.d(-0.005)), createTextStyle$default(fontWeights.d(), hd9.h(14), hd9.h(20), 0L, 8, null), null,
                createTextStyle$default(fontWeights.b(), hd9.h(16), hd9.h(24), 0L, 8, null), createTextStyle$default(fontWeights.b(), hd9.h(14), hd9.h(22), 0L, 8, null),
                createTextStyle$default(fontWeights.b(), hd9.h(13), hd9.h(20), 0L, 8, null), createTextStyle$default(fontWeights.d(), hd9.h(13), hd9.h(18), 0L, 8, null),
                createTextStyle$default(fontWeights.d(), hd9.h(12), hd9.h(16), 0L, 8, null), createTextStyle(fontWeights.a(), hd9.h(11), hd9.h(14), hd9.d(0.04)), 260, null);
        // Built directly rather than through createTextStyle, because it sets a font style and
        // takes its family from nb3.b.e() instead of nb3.b.b().
        bi3 fontFamily = nb3.b.e();
        int fontStyle = kc3.b.a();
        mc3 fontWeight = fontWeights.c();
        long fontSize = hd9.h(16);
        long lineHeight = hd9.h(24);
        long letterSpacing = hd9.d(-0.01);
        bodyTextStyle = new mc9(0L, fontSize, fontWeight, kc3.a(fontStyle), null, fontFamily, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null,
                null, null, 0, 0, null, 16645969, null);
        // Derived from bodyTextStyle through mc9.c, passing new values only for size (22) and line
        // height (30), so weight, family and spacing come from the body style.
        headlineTextStyle = mc9.c(bodyTextStyle, 0L, hd9.h(22), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                hd9.h(30), null, null, null, 0, 0, null, 16646141, null);
        // Five corner sizes in rising order: 6, 10, 16, 22 and 28.
        shapes = new d88(uh7.c(sj2.e(6.0F)), uh7.c(sj2.e(10.0F)), uh7.c(sj2.e(16.0F)), uh7.c(sj2.e(22.0F)), uh7.c(sj2.e(28.0F)));
        // Each light pair uses the same first color as the matching dark pair, so only the second
        // colors differ between modes. The first two pairs' first colors equal the light scheme's
        // first and sixth arguments. The last two pairs build their second color with z61.b from
        // an int rather than z61.d.
        lightCustomColors = new CustomColors(new ColorPair(z61.d(4285429449L), z61.d(4293717495L), 0L, 4, null),
                new ColorPair(z61.d(4282362310L), z61.d(4293194486L), 0L, 4, null),
                new ColorPair(z61.d(4290341040L), z61.d(4294239986L), 0L, 4, null),
                new ColorPair(z61.d(4293225327L), z61.d(4294632934L), 0L, 4, null),
                new ColorPair(z61.d(4292911676L), z61.d(4294569174L), 0L, 4, null),
                new ColorPair(z61.d(4284194948L), z61.b(526098564), 0L, 4, null),
                new ColorPair(z61.d(4290077981L), z61.b(531981597), 0L, 4, null));
        darkCustomColors = new CustomColors(new ColorPair(z61.d(4285429449L), z61.d(4280230456L), 0L, 4, null),
                new ColorPair(z61.d(4282362310L), z61.d(4279578682L), 0L, 4, null),
                new ColorPair(z61.d(4290341040L), z61.d(4281474865L), 0L, 4, null),
                new ColorPair(z61.d(4293225327L), z61.d(4281998880L), 0L, 4, null),
                new ColorPair(z61.d(4292911676L), z61.d(4281542165L), 0L, 4, null),
                new ColorPair(z61.d(4284194948L), z61.b(777756804), 0L, 4, null),
                new ColorPair(z61.d(4290077981L), z61.b(783639837), 0L, 4, null));
        // The fallback factories run only where no value was provided. defaultCustomColors returns
        // the shared light set instead of a new object.
        localDimens = hr1.j(HabitsThemeDefaults::defaultDimens);
        localCustomColors = hr1.j(HabitsThemeDefaults::defaultCustomColors);
        localExtendedColors = hr1.j(HabitsThemeDefaults::defaultExtendedColors);
    }

    /**
     * themeContent provides a ThemeDimens built from exactly these arguments, so the fallback and
     * the provided value match.
     */
    public static ThemeDimens defaultDimens() {
        return new ThemeDimens(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255, null);
    }

    // Content of the MaterialTheme: provides the theme's composition locals around the caller's content.
    public static xu9 themeContent(boolean darkTheme, ExtendedColors extendedColors, dg3 content, vp1 composer, int changed) {
        // When composer.o returns false, composer.L() runs instead and content is not invoked in
        // this call.
        if (composer.o((changed & 3) != 2, changed & 1)) {
            // The trace calls run only when hq1.j() is true. The key -1102108915 is the same one
            // HabitsTheme passes to rd1.d when wrapping this lambda.
            if (hq1.j()) {
                hq1.m(-1102108915, changed, -1,
                        "com.example.sevenhabits.v2.core.designsystem.theme.HabitsTheme.<anonymous> (HabitsTheme.kt:410)");
            }
            // The provided dimensions are a fresh ThemeDimens, the custom colors follow darkTheme,
            // and the extended colors are the ones already resolved with the accent in
            // HabitsTheme.
            hr1.e(new vv6[]{localDimens.d(new ThemeDimens(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255, null)),
                    localCustomColors.d(darkTheme ? darkCustomColors : lightCustomColors), localExtendedColors.d(extendedColors)},
                    content, composer, 0);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            composer.L();
        }
        return xu9.a;
    }

    public static CustomColors defaultCustomColors() {
        return lightCustomColors;
    }

    /**
     * Registered with the end-of-call hook in HabitsTheme so it can call HabitsTheme again with
     * the captured darkTheme, style and content; changed is ORed with 1 before going through
     * a37.a.
     */
    public static xu9 recomposeHabitsTheme(boolean darkTheme, ColorStyle colorStyle, dg3 content, int changed, int defaults, vp1 composer, int force) {
        HabitsTheme(darkTheme, colorStyle, content, composer, a37.a(changed | 1), defaults);
        return xu9.a;
    }

    /**
     * Same values as the light branch in HabitsTheme, but without the accent fields that
     * HabitsTheme adds through copy$default.
     */
    public static ExtendedColors defaultExtendedColors() {
        return new ExtendedColors(z61.d(4285953662L), paletteColor3, paletteColor4, paletteColor5, paletteColor7, z61.d(4279637530L), false, 0L, 0L, 0L, 896, null);
    }

    public static final void HabitsTheme(boolean darkTheme, ColorStyle colorStyle, dg3 content, vp1 composer, int changed, int defaults) {
        int dirty = changed;
        // Throws NullPointerException at once when content is null.
        content.getClass();
        vp1 restartComposer = composer.g(910366009);
        // When the darkTheme bits of changed are clear, the field becomes 4 if
        // restartComposer.a(darkTheme) returns true, else 2. It is always 2 when defaults bit 1
        // marks darkTheme as left to its default.
        if ((changed & 6) == 0) {
            int darkThemeChanged;
            if ((defaults & 1) == 0 && restartComposer.a(darkTheme)) {
                darkThemeChanged = 4;
            } else {
                darkThemeChanged = 2;
            }
            dirty = darkThemeChanged | changed;
        }
        // Defaults bit 2 marks colorStyle as omitted: 0x30 is set and style later becomes null.
        // Otherwise the ordinal, or -1 for null, goes to restartComposer.c, giving 32 or 16.
        int colorStyleDefault = defaults & 2;
        if (colorStyleDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.c(colorStyle == null ? -1 : colorStyle.ordinal()) ? 32 : 16;
        }
        // The content field of dirty is 256 or 128 depending on restartComposer.E(content).
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.E(content) ? 256 : 128;
        }
        ColorStyle style;
        // The mask 0x93 keeps bit 0 and the low bit of each argument field. Example: dirty = 2 |
        // 16 | 128 = 146 gives (146 & 0x93) == 146, so the first argument is false.
        if (restartComposer.o((dirty & 0x93) != 146, dirty & 1)) {
            restartComposer.G();
            // With changed bit 1 set and O() false, the given colorStyle is kept as is. Otherwise
            // a defaulted darkTheme is read from y62.a(restartComposer, 0) and an omitted
            // colorStyle becomes null.
            if ((changed & 1) != 0 && !restartComposer.O()) {
                restartComposer.L();
                if ((defaults & 1) != 0) {
                    dirty &= ~0xe;
                }
                style = colorStyle;
            } else {
                if ((defaults & 1) != 0) {
                    darkTheme = y62.a(restartComposer, 0);
                    dirty &= ~0xe;
                }
                if (colorStyleDefault != 0) {
                    style = null;
                } else {
                    style = colorStyle;
                }
            }
            restartComposer.w();
            if (hq1.j()) {
                hq1.m(910366009, dirty, -1,
                        "com.example.sevenhabits.v2.core.designsystem.theme.HabitsTheme (HabitsTheme.kt:358)");
            }
            // The dark or light scheme chosen here is the base for both the accent fallback and
            // the final scheme.
            l71 baseColorScheme = darkTheme ? darkColorScheme : lightColorScheme;
            AccentColors accent;
            // On a non-null accent from the style, break skips the fallback. Otherwise the
            // fallback builds one from the base scheme's R() and B(), the mode's secondary custom
            // color, and Classic's onContainer for the same mode.
            resolveAccent: {
                if (style != null) {
                    if (darkTheme) {
                        accent = style.darkAccent();
                    } else {
                        accent = style.lightAccent();
                    }
                    if (accent != null) {
                        break resolveAccent;
                    }
                }
                // Fall back to the base scheme's colors when the style has no accent for this mode.
                long primary = baseColorScheme.R();
                long onPrimary = baseColorScheme.B();
                long container;
                AccentColors classic;
                if (darkTheme) {
                    container = darkCustomColors.getSecondary().getColor();
                    classic = ColorStyle.Classic.darkAccent();
                } else {
                    container = lightCustomColors.getSecondary().getColor();
                    classic = ColorStyle.Classic.lightAccent();
                }
                long onContainer = classic.getOnContainer();
                accent = new AccentColors(primary, onPrimary, container, onContainer, null);
            }
            // The base scheme is copied through l71.b only when style is non-null, with the
            // accent's container pair also placed in two later slots. With a null style the
            // fallback accent reaches only the extended colors below.
            l71 colorScheme = style != null
                    ? l71.b(baseColorScheme, accent.getPrimary(), accent.getOnPrimary(), accent.getContainer(), accent.getOnContainer(), 0L, 0L, 0L, accent.getContainer(), accent.getOnContainer(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, -400, 65535, null) : baseColorScheme;
            ExtendedColors extendedColors;
            // The light branch matches defaultExtendedColors. The dark one swaps in paletteColor6
            // and paletteColor8, a different first and sixth color, and true for the flag.
            if (darkTheme) {
                extendedColors = new ExtendedColors(z61.d(4286479736L), paletteColor3, paletteColor4, paletteColor6, paletteColor8, z61.d(4293914086L), true, 0L, 0L, 0L, 896, null);
            } else {
                extendedColors = new ExtendedColors(z61.d(4285953662L), paletteColor3, paletteColor4, paletteColor5, paletteColor7, z61.d(4279637530L), false, 0L, 0L, 0L, 896, null);
            }
            // Passes the accent's primary, container and onContainer as the last three values,
            // with 0L and false at the other seven positions and mask 127, so the mode-specific
            // values set above are kept.
            ExtendedColors resolvedExtendedColors = ExtendedColors.copy$default(extendedColors, 0L, 0L, 0L, 0L, 0L, 0L, false, accent.getPrimary(), accent.getContainer(), accent.getOnContainer(), 127, null);
            // Lambdas can only capture effectively final locals, and darkTheme may have been
            // reassigned above, so its current value is copied here; finalDarkTheme and finalStyle
            // exist for the same reason.
            boolean isDark = darkTheme;
            // m65.h receives the resolved scheme, the shared shapes and typography, and a lambda
            // keyed -1102108915 that runs themeContent with the captured mode, extended colors and
            // content.
            m65.h(colorScheme, shapes, typography,
                    rd1.d(-1102108915, true, (dg3) (innerComposer, innerChanged) -> themeContent(isDark, resolvedExtendedColors, content, (vp1) innerComposer, (Integer) innerChanged),
                    restartComposer, 54), restartComposer, 3504, 0);
            if (hq1.j()) {
                hq1.l();
            }
        } else {
            // In the skipped path no defaults are resolved, so the hook below captures the given
            // colorStyle unchanged.
            restartComposer.L();
            style = colorStyle;
        }
        // k() may return null, in which case nothing is registered. Otherwise the lambda calls
        // recomposeHabitsTheme with the original changed and defaults.
        hs7 endRestartGroup = restartComposer.k();
        if (endRestartGroup != null) {
            boolean finalDarkTheme = darkTheme;
            ColorStyle finalStyle = style;
            endRestartGroup.a((innerComposer, innerChanged) -> recomposeHabitsTheme(finalDarkTheme, finalStyle, content, changed, defaults, (vp1) innerComposer, (Integer) innerChanged));
        }
    }

    /**
     * Every style from this method shares the nb3.b.b() family and leaves font style null; only
     * weight, size, line height and spacing vary.
     */
    public static final mc9 createTextStyle(mc3 fontWeight, long fontSize, long lineHeight, long letterSpacing) {
        ru8 fontFamily = nb3.b.b();
        return new mc9(0L, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null,
                null, null, 0, 0, null, 16645977, null);
    }

    /**
     * Mask bit 8 replaces letterSpacing with hd9.e(0). Every call in this class passes 8, so the
     * 0L they pass is ignored.
     */
    public static mc9 createTextStyle$default(mc3 fontWeight, long fontSize, long lineHeight, long letterSpacing, int mask, Object marker) {
        return createTextStyle(fontWeight, fontSize, lineHeight, (mask & 8) != 0 ? hd9.e(0) : letterSpacing);
    }

    public static final AccentColors accentColorsOf(long background) {
        return createColorScheme(background);
    }

    public static final rv6 getLocalExtendedColors() {
        return localExtendedColors;
    }

    public static final rv6 getLocalCustomColors() {
        return localCustomColors;
    }

    public static final rv6 getLocalDimens() {
        return localDimens;
    }

    /**
     * Adds 0.05 to z61.i of each color and divides the larger sum by the smaller, so swapping the
     * arguments gives the same value. Example: 0.95 and 0.20 give 1.00 / 0.25 = 4.0.
     */
    public static final float contrastRatio(long first, long second) {
        float brighter = z61.i(first) + 0.05F;
        float darker = z61.i(second) + 0.05F;
        return brighter > darker ? brighter / darker : darker / brighter;
    }

    /**
     * surface starts from background at fraction 0.25 and is lifted until it reaches 4.5 against
     * paletteColor9. surfaceVariant is z61.h of paletteColor9 and surface at 0.18. outlineVariant
     * is surface raised until it reaches 4.5 against surfaceVariant.
     */
    public static final AccentColors createColorScheme(long background) {
        long dark = paletteColor9;
        long surface = ensureContrast(background, dark, 0.25F);
        long surfaceVariant = z61.h(dark, surface, 0.18F);
        float ratio = contrastRatio(dark, surface);
        v61.a colors = v61.b;
        // The content color is whichever of paletteColor9 and v61.b.g() has the higher ratio
        // against surface; on a tie paletteColor9 is used because the test is >=.
        long contentColor = !(ratio >= contrastRatio(colors.g(), surface)) ? colors.g() : dark;
        long outlineVariant = ensureContrast(surface, surfaceVariant, 0.4F);
        return new AccentColors(surface, contentColor, surfaceVariant, outlineVariant, null);
    }

    public static final mc9 getBodyTextStyle() {
        return bodyTextStyle;
    }

    // Blends the color further toward white until it reaches a 4.5:1 contrast against the background.
    public static final long ensureContrast(long foreground, long background, float fraction) {
        long blended = z61.h(foreground, v61.b.g(), fraction);
        // Each pass adds 0.05 and re-blends with b27.g(fraction, 1.0F). If 4.5 is never reached
        // the loop ends once fraction is at least 1 and returns the last blend without failing. A
        // starting fraction of 1 or more returns the first blend unchanged.
        for (float ratio = contrastRatio(blended, background); ratio < 4.5F && fraction < 1.0F; ratio = contrastRatio(blended, background)) {
            fraction += 0.05F;
            blended = z61.h(foreground, v61.b.g(), b27.g(fraction, 1.0F));
        }
        return blended;
    }
}

/*
 * Derives a height-dependent tint for the theme colour. computeScale turns a dp height into a
 * factor no greater than 1. applyTint mixes and overlays using that factor while keeping the input
 * alpha. tintIfEnabled applies this only when the helper is enabled and the colour matches the
 * theme colour. Settings come from preferences through the Context constructor, or are passed
 * directly, and are fixed for the life of the instance.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import keys.PrefKeys;

import color.ColorUtils;

import prefs.PrefsReader;

import graphics.ColorAlpha;

public class ThemeTintHelper
{
    /**
     * (10 / 50) * 25.5 = 5.1, which rounds to 5, so the soft tint is overlaid at alpha 5 of 255.
     */
    private static final int TINT_STRENGTH = (int) Math.round((10.0 / 50.0) * 25.5);
    private final boolean enabled;
    private final int overlayAlpha;
    private final int tintColor;
    private final int themeColor;
    private final float density;

    /**
     * Settings are read once here, so later preference changes need a new instance.
     */
    public ThemeTintHelper(Context context) {
        this(
                PrefsReader.getBoolean(context, PrefKeys.ENABLED, false),
                ColorUtils.getColor(context, PrefKeys.OVERLAY_ALPHA, 0),
                ColorUtils.getColor(context, PrefKeys.TINT_COLOR, 0),
                ColorUtils.getColor(context, PrefKeys.THEME_COLOR, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ThemeTintHelper(boolean enabled, int overlayAlpha, int tintColor,
                           int themeColor, float density) {
        this.enabled = enabled;
        this.overlayAlpha = overlayAlpha;
        this.tintColor = tintColor;
        this.themeColor = themeColor;
        this.density = density;
    }

    /**
     * Sets the alpha to 255 before comparing, so a colour matches only when the stored themeColor
     * is itself opaque.
     */
    private boolean matchesThemeAlpha(int color) {
        return ColorAlpha.withAlpha(color, 255) == this.themeColor;
    }

    public float computeScale(float targetHeightDp) {
        // A non-positive density or height gives a scale of 0, and applyTint then skips the tint
        // overlay.
        if (this.density <= 0.0f || targetHeightDp <= 0.0f) {
            return 0.0f;
        }
        // Example: height 48 at density 2 gives log1p(24) ≈ 3.219, times 4.5 ≈ 14.49, plus 2 =
        // 16.49, divided by 100 ≈ 0.165.
        float sliderPosition = (float) Math.log1p(targetHeightDp / this.density) * 4.5f;
        float normalizedSlider = 2.0f + sliderPosition;
        return Math.min(normalizedSlider / 100.0f, 1.0f);
    }

    public int applyTint(int baseColor, float targetHeightDp) {
        float scale = computeScale(targetHeightDp);
        // The input alpha is saved because the mix works on an opaque copy; the result gets this
        // alpha back at the end.
        int alpha = Color.alpha(baseColor);
        int result = ColorUtils.mix(
                ColorAlpha.withAlpha(baseColor, 255), this.overlayAlpha, scale);
        // The overlay is added only for a positive scale and a non-zero tint colour.
        if (scale > 0.0f && this.tintColor != 0) {
            int softTint = ColorAlpha.withAlpha(this.tintColor, TINT_STRENGTH);
            result = ColorUtils.overlay(result, softTint);
        }
        return ColorAlpha.withAlpha(result, alpha);
    }

    public int tintIfEnabled(int color, float targetHeightDp) {
        if (!this.enabled || !matchesThemeAlpha(color)) {
            return color;
        }
        return applyTint(color, targetHeightDp);
    }

    /**
     * Starts from the stored theme colour, so the result is tinted whenever the helper is enabled
     * and themeColor is opaque.
     */
    public int tintThemeColor(float targetHeightDp) {
        return tintIfEnabled(this.themeColor, targetHeightDp);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}

/*
 * Resolves styled attribute values: color state lists, drawables, dimensions and text appearances.
 * Color and drawable lookups first try to load through the attribute's resource id and otherwise
 * fall back to the attribute array's own accessor. Dimension lookups read a style's attributes
 * into a temporary TypedArray, recycle it once the TypedValue is captured, and then convert that
 * value to pixels. Font-scale helpers read the current configuration directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public abstract class AttributeResolver {

    /**
     * Loads by resource id first so a referenced resource goes through ResourceCompat. If the
     * attribute is absent, the id is 0, or that load returns null, the styled attributes' own
     * getColorStateList decides the result.
     */
    public static ColorStateList resolveColorStateList(Context context, StyledAttributes styledAttributes, int attrIndex) {
        if (styledAttributes.hasValue(attrIndex)) {
            int resourceId = styledAttributes.getResourceId(attrIndex, 0);
            if (resourceId != 0) {
                ColorStateList list = ResourceCompat.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return styledAttributes.getColorStateList(attrIndex);
    }

    /**
     * Same id-first lookup and fallback as resolveColorStateList, but reading from a TypedArray.
     */
    public static ColorStateList resolveColorStateListFromArray(Context context, TypedArray styledAttributes, int attrIndex) {
        if (styledAttributes.hasValue(attrIndex)) {
            int resourceId = styledAttributes.getResourceId(attrIndex, 0);
            if (resourceId != 0) {
                ColorStateList list = ResourceCompat.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return styledAttributes.getColorStateList(attrIndex);
    }

    public static int getComplexUnit(TypedValue value) {
        return value.getComplexUnit();
    }

    /**
     * A direct dimension value uses the array's own conversion, with defaultSize when the
     * attribute is missing.
     */
    public static int getDimensionPixelSizeFromAttr(Context context, TypedArray styledAttrs, int attrIndex, int defaultSize) {
        TypedValue value = new TypedValue();
        // Type 2 is an attribute reference; resolve it against the current theme
        if (styledAttrs.getValue(attrIndex, value) && value.type == 2) {
            // value.data holds the referenced attribute id, so a one-entry array is resolved and
            // index 0 is that attribute.
            TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimensionPixelSize = themeAttrs.getDimensionPixelSize(0, defaultSize);
            // Recycled before returning; the pixel size has already been read into a local.
            themeAttrs.recycle();
            return dimensionPixelSize;
        }
        return styledAttrs.getDimensionPixelSize(attrIndex, defaultSize);
    }

    /**
     * Same id-first order as the color lookup, using ResourceCompat.getDrawable and then the
     * array's getDrawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray styledAttributes, int attrIndex) {
        if (styledAttributes.hasValue(attrIndex)) {
            int resourceId = styledAttributes.getResourceId(attrIndex, 0);
            if (resourceId != 0) {
                Drawable drawable = ResourceCompat.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return styledAttributes.getDrawable(attrIndex);
    }

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * Checks only attrIndex; the fallback index is returned whether or not it holds a value.
     */
    public static int getIndexOrFallback(TypedArray styledAttributes, int attrIndex, int fallbackAttrIndex) {
        if (styledAttributes.hasValue(attrIndex)) {
            return attrIndex;
        }
        return fallbackAttrIndex;
    }

    /**
     * Returns null when the attribute is absent or has no resource id, so no TextAppearanceStyle
     * is built for inline values.
     */
    public static TextAppearanceStyle resolveTextAppearance(Context context, TypedArray styledAttributes, int attrIndex) {
        if (styledAttributes.hasValue(attrIndex)) {
            int resourceId = styledAttributes.getResourceId(attrIndex, 0);
            if (resourceId != 0) {
                return new TextAppearanceStyle(context, resourceId);
            }
        }
        return null;
    }

    public static int getThemeDimensionPixelSize(Context context, int styleResId, int defaultSize) {
        // A styleResId of 0 skips the lookup entirely and yields defaultSize.
        if (styleResId != 0) {
            TypedArray styledAttrs = context.obtainStyledAttributes(styleResId, TextSizeStyleable.ATTRS);
            TypedValue value = new TypedValue();
            boolean hasPrimary = styledAttrs.getValue(TextSizeStyleable.PRIMARY, value);
            // FALLBACK is read only when PRIMARY has no value, so PRIMARY wins when both are
            // present.
            boolean found = !hasPrimary ? styledAttrs.getValue(TextSizeStyleable.FALLBACK, value) : hasPrimary;
            // Recycling is safe here because the data has already been copied into the local
            // TypedValue.
            styledAttrs.recycle();
            if (found) {
                int unit = getComplexUnit(value);
                int data = value.data;
                // Unit 2 (sp) is converted with density only, ignoring font scale
                if (unit == 2) {
                    // Example: 14sp at density 2.0 gives round(14 × 2.0) = 28 pixels, whatever the
                    // user's font scale.
                    return Math.round(TypedValue.complexToFloat(data)
                            * context.getResources().getDisplayMetrics().density);
                }
                // Every other unit goes through the platform conversion using the current display
                // metrics.
                return TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
            }
        }
        return defaultSize;
    }

    /**
     * Same conversion as getThemeDimensionPixelSize, but reads the single attribute
     * DimensionStyleable.VALUE with no fallback attribute.
     */
    public static int getDimensionPixelSizeFromThemeAttr(Context context, int styleResId, int defaultSize) {
        if (styleResId != 0) {
            TypedArray styledAttrs = context.obtainStyledAttributes(styleResId, DimensionStyleable.ATTRS);
            TypedValue value = new TypedValue();
            boolean found = styledAttrs.getValue(DimensionStyleable.VALUE, value);
            styledAttrs.recycle();
            if (found) {
                int unit = getComplexUnit(value);
                int data = value.data;
                // Unit 2 (sp) is converted with density only, ignoring font scale
                if (unit == 2) {
                    return Math.round(TypedValue.complexToFloat(data)
                            * context.getResources().getDisplayMetrics().density);
                }
                return TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
            }
        }
        return defaultSize;
    }

    /**
     * The threshold is inclusive: a font scale of exactly 1.3 counts as large. Any extra-large
     * scale (2.0 or more) is also large.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0F;
    }
}

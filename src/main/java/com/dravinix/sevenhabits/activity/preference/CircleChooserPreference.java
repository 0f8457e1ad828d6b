/*
 * A dialog-backed preference that stores an integer circle number and tints its row text with that
 * circle's theme colours. onSetInitialValue loads the stored number and onBindViewHolder caches
 * the row's two text views. CircleChooserDialog calls applyCircle once the change listener
 * accepts; it persists the number, applies the theme to the hosting Activity and recolours the
 * cached text.
 */
package com.dravinix.sevenhabits.activity.preference;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

import app.core.ThemeManager;
import com.dravinix.sevenhabits.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircleChooserPreference extends DialogPreference {
    /**
     * Set by the int constructor, by onSetInitialValue or by applyCircle.
     */
    public int selectedCircle;
    /**
     * Both text views stay null until the row is first bound, and applyCircle tests this before
     * recolouring.
     */
    public TextView primaryText;
    public TextView secondaryText;

    public CircleChooserPreference(Context context) {
        this(context, null);
    }

    public CircleChooserPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_circle_chooser);
        setLayoutResource(R.layout.preference_circle_chooser);
        setDialogTitle(context.getString(R.string.pref_three_circles_title));
        setDialogMessage(context.getText(R.string.pref_three_circles_description));

        // With no positive button text the dialog shows no OK button, so a choice is made only by
        // tapping a circle.
        setPositiveButtonText(null);
    }

    /**
     * Stores the circle but sets no layouts, title or message, unlike the attribute constructor.
     */
    public CircleChooserPreference(Context context, int selectedCircle) {
        super(context);
        this.selectedCircle = selectedCircle;
    }

    // Leaves out the attributes when bit 2 of the mask is set
    public CircleChooserPreference(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * The Activity is found by unwrapping the preference context; the theme is applied only if one is found.
     * Text colours change only after the row has been bound; before that only the value and
     * activity colours are updated.
     */
    public final void applyCircle(int circle) {
        selectedCircle = circle;
        persistInt(selectedCircle);
        Context context = getContext();
        Activity activity = findActivity(context);
        if (activity != null) {
            ThemeManager.applyTheme(activity, selectedCircle, false);
        }
        if (primaryText != null) {
            final ThemeManager.ThemeColors colorPair = ThemeManager.themeColorsFor(context, selectedCircle);
            primaryText.setTextColor(colorPair.getPrimaryColor());
            // secondaryText is assigned in the same bind as primaryText, so the primaryText check
            // is taken to cover both.
            secondaryText.setTextColor(colorPair.getLightColor());
        }
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Unwraps nested wrappers, so a themed wrapper around an Activity returns that Activity; a
        // chain ending in a base context that is not a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        primaryText = (TextView) holder.itemView.findViewById(R.id.preference_category_text);
        secondaryText = (TextView) holder.itemView.findViewById(R.id.preference_category_text_secondary);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the integer default from the preference attributes, or 0 when none is given.
        return a.getInt(index, 0);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        super.onSetInitialValue(defaultValue);
        // The number is read back from storage, with 0 as the fallback when nothing is stored.
        selectedCircle = getPersistedInt(0);
    }
}

/*
 * Shows twelve circle buttons for a CircleChooserPreference and, when one is tapped, hands that
 * circle's number to the preference before closing. newInstance stores the preference key in the
 * argument bundle under "key". onBindDialogView wires each button to selectCircle through a map
 * from resource id to number. selectCircle asks the preference's change listener first and calls
 * applyCircle only if the listener accepts. The dialog's own buttons only write a log line.
 */
package com.dravinix.sevenhabits.activity.preference;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.DefaultConstructorMarker;
import unnamed.MapBuilders;
import unnamed.Pairs;
import unnamed.ResourceIds;

public final class CircleChooserDialog extends PreferenceDialogFragmentCompat {
    public static final Companion Companion = new Companion(null);
    public static final int defaultCircle = 8;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CircleChooserDialog newInstance(String key) {
            CircleChooserDialog dialog = new CircleChooserDialog();
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            dialog.a2(bundle);
            return dialog;
        }

        public Companion() {
        }
    }

    /**
     * Closes the dialog even when the preference is of another type or its listener rejects the
     * value, so a rejected tap leaves the stored circle unchanged but still dismisses the chooser.
     */
    private final void selectCircle(int circle) {
        if (this.getPreference() instanceof CircleChooserPreference) {
            CircleChooserPreference preference = (CircleChooserPreference) this.getPreference();
            if (preference.callChangeListener(circle)) {
                preference.applyCircle(circle);
            }
        }
        Dialog dialog = this.x2();
        dialog.cancel();
    }

    @Override
    public void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // Each of the twelve resource ids maps to a distinct circle number from 0 to 11; for
        // example a tap on circle_of_concern yields 8, the same value as defaultCircle.
        Map circleButtons = MapBuilders.mapOf(
                Pairs.of(ResourceIds.inner_ways_of_seeing, 5),
                Pairs.of(ResourceIds.mental_exercise, 10),
                Pairs.of(ResourceIds.hear_learn, 0),
                Pairs.of(ResourceIds.power_of_you, 1),
                Pairs.of(ResourceIds.listening, 2),
                Pairs.of(ResourceIds.quiet_time, 3),
                Pairs.of(ResourceIds.physical_exercise, 4),
                Pairs.of(ResourceIds.circle_of_influence, 7),
                Pairs.of(ResourceIds.circle_of_concern, 8),
                Pairs.of(ResourceIds.project_you, 6),
                Pairs.of(ResourceIds.whats_cooking, 9),
                Pairs.of(ResourceIds.the_challenge, 11)
        );
        Set keySet = circleButtons.keySet();
        Iterator<Number> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            // resid is final so each click lambda captures its own button's id for the lookup
            // below.
            final int resid = iterator.next().intValue();
            View v1 = v.findViewById(resid);
            v1.setOnClickListener(view -> {
                Integer circleNum = (Integer) circleButtons.get(resid);
                selectCircle(circleNum);
            });
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The choice has already been stored by selectCircle, so neither branch saves
            // anything.
            System.out.println("Dialog positive");
        } else {
            System.out.println("Dialog negative");
        }
    }
}

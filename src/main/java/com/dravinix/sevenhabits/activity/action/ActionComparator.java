package com.dravinix.sevenhabits.activity.action;

import java.util.Comparator;

import unnamed.ActionBuilder;

public final class ActionComparator implements Comparator {

    @Override
    public int compare(Object action1, Object action2) {
        return compareActions((ActionBuilder) action1, (ActionBuilder) action2);
    }

    /**
     * Marked actions sort after unmarked ones, and each group is ordered by name. Null names throw
     * NullPointerException.
     */
    public int compareActions(ActionBuilder first, ActionBuilder second) {
        if (first.isMarked() && second.isMarked()) {
            return first.getName().compareTo(second.getName());
        }
        if (!first.isMarked() && !second.isMarked()) {
            return first.getName().compareTo(second.getName());
        }
        // Exactly one is marked here, so a marked first action goes after the unmarked second.
        if (first.isMarked()) {
            return 1;
        }
        return -1;
    }
}

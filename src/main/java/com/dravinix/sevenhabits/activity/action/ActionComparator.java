package com.dravinix.sevenhabits.activity.action;

import java.util.Comparator;

import app.model.Action;

public final class ActionComparator implements Comparator {

    @Override
    public int compare(Object action1, Object action2) {
        return compareActions((Action) action1, (Action) action2);
    }

    /**
     * Done actions sort after undone ones, and each group is ordered by name. Null names throw
     * NullPointerException.
     */
    public int compareActions(Action first, Action second) {
        if (first.isDone() && second.isDone()) {
            return first.getName().compareTo(second.getName());
        }
        if (!first.isDone() && !second.isDone()) {
            return first.getName().compareTo(second.getName());
        }
        // Exactly one is done here, so a done first action goes after the undone second.
        if (first.isDone()) {
            return 1;
        }
        return -1;
    }
}

package com.dravinix.sevenhabits.activity.action;

import java.util.Comparator;

import app.model.Action;

/**
 * Sorted checklist: open items first, then done ones; by name within each group.
 */
public final class ChecklistItemComparator implements Comparator<Action> {
    @Override
    public int compare(Action first, Action second) {
        if (first.isDue() != second.isDue()) {
            return first.isDue() ? 1 : -1;
        }
        String firstName = first.getName() == null ? "" : first.getName();
        String secondName = second.getName() == null ? "" : second.getName();
        return firstName.compareToIgnoreCase(secondName);
    }
}

/*
 * Checked exception that carries a message, so callers must catch or declare it.
 */
package com.dravinix.sevenhabits.data;

public class NotReachedGoalsExistException extends Exception {

    public NotReachedGoalsExistException(String message) {
        super(message);
    }
}

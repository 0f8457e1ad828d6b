/*
 * Unchecked exception that carries a message, so callers need not declare it.
 */
package com.dravinix.sevenhabits.data;

public class NotDoneActionsExistException extends RuntimeException {

    public NotDoneActionsExistException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception with no message or fields, so throwers need not declare it.
 */
package com.dravinix.sevenhabits.activity;

public class GoalNotReachedException extends RuntimeException {
}

package com.dravinix.sevenhabits.activity.action;

/**
 * This exception is thrown when an action could not be found.
 *
 */
public class ActionNotFoundException extends Exception {

}

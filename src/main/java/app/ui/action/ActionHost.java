package app.ui.action;

import android.app.Activity;
import android.content.Context;

import com.dravinix.sevenhabits.utils.MyApplication;

/**
 * Any activity hosting an action view
 */
public interface ActionHost {

    Context getContext();

    MyApplication getApp();

    /**
     * Called just before the detail screen opens for a tapped item.
     */
    void onBeforeAction();

    Activity getActivity();
}

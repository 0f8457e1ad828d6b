/*
 * Supplies a widget's collection views by giving each bind request a
 * TodayActionsRemoteViewsFactory built from the application context and that request's intent.
 */
package com.dravinix.sevenhabits.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class TodayActionsRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent i) {
        return new TodayActionsRemoteViewsFactory(this.getApplicationContext(), i);
    }
}

/*
 * Supplies a widget's collection views by giving each bind request a FirstThingsRemoteViewsFactory
 * built from the application context and that request's intent.
 */
package com.dravinix.sevenhabits.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class FirstThingsRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent i) {
        return new FirstThingsRemoteViewsFactory(this.getApplicationContext(), i);
    }
}

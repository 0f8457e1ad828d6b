package com.dravinix.sevenhabits.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.FirstThingsViewsFactory;

public class FirstThingsRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent i) {
        return new FirstThingsViewsFactory(this.getApplicationContext(), i);
    }
}

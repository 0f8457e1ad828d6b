package com.dravinix.sevenhabits.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.TodayActionsViewsFactory;

public class TodayActionsRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent i) {
        return new TodayActionsViewsFactory(this.getApplicationContext(), i);
    }
}

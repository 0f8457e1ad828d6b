/*
 * Handles Drive events for this service: changes get only the base class handling, and completions
 * get the base handling followed by one more call on the event.
 */
package com.dravinix.sevenhabits.sync.drive;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEventService;

public class GoogleDriveService extends DriveEventService {

	@Override
	public void onChange(ChangeEvent changeEvent) {
		super.onChange(changeEvent);
	}

	@Override
	public void onCompletion(CompletionEvent completionEvent) {
		super.onCompletion(completionEvent);

		completionEvent.b();
	}
}

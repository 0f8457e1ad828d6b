/*
 * Handles the positive button by deleting the named backup through the activity, then dismissing
 * the dialog the delete button belonged to.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteButtonListener listener;

	DeleteConfirmListener(DeleteButtonListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dlg, int id) {
		ManageBackupsActivity.deleteBackupFor(listener.activity, listener.backupName);
		listener.dialog.dismiss();
	}
}

/*
 * On click, asks the user to confirm deleting one named backup. The confirm and cancel listeners
 * receive this object so they can reach the activity, the backup name and the dialog to dismiss.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.dravinix.sevenhabits.R;

class DeleteButtonListener implements View.OnClickListener {
	final ManageBackupsActivity activity;
	final String backupName;
	final Dialog dialog;

	DeleteButtonListener(ManageBackupsActivity activity, String backupName, Dialog dialog) {
		this.activity = activity;
		this.backupName = backupName;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A closing quote and question mark follow the name, and setCancelable(false) stops the
		// back key closing the alert, so a button must be chosen.
		builder.setMessage(activity.getString(R.string.manage_backups_activity__dlg_delete_backup_message) + backupName + "\" ?")
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.manage_backups_activity__dlg_delete_positive_button), new DeleteConfirmListener(this))
				.setNegativeButton(activity.getString(R.string.manage_backups_activity__dlg_delete_negative_button), new DeleteCancelListener(this));
		AlertDialog dlg = builder.create();
		dlg.show();
	}
}

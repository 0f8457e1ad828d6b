/*
 * Handles the negative button of the delete confirmation by showing a short toast that deletion
 * was cancelled, leaving the backup and the outer dialog as they were.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.content.DialogInterface;

import app.core.AppUtils;

import com.dravinix.sevenhabits.R;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteButtonListener listener;

	DeleteCancelListener(DeleteButtonListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dlg, int id) {
		AppUtils.showShortToast(listener.activity, listener.activity.getString(R.string.manage_backups_activity__delete_cancelled));
	}
}

/*
 * Uploads the named backup on the IO dispatcher, then clears the uploading flag in the given state
 * and toasts the returned message.
 */
package com.dravinix.sevenhabits.sync.drive

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ValueState

class BackupTask(
    private val activity: DriveSyncComposeActivity,
    private val fileName: String,
    private val state: ValueState,
) {
    suspend fun runSuspend() {
        val result =
            withContext(Dispatchers.IO) { DriveSyncComposeActivity.uploadBackupTask(activity, fileName).result }
        DriveSyncComposeActivity.setUploadingFlag(state, false)
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show()
        // Success is recognised only by the "Backed up" prefix of that message; any other text
        // skips recordDownloadAsync.
        if (result.startsWith("Backed up")) {
            DriveSyncComposeActivity.recordDownloadAsync(activity)
        }
    }
}

/*
 * Downloads the named backup through the activity on the IO dispatcher, then clears the
 * downloading flag in the given state and toasts the result message.
 */
package com.dravinix.sevenhabits.sync.drive

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ValueState

class RestoreTask(
    private val activity: DriveSyncComposeActivity,
    private val fileName: String,
    private val state: ValueState,
) {
    suspend fun runSuspend() {
        val result = withContext(Dispatchers.IO) {
            activity.downloadBackup(
                fileName,
            ).result
        }
        DriveSyncComposeActivity.setDownloadingFlag(state, false)
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show()
        // Only a message starting with "Restored successfully" calls recordUploadAsync; any other
        // text skips it.
        if (result.startsWith("Restored successfully")) {
            DriveSyncComposeActivity.recordUploadAsync(activity)
        }
    }
}

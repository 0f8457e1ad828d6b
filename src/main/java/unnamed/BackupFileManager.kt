package unnamed

import android.content.Context
import java.io.File

/**
 * The database file as a Drive backup: a copy of it is handed to the upload, and a downloaded copy
 * replaces it (with the connection closed while the file is overwritten, then reopened).
 */
class BackupFileManager(private val context: Context, private val dbAdapter: DbAdapter) {

    private fun databaseFile(): File = context.getDatabasePath("7Habits.db")

    /** Copies the database to a temporary file, passes it to [upload] and returns its message. */
    fun createBackup(upload: (File) -> String): String {
        val copy = File(context.cacheDir, "drive_backup.db")
        dbAdapter.close()
        try {
            databaseFile().copyTo(copy, overwrite = true)
        } finally {
            dbAdapter.openDatabase()
        }
        try {
            return upload(copy)
        } finally {
            copy.delete()
        }
    }

    /** Lets [download] fill a temporary file, then puts it in place of the database. */
    fun restoreBackup(download: (File) -> Unit): String {
        val downloaded = File(context.cacheDir, "drive_restore.db")
        try {
            download(downloaded)
            if (downloaded.length() == 0L) {
                return "Download failed: the backup on Google Drive is empty. Your notes are unchanged."
            }
            dbAdapter.close()
            try {
                downloaded.copyTo(databaseFile(), overwrite = true)
                File(databaseFile().path + "-wal").delete()
                File(databaseFile().path + "-shm").delete()
            } finally {
                dbAdapter.openDatabase()
            }
        } finally {
            downloaded.delete()
        }
        return "Restored from Google Drive (" + databaseFile().length() / 1024L + "KB)"
    }
}

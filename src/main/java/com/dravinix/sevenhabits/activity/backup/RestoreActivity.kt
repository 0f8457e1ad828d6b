/*
 * Replaces the app's database file with a backup, picked in one of four ways set by intent extras:
 * the first entry of the backup folder listing, a named backup, a file from the system picker, or
 * a row the user taps in a list. onCreate reads the extras and opens the database, then onResume
 * checks storage permission and calls startRestore, which dispatches to one of those paths. Once
 * storage is mounted, each restore path closes dbAdapter, overwrites the database file through
 * copyToDatabase, reopens the database in a finally block and finishes the activity. Callers then
 * run onRestoreFinished to refresh widgets and reload preferences. The permissionRequested flag
 * links onResume and onRequestPermissionsResult so a permission request starts at most one
 * restore.
 */
package com.dravinix.sevenhabits.activity.backup

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.AppUtils
import app.habits.db.HabitsDatabase
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections

/**
 * Activity for restoring application database
 */
class RestoreActivity : AppCompatActivity() {
    /**
     * True sorts backup names in descending string order, which also decides which file
     * restoreLatestBackup treats as the latest.
     */
    private var sortReversed = true
    private var restoreLatest = false
    private var pickFile = false
    private var restoreNamed = false
    private var backupName: String? = null
    private lateinit var dbAdapter: HabitsDatabase
    private var backupDir: String? = null
    /**
     * Set when onResume fires a permission request, so the resume that follows the permission
     * dialog skips its own checks.
     */
    private var permissionRequested = false

    /**
     * Listener for sort order selection
     *
     * @param view view caller
     */
    fun onSortRadioClick(view: View) {
        // Only the initialSort radio gives descending order; any other radio gives ascending, and
        // the list is rebuilt straight away.
        sortReversed = (view as RadioButton).id == R.id.initialSort
        showBackupList()
    }

    public override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.backup_list)
        val extras = intent.extras
        if (extras != null) {
            // If several flags are set, startRestore checks latest, then pick, then named, and the
            // first true one wins.
            restoreLatest = extras.getBoolean(BackupActivity.restoreMostRecentExtra, false)
            pickFile = extras.getBoolean(BackupActivity.restoreFromShareExtra, false)
            restoreNamed = extras.getBoolean(BackupActivity.restoreByNameExtra, false)
            backupName = extras.getString(BackupActivity.fileNameExtra)
        }
        // Base folder for listBackups, for names passed to restoreBackup, and for the containment
        // check in isInsideBackupDir.
        backupDir = (Environment.getExternalStorageDirectory().toString() +
                File.separator + MainWorkActivity.BACKUP_FOLDER_PATH)
        // Opened here and held for the activity's life; each restore closes and reopens it around
        // the file copy.
        dbAdapter = HabitsDatabase.open(this)
    }

    override fun onActivityResult(
        request: Int,
        result: Int,
        data: Intent?
    ) {
        // Only the picker's result is handled here; other request codes go to the superclass.
        if (request == REQUEST_PICK_FILE) {
            if (result == Activity.RESULT_OK) {
                val uri = data!!.data
                if (uri != null) {
                    val scheme = uri.scheme
                    // A file URI's path is passed with isUri true, so restoreBackup treats it as
                    // an absolute path and skips the backup folder check.
                    if ("file" == scheme) {
                        restoreBackup(uri.path, true)
                        onRestoreFinished()
                    } else if ("content" == scheme) {
                        // A content URI has no usable path, so its bytes are read through the
                        // ContentResolver.
                        restoreFromUri(uri)
                        onRestoreFinished()
                    } else {
                        val msg = "Unsupported uri scheme: ${scheme!!}"
                        AppUtils.showShortToast(this, msg)
                    }
                }
            } else if (pickFile) {
                // A cancelled pick from "Restore from file" closes the screen; onResume would
                // otherwise open the picker again.
                finish()
            }
        } else {
            super.onActivityResult(request, result, data)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        @Suppress("UNUSED_PARAMETER") permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 10 is the request code used in hasStoragePermission.
        if (requestCode == 10) {
            // An empty grantResults array means the request was cancelled, which is treated as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRestore()
            } else {
                AppUtils.showShortToast(this, "Can not restore/backup without permission granted")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume except the one that follows a permission request, which
        // onRequestPermissionsResult has already handled.
        if (permissionRequested) {
            permissionRequested = false
            return
        }
        // hasStoragePermission also fires the permission request, whose result arrives in
        // onRequestPermissionsResult.
        if (!hasStoragePermission()) {
            permissionRequested = true
            Toast.makeText(this, "App requires storage permission to backup/restore from sd card",
                    Toast.LENGTH_SHORT).show()
        } else {
            startRestore()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs for every menu item, before the home item is matched.
        refreshApplication()
        return when (item.itemId) {
            android.R.id.home ->  {
                finish()
                true
            }
            else ->  super.onOptionsItemSelected(item)
        }
    }

    private fun restoreFromUri(uri: Uri) {
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(
                this, "SD card storage not available or is readonly: can't do backup",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The database is closed before its file is overwritten and reopened in finally, even if
        // the copy throws.
        dbAdapter.close()
        try {
            val afd = contentResolver.openAssetFileDescriptor(uri, "r")
            val inChannel = afd!!.createInputStream().channel
            copyToDatabase(inChannel)
        } catch (e: IOException) {
            Toast.makeText(this, "Error during restore", Toast.LENGTH_SHORT).show()
            Log.e(MainWorkActivity.TAG, "Error during restore", e)
        } finally {
            dbAdapter.openDatabase()
        }
        // Finishes whether or not the copy succeeded.
        finish()
    }

    private fun hasStoragePermission(): Boolean {
        // Asking for permission is a side effect: when it is not granted, this fires a request
        // with code 10 and returns false, so each call can raise a new dialog.
        return if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
            false
        }
    }

    private fun copyToDatabase(inChannel: FileChannel) {
        // FileOutputStream truncates the database file, then inChannel.size() bytes are copied
        // from position 0; a 200 KB backup leaves a 200 KB database. Both channels are closed by
        // use.
        val dbPath = AppUtils.getDatabasePath(this)
        val backupFile = File(dbPath)
        inChannel.use {
            FileOutputStream(backupFile).channel.use { outChannel ->
                outChannel.transferFrom(inChannel, 0, inChannel.size())
            }
        }
    }

    private fun restoreBackup(backupName: String?, isUri: Boolean) {
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(
                this,
                "SD card storage not available or is readonly: can't do backup",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        dbAdapter.close()
        try {
            // Names from the backup list or extras are relative to backupDir; a picked file path
            // is used as given.
            val backup: File = if (!isUri) {
                File(backupDir, backupName!!)
            } else {
                File(backupName!!)
            }
            // The containment check applies only to folder-relative names, so a name such as
            // "../other.db" resolves outside the folder and gets "No db to restore".
            if (backup.exists() && (isUri || isInsideBackupDir(backup))) {
                val inChannel = FileInputStream(backup).channel
                copyToDatabase(inChannel)
                Toast.makeText(this, "Restored: $backupName.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "No db to restore", Toast.LENGTH_SHORT).show()
            }
        } catch (e: FileNotFoundException) {
            Toast.makeText(this, "Error during restore", Toast.LENGTH_SHORT).show()
            Log.e(MainWorkActivity.TAG, "Error during restore", e)
        } catch (e: IOException) {
            Toast.makeText(this, "Error during restore", Toast.LENGTH_SHORT).show()
            Log.e(MainWorkActivity.TAG, "Error during restore", e)
        } finally {
            dbAdapter.openDatabase()
        }
        finish()
    }

    private fun isInsideBackupDir(file: File): Boolean {
        // The separator is appended so a sibling folder with a longer name does not match: with
        // base "/x/b", "/x/b2/a.db" fails the test "/x/b/".
        val basePath = File(backupDir!!).canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    private fun listBackups(): Array<String> {
        // list() returns null when the folder is missing or unreadable, which becomes an empty
        // array.
        var files = File(backupDir!!).list() ?: emptyArray()
        if (files.isEmpty()) {
            files = arrayOf()
        }
        // Natural order on strings is lexicographic, so ascending order puts "a10" before "a2",
        // and reversed order puts "a2" first.
        val comparator: Comparator<String> = naturalOrder()
        if (sortReversed) {
            Arrays.sort(files, Collections.reverseOrder(comparator))
        } else {
            Arrays.sort(files, comparator)
        }
        return files
    }

    private fun startRestore() {
        if (restoreLatest) {
            restoreLatestBackup()
        } else if (pickFile) {
            startFilePick()
        } else if (restoreNamed) {
            restoreNamedBackup()
        } else {
            // Only the list mode sets up the list screen's button and rows.
            bindExternalRestoreButton()
            showBackupList()
        }
    }

    private fun showBackupList() {
        val files = listBackups()
        val list = findViewById<ListView>(R.id.backupList)!!
        list.adapter = BackupListAdapter(this, files)
        // The file name is read from the tapped row's fileId text, not looked up in files by
        // position.
        list.setOnItemClickListener { _, view, _, _ ->
            refreshApplication()
            val backup = (view.findViewById<View>(R.id.fileId) as TextView).text.toString()
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Restore application data from backup: \"$backup\" ?")
                    .setCancelable(false)
                    .setPositiveButton("Restore") { _, _ ->
                        restoreBackup(backup, false)
                        onRestoreFinished()
                    }
                    .setNegativeButton("Cancel") { _, _ ->
                        AppUtils.showShortToast(this, "Restore cancelled")
                    }
            val dlg = builder.create()
            dlg.show()
        }
    }

    private fun onRestoreFinished() {
        // Runs after a restore attempt, including one that failed or found no file.
        updateWidgets()
        reloadData()
    }

    private fun launchFilePicker() {
        // Any MIME type is accepted; CATEGORY_OPENABLE limits results to items that can be opened
        // as a stream for restoreFromUri.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val picker = Intent.createChooser(intent, "Select a File to Upload")
        startActivityForResult(picker, REQUEST_PICK_FILE)
    }

    private fun restoreNamedBackup() {
        // A missing name ends the activity without touching the database.
        if (backupName == null) {
            AppUtils.showShortToast(this, "Backup name not specified.")
            finish()
            return
        }
        restoreBackup(backupName, false)
        onRestoreFinished()
    }

    private fun startFilePick() {
        launchFilePicker()
    }

    private fun restoreLatestBackup() {
        val files = listBackups()
        if (files.isEmpty()) {
            AppUtils.showShortToast(this, "No backup found to restore from")
            finish()
            return
        }
        // The first entry of the sorted list; with the default descending order this is the
        // lexically greatest name.
        val backup = files[0]
        // A blank name is treated the same as an empty folder.
        if (AppUtils.isBlank(backup)) {
            AppUtils.showShortToast(this, "No backup found to restore from")
            finish()
            return
        }
        restoreBackup(backup, false)
        onRestoreFinished()
    }

    private fun reloadData() {
        (application as MyApplication).loadPreferences()
    }

    private fun bindExternalRestoreButton() {
        // The button starts the same picker flow as the pick-file extra, with its result handled
        // in onActivityResult.
        findViewById<Button>(R.id.externalRestoreButton)!!
                .setOnClickListener { launchFilePicker() }
    }
    private fun updateWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this)
        FirstThingsFirstWidgetProvider.requestUpdate(this)
    }

    private fun refreshApplication() {
        (application as MyApplication).refreshState()
    }

    companion object {
        /**
         * Distinct from the permission request code 10, so the two callbacks cannot be confused.
         */
        private const val REQUEST_PICK_FILE = 0
        const val BACKUP_LIMIT = 8
    }
}

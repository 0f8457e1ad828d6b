/*
 * Copies a backup over the application's database file, and also offers a list of backups and a
 * system file picker. onCreate reads the launch extras and builds the backup folder path; onResume
 * checks storage permission and, once it is held, dispatchRestore runs one mode: latest backup,
 * file picker, named backup, or a list whose rows ask for confirmation. Every restore closes the
 * database adapter, copies bytes through copyChannelToDb, reopens the adapter and finishes the
 * activity, after which finishRestore refreshes the widgets and saves a reminder setting.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AppSettings;
import unnamed.BackupListAdapter;
import unnamed.BackupNameComparator;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.PermissionChecks;
import unnamed.PermissionRequests;
import unnamed.ReminderPrefs;
import unnamed.ResourceIds;
import unnamed.StyledToast;

/**
 * Restores the database by overwriting its file with a backup. The mode comes from launch extras
 * and runs once, after storage permission is held.
 */
public final class RestoreActivity extends AppCompatActivity {
    /**
     * Sent with the picker intent and matched in onActivityResult.
     */
    public static final int PICK_FILE_REQUEST = 0;
    public static final Companion Companion = new Companion();
    public static final int DEFAULT_BACKUP_COUNT = 8;
    public DbAdapter dbAdapter;
    public String backupDir;
    /**
     * The three mode flags are checked in this order in dispatchRestore, so the first one set
     * wins.
     */
    public boolean restoreLatest;
    public boolean pickFileMode;
    public boolean restoreNamed;
    /**
     * Used only in named mode; read from the extras as a file name inside backupDir.
     */
    public String backupName;
    public boolean sortReversed = true;
    /**
     * Set before the mode runs, so a later onResume or permission result does not start a second
     * restore.
     */
    private boolean dispatched;
    /**
     * Set when the permission request is made, so the onResume that follows the request is skipped
     * once.
     */
    private boolean permissionRequested;

    /**
     * The name comes from the row's text view, not from the adapter. restoreFromPath calls
     * finish(), but that only schedules closing, so finishRestore still runs afterwards.
     */
    private void showRestoreConfirm(AdapterView<?> parent, View view, int position, long id) {
        resetApp();
        final String name = ((TextView) view.findViewById(ResourceIds.backup_item_name)).getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Restore application data from backup: \"" + name + "\" ?").setCancelable(false)
                .setPositiveButton("Restore", (dialog, which) -> {
                    restoreFromPath(name, false);
                    finishRestore();
                })
                .setNegativeButton("Cancel", (dialog, which) -> FilterUtils.showMessage(this, "Restore cancelled"));
        builder.create().show();
    }

    private boolean hasStoragePermission() {
        // A result of 0 is treated as granted; otherwise the request goes out with code 10, which
        // onRequestPermissionsResult matches.
        if (PermissionChecks.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        PermissionRequests.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
        return false;
    }

    private void setupList() {
        String[] backups = listBackups();
        ListView listView = (ListView) findViewById(ResourceIds.backup_list);
        listView.setAdapter(new BackupListAdapter(this, backups));
        // The method reference matches the OnItemClickListener signature, so each tap opens the
        // restore confirmation.
        listView.setOnItemClickListener(this::showRestoreConfirm);
    }

    private void resetApp() {
        ((MyApplication) getApplication()).refreshState();
    }

    private void pickFile() {
        launchFilePicker();
    }

    private void bindRestoreButton() {
        ((Button) findViewById(ResourceIds.restore_file_button)).setOnClickListener(v -> launchFilePicker());
    }

    /**
     * Widgets showing database content are redrawn after it has been replaced.
     */
    private void refreshWidgets() {
        TodayActionsAppWidgetProvider.updateWidgets(this);
        FirstThingsFirstWidgetProvider.updateWidgets(this);
    }

    // overwrites the application database file with the given channel's content
    public final void copyChannelToDb(FileChannel channel) throws IOException {
        String dbPath = FilterUtils.Companion.getDbFilePath(this);
        File dbFile = new File(dbPath);
        try {
            // FileOutputStream truncates the existing database file before the copy.
            FileChannel target = new FileOutputStream(dbFile).getChannel();
            try {
                // A single transferFrom call copies from the source's current position, up to its
                // size, into the target starting at offset 0.
                target.transferFrom(channel, 0L, channel.size());
            } finally {
                target.close();
            }
        } finally {
            channel.close();
        }
    }

    public final void restoreFromUri(Uri uri) {
        if (!FilterUtils.isExternalStorageWritable()) {
            Toast.makeText(this, "SD card storage not available or is readonly: can't do backup", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is closed before its file is overwritten and reopened in the finally block,
        // so it is reopened even after an error.
        dbAdapter.close();
        try {
            AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
            FileChannel channel = descriptor.createInputStream().getChannel();
            copyChannelToDb(channel);
        } catch (IOException e) {
            Toast.makeText(this, "Error during restore", Toast.LENGTH_SHORT).show();
            Log.e(MainWorkActivity.COMPANION.getLogTag(), "Error during restore", e);
        } finally {
            dbAdapter.open();
        }
        // Reached after a copy or an error, but not after the storage check fails.
        finish();
    }

    // absolute: name is a full path instead of a file in the backup folder
    public final void restoreFromPath(String name, boolean absolute) {
        if (!FilterUtils.isExternalStorageWritable()) {
            Toast.makeText(this, "SD card storage not available or is readonly: can't do backup", Toast.LENGTH_SHORT).show();
            return;
        }
        dbAdapter.close();
        try {
            File file;
            if (!absolute) {
                file = new File(backupDir, name);
            } else {
                file = new File(name);
            }
            // A missing file only shows a message; the adapter is still closed and reopened, and
            // the database is left unchanged.
            if (file.exists()) {
                FileChannel channel = new FileInputStream(file).getChannel();
                copyChannelToDb(channel);
                Toast.makeText(this, "Restored: " + name + ".", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "No db to restore", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Toast.makeText(this, "Error during restore", Toast.LENGTH_SHORT).show();
            Log.e(MainWorkActivity.COMPANION.getLogTag(), "Error during restore", e);
        } finally {
            dbAdapter.open();
        }
        finish();
    }

    public final String[] listBackups() {
        String[] backups = new File(backupDir).list();
        // A null or empty listing becomes an empty array, so callers can check the length without
        // a null check.
        if (backups == null || backups.length <= 0) {
            backups = new String[0];
        }
        BackupNameComparator comparator = new BackupNameComparator();
        if (sortReversed) {
            Arrays.sort(backups, Collections.reverseOrder(comparator));
            return backups;
        }
        Arrays.sort(backups, comparator);
        return backups;
    }

    public final void dispatchRestore() {
        if (dispatched) {
            return;
        }
        dispatched = true;
        // For example, extras with both restoreLatest and restoreNamed set restore only the latest
        // backup; with no flags set, the list mode at the end runs.
        if (restoreLatest) {
            restoreLatestBackup();
            return;
        }
        if (pickFileMode) {
            pickFile();
            return;
        }
        if (restoreNamed) {
            restoreNamedBackup();
            return;
        }
        bindRestoreButton();
        setupList();
    }

    public final void finishRestore() {
        refreshWidgets();
        saveRestoreReminder();
    }

    public final void launchFilePicker() {
        // GET_CONTENT with any type and the openable category asks for a file that can be opened
        // as a stream; the result arrives in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(intent, "Select a File to Upload");
        startActivityForResult(chooser, PICK_FILE_REQUEST);
    }

    public final void restoreNamedBackup() {
        if (backupName == null) {
            FilterUtils.showMessage(this, "Backup name not specified.");
            finish();
            return;
        }
        restoreFromPath(backupName, false);
        finishRestore();
    }

    public final void restoreLatestBackup() {
        String[] backups = listBackups();
        if (backups.length == 0) {
            FilterUtils.showMessage(this, "No backup found to restore from");
            finish();
            return;
        }
        // The first element in the current sort order; with sortReversed true by default, that is
        // the last name under BackupNameComparator.
        String latest = backups[0];
        if (FilterUtils.isEmpty(latest)) {
            FilterUtils.showMessage(this, "No backup found to restore from");
            finish();
            return;
        }
        restoreFromPath(latest, false);
        finishRestore();
    }

    public final void saveRestoreReminder() {
        // Stores the current today-reminders value under a fixed settings key after each restore.
        AppSettings.Companion.put("restore_today_reminders", ReminderPrefs.Companion.getTodayReminders(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_REQUEST) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    // A file URI is restored from its path with absolute set; a content URI goes
                    // through the ContentResolver; any other scheme only shows a message and
                    // leaves the activity open.
                    if ("file".equals(uri.getScheme())) {
                        restoreFromPath(uri.getPath(), true);
                        finishRestore();
                        return;
                    }
                    if ("content".equals(uri.getScheme())) {
                        restoreFromUri(uri);
                        finishRestore();
                        return;
                    }
                    String scheme = uri.getScheme();
                    FilterUtils.showMessage(this, "Unsupported uri scheme: " + scheme);
                }
            }
            // A cancelled picker or null data returns without restoring or finishing.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_backups);
        Bundle extras = getIntent().getExtras();
        // Without extras all flags stay false, so dispatchRestore falls through to list mode.
        if (extras != null) {
            restoreLatest = extras.getBoolean(BackupActivity.keys.getRestoreLatest(), false);
            pickFileMode = extras.getBoolean(BackupActivity.keys.getPickFile(), false);
            restoreNamed = extras.getBoolean(BackupActivity.keys.getRestoreByName(), false);
            backupName = extras.getString(BackupActivity.keys.getFileName());
        }
        // Built the same way as in ManageBackupsActivity, so both screens use the same folder.
        backupDir = Environment.getExternalStorageDirectory().toString() + File.separator + MainWorkActivity.COMPANION.getBackupDirName();
        dbAdapter = DbAdapter.getInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        resetApp();
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // grantResults is empty when the request is interrupted, so that case shows the
            // refusal message.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                dispatchRestore();
                return;
            }
            FilterUtils.showMessage(this, "Can not restore/backup without permission granted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume that follows a permission request is skipped: onRequestPermissionsResult has
        // handled it. Otherwise, without permission this shows a message and the request runs.
        if (permissionRequested) {
            permissionRequested = false;
            return;
        }
        if (!hasStoragePermission()) {
            permissionRequested = true;
            StyledToast.makeText(this, "App requires storage permission to backup/restore from sd card", 0).show();
            return;
        }
        dispatchRestore();
    }

    public final void onSortRadioClick(View v) {
        // Any radio button other than the descending one gives ascending order; only the list is
        // rebuilt.
        sortReversed = ((RadioButton) v).getId() == ResourceIds.sort_desc_radio;
        setupList();
    }

    public static final class Companion {
        public Companion() {}
    }
}

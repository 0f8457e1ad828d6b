/*
 * Copies the app's "7Habits.db" database file to a timestamped ".bcp" file in a backup folder
 * under external storage, optionally shares it, and then finishes. onCreate opens HabitsDatabase
 * into `dbAdapter`, reads the share flag and calls performBackup. If the storage permission is
 * missing, performBackup asks for it and returns, and onRequestPermissionsResult runs the backup
 * again once permission is granted. performBackup opens the database and closes it in a finally
 * block. The extra keys are exposed three ways: as constants, through Keys and through Companion.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravinix.sevenhabits.MainWorkActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import app.core.AppUtils;
import app.habits.db.HabitsDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class BackupActivity extends AppCompatActivity {

   /**
    * Companion and the static fields below give the same extra key strings as the constants above.
    */
   public static final Companion Companion = new Companion();
   public static final String EXTRA_BACKUP_AND_SHARE = "backupAndShare";
   public static final String EXTRA_FILE_NAME = "fileName";
   public static final String EXTRA_RESTORE_BY_NAME = "restoreByName";
   public static final String EXTRA_RESTORE_FROM_SHARE = "restoreFromShare";
   public static final String EXTRA_RESTORE_MOST_RECENT = "restoreMostRecent";
   /** The backup file name: the local time in this pattern, then ".bcp". */
   public static final String BACKUP_DATE_PATTERN = "yyyy-MM-dd_HH-mm-ss";
   public static final Keys keys = new Keys();
   /** The keys under the names the Java callers use; MainWorkActivity's flags map to share, most recent and pick. */
   public static final class Keys {
      public String getFlagKey() { return EXTRA_BACKUP_AND_SHARE; }
      /**
       * getDataFlagKey and getRestoreLatest return the same key, and getFileFlagKey and
       * getPickFile also share one.
       */
      public String getDataFlagKey() { return EXTRA_RESTORE_MOST_RECENT; }
      public String getFileFlagKey() { return EXTRA_RESTORE_FROM_SHARE; }
      public String getRestoreLatest() { return EXTRA_RESTORE_MOST_RECENT; }
      public String getPickFile() { return EXTRA_RESTORE_FROM_SHARE; }
      public String getRestoreByName() { return EXTRA_RESTORE_BY_NAME; }
      public String getFileName() { return EXTRA_FILE_NAME; }
   }
   public static final String restoreMostRecentExtra = EXTRA_RESTORE_MOST_RECENT;
   public static final String restoreFromShareExtra = EXTRA_RESTORE_FROM_SHARE;
   public static final String restoreByNameExtra = EXTRA_RESTORE_BY_NAME;
   public static final String fileNameExtra = EXTRA_FILE_NAME;
   public static final class Companion {
      public Companion() {
         super();
      }

      public final String getBackupAndShare() {
         return EXTRA_BACKUP_AND_SHARE;
      }

      public final String getFileName() {
         return EXTRA_FILE_NAME;
      }

      public final String getRestoreByName() {
         return EXTRA_RESTORE_BY_NAME;
      }

      public final String getRestoreFromShare() {
         return EXTRA_RESTORE_FROM_SHARE;
      }

      public final String getRestoreMostRecent() {
         return EXTRA_RESTORE_MOST_RECENT;
      }
   }

   /**
    * Set from the share extra in onCreate and read only after the copy has been made.
    */
   private boolean shareAfterBackup;
   /**
    * Assigned in onCreate; each use checks it through Intrinsics, which throws if it is still
    * null.
    */
   private HabitsDatabase dbAdapter;

   private void performBackup() {
      // Without permission a request has already been made, so nothing is copied now; the retry
      // comes from onRequestPermissionsResult.
      if (!this.hasStoragePermission()) {
         return;
      }
      if (!AppUtils.isExternalStorageMounted()) {
         Toast.makeText(this, "SD card storage not available or is readonly: can't do backup", Toast.LENGTH_SHORT).show();
         return;
      }

      String databasePath = "";
      try {
         final HabitsDatabase dbAdapter = this.dbAdapter;
         if (dbAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
         }
         // The database is opened before it is copied; the finally block closes it on every exit,
         // including the early return below.
         dbAdapter.openDatabase();
         databasePath = databasePath + this.getDatabasePath("7Habits.db").getPath();
         final DateTime now = new DateTime();
         // The name has one-second resolution, so a second backup within the same second gets the
         // same name and fails at createNewFile.
         final String timeText = DateTimeFormat.forPattern(BACKUP_DATE_PATTERN).print(now);
         final StringBuilder fileNameBuilder = new StringBuilder();
         fileNameBuilder.append(timeText);
         fileNameBuilder.append(".bcp");
         final String backupFileName = fileNameBuilder.toString();
         final StringBuilder folderPathBuilder = new StringBuilder();
         folderPathBuilder.append(Environment.getExternalStorageDirectory().toString());
         folderPathBuilder.append("/");
         folderPathBuilder.append(MainWorkActivity.COMPANION.getBackupFolder());
         // Folder path is the external storage root, then "/", then the backup folder name from
         // MainWorkActivity.
         final File backupFolder = AppUtils.INSTANCE.getOrCreateFile(folderPathBuilder.toString(), true);
         final File backupFile = new File(backupFolder, backupFileName);
         // createNewFile returns false when the file already exists, which leads to the error
         // toast.
         if (!backupFile.createNewFile()) {
            Toast.makeText(this, "Can't create backup file: " + backupFileName, Toast.LENGTH_SHORT).show();
            final HabitsDatabase adapter = this.dbAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
            }
            adapter.close();
            return;
         }
         final File databaseFile = new File(databasePath);
         if (databaseFile.exists()) {
            try (final FileInputStream fileInputStream = new FileInputStream(databaseFile);
                 final FileChannel inChannel = fileInputStream.getChannel();
                 final FileOutputStream fileOutputStream = new FileOutputStream(backupFile);
                 final FileChannel outChannel = fileOutputStream.getChannel()) {
               // Copies inChannel.size() bytes, the whole database file, into the output starting
               // at offset 0.
               outChannel.transferFrom(inChannel, 0L, inChannel.size());
               inChannel.close();
               outChannel.close();
            }
            AppUtils.showShortToast(this, "Backed up.");
            if (this.shareAfterBackup) {
               final Intent intent = new Intent();
               intent.setAction(Intent.ACTION_SEND);
               // The authority must match a FileProvider declared by the app; the content URI is
               // what the receiving app reads.
               final Uri uri = FileProvider.getUriForFile(this, "com.dravinix.sevenhabits.provider", backupFile);
               uri.getClass();
               intent.putExtra(Intent.EXTRA_STREAM, uri);
               intent.setType("*/*");
               this.startActivity(Intent.createChooser(intent, "Share backup to"));
            }
         }
         else {
            Toast.makeText(this, "No db to export", Toast.LENGTH_SHORT).show();
         }
      }
      catch (FileNotFoundException ex) {
         Toast.makeText(this, "Error during backup", Toast.LENGTH_SHORT).show();
         Log.e(MainWorkActivity.COMPANION.getLogTag(), "Error during backup", ex);
      }
      catch (IOException ex) {
         Toast.makeText(this, "Error during backup", Toast.LENGTH_SHORT).show();
         Log.e(MainWorkActivity.COMPANION.getLogTag(), "Error during backup", ex);
      }
      finally {
         final HabitsDatabase adapter = this.dbAdapter;
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbAdapter");
         }
         adapter.close();
      }
   }

   /**
    * Returns true when the permission is already granted. Otherwise it asks for it and returns
    * false, and the answer arrives asynchronously.
    */
   private boolean hasStoragePermission() {
      boolean b = true;
      if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         // 10 is the request code answered in onRequestPermissionsResult
         ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 10);
         b = false;
      }
      return b;
   }

   @Override
   public void onCreate(final Bundle bundle) {
      super.onCreate(bundle);
      final HabitsDatabase adapter = HabitsDatabase.open(this);
      adapter.getClass();
      this.dbAdapter = adapter;
      final Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         // A missing extra leaves sharing off.
         this.shareAfterBackup = extras.getBoolean(EXTRA_BACKUP_AND_SHARE, false);
      }
      this.performBackup();
      // Finishes straight after the attempt, whether the backup succeeded or failed. When waiting on
      // permission, it finishes once the permission result is handled.
      if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
         this.finish();
      }
   }

   @Override
   public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
      permissions.getClass();
      grantResults.getClass();
      // Results for other request codes are ignored.
      if (requestCode == 10) {
         int empty = 1;
         // An empty result array means the permission request was interrupted, so it counts as
         // denied.
         if (grantResults.length != 0) {
            empty = 0;
         }
         // Short-circuiting means grantResults[0] is read only when the array is not empty.
         if (empty != 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AppUtils.showShortToast(this, "Can't create a back up without permission granted");
            this.finish();
            return;
         }
         // Permission is now granted, so performBackup passes its permission check this time; the
         // activity finishes whatever the outcome.
         this.performBackup();
         this.finish();
      }
   }
}

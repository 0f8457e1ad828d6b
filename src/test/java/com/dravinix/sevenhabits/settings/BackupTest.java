/*
 * Robolectric tests that run local backup and restore through the home screen's backup dialog. The
 * SDK level is forced to 29 and external storage is mounted, so the storage-permission path is
 * used. backupMenu opens MainWorkActivity, picks a dialog entry and returns the intent it starts;
 * each test then builds the target activity from that intent. Backups are files in the backup
 * folder under external storage, which setup empties, and countActions reads the action table to
 * show whether a restore replaced later rows. The after-methods close the shared database and
 * reset the SDK level.
 */
package com.dravinix.sevenhabits.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.backup.BackupActivity;
import com.dravinix.sevenhabits.activity.backup.ManageBackupsActivity;
import com.dravinix.sevenhabits.activity.backup.RestoreActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Local backup, restore and the backup manager, from the home menu's backup dialog (below API 30). */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Also called from storage(), so a helper left open by another test class is dropped before
     * the backup screens open their own.
     */
    @After
    public void closeDatabase() {
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    /**
     * Resolved when the test instance is built, before storage() runs; setup empties it and the
     * tests count the files in it.
     */
    private final File backupDir = new File(Environment.getExternalStorageDirectory(), MainWorkActivity.BACKUP_FOLDER_PATH);

    @Before
    public void storage() {
        // SDK 29 keeps the app on its pre-30 branch, where WRITE_EXTERNAL_STORAGE is checked and
        // requested.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static, while each test has its own storage folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        closeDatabase();
        Application app = ApplicationProvider.getApplicationContext();
        // Granted by default; the two permission tests deny it again before building their
        // screens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // listFiles returns null while the folder does not exist yet, which the loop condition
        // allows for.
        File[] old = backupDir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @After
    public void sdk() {
        // Resets the static field forced in storage(), so 29 does not carry into other test
        // classes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** Picks an entry of the home menu's backup dialog and returns the intent it sends. */
    private Intent backupMenu(int item) {
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(MainWorkActivity.MENU_SYNC_BACKUP);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(home).getNextStartedActivity();
    }

    private int countActions(String name) {
        // Opens through HabitsDatabase.open, so the count sees whatever database a restore left in
        // place; count(*) always yields one row.
        Cursor c = HabitsDatabase.open(ApplicationProvider.getApplicationContext()).getDatabase()
                .rawQuery("select count(*) from action where name = ?", new String[] {name});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void backupThenRestoreDropsTheLaterAction() {
        // Entry 0 backs up during setup, leaving exactly one .bcp file.
        Robolectric.buildActivity(BackupActivity.class, backupMenu(0)).setup();
        String[] backups = backupDir.list();
        assertEquals(1, backups.length);
        assertTrue(backups[0].endsWith(".bcp"));

        // This row is newer than the backup, so a restore should remove it: the count goes from 1
        // to 0.
        HabitsDatabase.open(ApplicationProvider.getApplicationContext())
                .addAction(1, 0, "Added after the backup", "", false, null, 0, 0);
        assertEquals(1, countActions("Added after the backup"));

        // Entry 4 starts RestoreActivity, which restores during setup.
        Intent restore = backupMenu(4);
        assertEquals(RestoreActivity.class.getName(), restore.getComponent().getClassName());
        Robolectric.buildActivity(RestoreActivity.class, restore).setup();
        assertEquals(0, countActions("Added after the backup"));
    }

    @Test
    public void restoreFromFileReadsTheChosenContentUri() {
        // Entry 3 backs up and shares; the chooser wraps a SEND intent whose stream Uri is later
        // handed back as the picked file.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, backupMenu(3)).setup().get();
        Intent send = shadowOf(backup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        HabitsDatabase.open(ApplicationProvider.getApplicationContext())
                .addAction(1, 0, "Added after the backup", "", false, null, 0, 0);

        // Entry 5 starts a picker for result; answering with the shared Uri makes the restore read
        // through the content Uri instead of the folder.
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, backupMenu(5)).setup().get();
        Intent picker = shadowOf(restore).getNextStartedActivityForResult().intent;
        shadowOf(restore).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().setData(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(0, countActions("Added after the backup"));
    }

    @Test
    public void cancellingTheFilePickClosesTheRestoreScreen() {
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, backupMenu(5)).setup().get();
        Intent picker = shadowOf(restore).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data intent, and the screen has to finish rather than wait.
        shadowOf(restore).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(restore.isFinishing());
    }

    @Test
    public void backupAndShareSendsTheFileThroughTheProvider() {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, backupMenu(3)).setup().get();
        Intent chooser = shadowOf(backup).getNextStartedActivity();
        // The latest toast is the failure message, so a failed backup shows its reason when no
        // chooser started.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The authority of the app's FileProvider, whose cached roots storage() cleared.
        assertEquals("com.dravinix.sevenhabits.provider", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void managerRenamesAndDeletesABackup() throws Exception {
        backupDir.mkdirs();
        // An empty file with the .bcp suffix is enough for the manager to list it.
        new File(backupDir, "old.bcp").createNewFile();
        ManageBackupsActivity manager = Robolectric.buildActivity(ManageBackupsActivity.class, backupMenu(2)).setup().get();
        ListView list = manager.findViewById(R.id.backupList);

        // A null view at position 0 still fires the list's item listener, which opens the dialog
        // for that backup.
        list.performItemClick(null, 0, 0);
        Dialog actions = ShadowDialog.getLatestDialog();
        ((EditText) actions.findViewById(R.id.backup_name)).setText("renamed.bcp");
        actions.findViewById(R.id.rename_button).performClick();
        assertArrayEquals(new String[] {"renamed.bcp"}, backupDir.list());

        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        // Deleting asks for confirmation; idling the looper runs the posted delete work before the
        // folder is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, backupDir.list().length);
    }

    @Test
    public void backupWaitsForTheStoragePermissionAndRunsOnceGranted() {
        Application app = ApplicationProvider.getApplicationContext();
        // With the permission denied, setup cannot back up, so the screen stays open and waits for
        // the answer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, backupMenu(0)).setup().get();
        assertFalse(backup.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the result arrives, so any recheck inside the handler
        // passes; it then writes one backup and finishes.
        backup.onRequestPermissionsResult(10, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, backupDir.list().length);
        assertTrue(backup.isFinishing());
    }

    @Test
    public void restoreFromFileOpensOnePickerAfterThePermissionIsGranted() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<RestoreActivity> controller = Robolectric.buildActivity(RestoreActivity.class, backupMenu(5)).setup();
        RestoreActivity restore = controller.get();

        // The permission dialog pauses the screen; its answer arrives before the screen resumes.
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        restore.onRequestPermissionsResult(10, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        controller.resume();

        // Drains every intent started for result and counts only choosers, so other started
        // screens do not affect the total.
        int pickers = 0;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(restore).getNextStartedActivityForResult();
                started != null; started = shadowOf(restore).getNextStartedActivityForResult()) {
            if (Intent.ACTION_CHOOSER.equals(started.intent.getAction())) {
                pickers++;
            }
        }
        assertEquals(1, pickers);
    }
}

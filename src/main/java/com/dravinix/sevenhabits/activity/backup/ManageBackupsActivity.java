/*
 * Lists the files in a backup folder on external storage and lets the user rename, delete, share
 * or restore one of them. loadBackupList reads the folder, sorts the names and rebuilds the
 * ListView; tapping a row refreshes application state and opens an actions dialog for that file
 * name. Rename and delete go through confirmation dialogs built from small listener classes that
 * keep references to the activity and the actions dialog. Successful renames and deletes reload
 * the list. Restore hands the file name to RestoreActivity. backupDir and sortReversed are shared
 * state that every reload reads.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import android.text.TextUtils;
import app.core.AppUtils;
import app.habits.db.HabitsDatabase;
import com.dravinix.sevenhabits.R;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class ManageBackupsActivity extends AppCompatActivity {

    public HabitsDatabase dbAdapter;

    /**
     * Set once in onCreate; every rename, delete, share and listing resolves file names against
     * this folder.
     */
    public String backupDir;

    /**
     * True gives descending string order, false ascending; onSortRadioClick changes it before
     * reloading.
     */
    public boolean sortReversed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.backup_list);

        // Joined as text with a separator, so the folder name is used as a path relative to the
        // external storage root.
        backupDir = Environment.getExternalStorageDirectory()+ File.separator+ MainWorkActivity.COMPANION.getBackupDirName();
        dbAdapter = HabitsDatabase.open(this);

        // The button for restoring from an outside file is hidden; on this screen restore is
        // reached only through a listed backup's dialog.
        hideButton();

        loadBackupList();
    }

    private void hideButton() {
        Button restoreButton = findViewById(R.id.externalRestoreButton);
        restoreButton.setVisibility(View.GONE);
    }

    public final void loadBackupList() {
        File backups = new File(backupDir);
        // File.list returns null when the path is not a readable directory.
        String[] backupList = backups.list();

        // A null or empty listing becomes an empty array, so the adapter always gets a non-null
        // array and an emptied folder clears the list.
        if (backupList == null || backupList.length <= 0) {
            backupList = new String[]{};
        } else {
            // Natural order is plain String comparison, so with sortReversed true the names ["a",
            // "c", "b"] become ["c", "b", "a"], and "b10" sorts after "b9" because '9' > '1'.
            Arrays.sort(backupList, sortReversed?Collections.reverseOrder(Comparator.<String>naturalOrder()):Comparator.<String>naturalOrder());
        }

        ListView lv = findViewById(R.id.backupList);

        // Each reload installs a new adapter and click listener, replacing those from the previous
        // load.
        final BackupListAdapter adapter = new BackupListAdapter(this, backupList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final Object item = adapter.getItem(position);
                // The item's string form is used as the file name for every action in the dialog.
                selectBackup(item.toString());
            }
        });
    }

    /**
     * Application state is refreshed before any action on the chosen file is offered.
     */
    public final void selectBackup(final String fileName) {
        resetApp();
        showBackupDialog(fileName);
    }

    /**
     * A new dialog is built for each selection, and every button listener captures this file name.
     */
    public final void showBackupDialog(final String fileName) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(getString(R.string.manage_backup_title));
        dialog.setContentView(R.layout.dialog_backup_actions);
        final TextView name = dialog.findViewById(R.id.backup_name);
        name.setText(fileName);
        Button renameButton = dialog.findViewById(R.id.rename_button);
        // The rename listener reads the view's text at click time, so the field that shows the
        // current name is also where the new name is taken from.
        renameButton.setOnClickListener(new RenameClickListener(this, name, dialog, fileName));
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button deleteButton = dialog.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new DeleteClickListener(this, fileName, dialog));

        Button shareButton = dialog.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File f = new File(backupDir, fileName);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                // The URI comes from the app's FileProvider authority; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                Uri fileUri = FileProvider.getUriForFile(ManageBackupsActivity.this, "com.dravinix.sevenhabits.provider", f);
                // Lets the app that receives the share read the content URI without holding
                // storage permission itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                share.setType("application/octet-stream");

                startActivity(Intent.createChooser(share, getString(R.string.share_backup)));
                dialog.dismiss();
            }
        });

        // The restore-by-name flag and the file name select RestoreActivity's named-backup path.
        dialog.findViewById(R.id.restore_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageBackupsActivity.this, RestoreActivity.class);
                intent.putExtra(BackupActivity.keys.getRestoreByName(), true);
                intent.putExtra(BackupActivity.keys.getFileName(), fileName);

                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        // The width is widened to the full screen and the attributes are applied after show(),
        // once the dialog window is displayed.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * An inner class, so it can read the activity's backupDir directly as well as the activity
     * reference it is given.
     */
    final class RenameClickListener implements View.OnClickListener {
        private final ManageBackupsActivity activity;

        private final TextView nameView;

        private final Dialog dialog;

        private final String originalName;

        private RenameClickListener(ManageBackupsActivity activity, TextView nameView, Dialog dialog, String originalFileName) {
            this.activity = activity;
            this.nameView = nameView;
            this.dialog = dialog;
            this.originalName = originalFileName;
        }

        @Override
        public void onClick(View v) {
            String newName = nameView.getText().toString();
            AppUtils.showShortToast(activity, activity.getString(R.string.renaming_to) + newName);

            if (TextUtils.isEmpty(newName)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.rename_empty_name));
                dialog.dismiss();
                return;
            } else if (originalName.equals(newName)) {
                AppUtils.showShortToast(activity, activity.getString(R.string.rename_same_name));
                dialog.dismiss();
                return;
            }

            final File newFile = new File(backupDir, newName);
            // A change of letter case only may find the original itself on case-insensitive storage.
            String[] existing = new File(backupDir).list();
            // For example, with original "a.db", new name "A.db" and the listing ["a.db"],
            // sameFile is true, so exists() finding the original does not trigger the overwrite
            // prompt. A null listing makes it false.
            boolean sameFile = newName.equalsIgnoreCase(originalName) && existing != null
                    && !Arrays.asList(existing).contains(newName);

            // The prompt cannot be dismissed by back or outside touch; the user must choose
            // overwrite or cancel.
            if (newFile.exists() && !sameFile) {
                // ask before overwriting an existing backup
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.overwrite_confirm))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.overwrite_yes), new OverwriteConfirmListener(this, originalName, newFile))
                        .setNegativeButton(activity.getString(R.string.cancel), new OverwriteCancelListener(this));
                final AlertDialog alert = builder.create();
                alert.show();
            } else {

                File oldFile = new File(backupDir, originalName);
                // renameBackup already reloads on success; the reload below also runs after a
                // failed rename.
                activity.renameBackup(oldFile, newFile);

                // reload and close dialog
                activity.loadBackupList();
                dialog.dismiss();
            }
        }

    }

    /**
     * Reads the rename listener's private fields, which Java allows between nested classes of the
     * same top-level class.
     */
    final class OverwriteConfirmListener implements DialogInterface.OnClickListener {

        private final RenameClickListener renameListener;
        private final String fileName;
        private final File newFile;

        OverwriteConfirmListener(RenameClickListener renameListener, String fileName, File newFile) {
            this.renameListener = renameListener;
            this.fileName = fileName;
            this.newFile = newFile;
        }

        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            File oldFile = new File(renameListener.activity.backupDir, fileName);
            // The existing target is deleted first because renameTo may not replace an existing
            // file; if the delete fails, both files stay as they were.
            if (newFile.delete()) {
                renameListener.activity.renameBackup(oldFile, newFile);
            } else {
                AppUtils.showShortToast(renameListener.activity, renameListener.activity.getString(R.string.overwrite_failed));
            }
            // reload and close dialog
            renameListener.activity.loadBackupList();
            // The actions dialog is closed whether or not the overwrite succeeded.
            renameListener.dialog.dismiss();
        }
    }

    static final class OverwriteCancelListener implements DialogInterface.OnClickListener {
        private final RenameClickListener renameListener;

        OverwriteCancelListener(RenameClickListener renameListener) {
            this.renameListener = renameListener;
        }

        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            AppUtils.showShortToast(renameListener.activity, renameListener.activity.getString(R.string.rename_cancelled));
            // Closes only the confirmation alert; the actions dialog stays open so another name
            // can be entered.
            dialog.cancel();
        }
    }

    final class DeleteClickListener implements View.OnClickListener {
        private final ManageBackupsActivity activity;

        private final String fileName;

        private final Dialog dialog;

        DeleteClickListener(ManageBackupsActivity activity, String originalFileName, Dialog dialog) {
            this.activity = activity;
            this.fileName = originalFileName;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity);
            // The prompt cannot be dismissed by back or outside touch; the message ends with the
            // file name followed by a closing quote and question mark.
            builder.setMessage(activity.getString(R.string.delete_backup_confirm) + fileName + "\" ?")
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.delete_yes), new DeleteConfirmListener(this))
                    .setNegativeButton(activity.getString(R.string.delete_no), new DeleteCancelListener(this));
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    static final class DeleteConfirmListener implements DialogInterface.OnClickListener {

        private final DeleteClickListener deleteListener;

        DeleteConfirmListener(DeleteClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            // The actions dialog is closed even if the delete failed; deleteBackup reports the
            // result.
            deleteListener.activity.deleteBackup(deleteListener.fileName);
            deleteListener.dialog.dismiss();
        }
    }

    static final class DeleteCancelListener implements DialogInterface.OnClickListener {
        private final DeleteClickListener deleteListener;

        DeleteCancelListener(DeleteClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            // Only a toast is shown; the alert closes itself on the button press, and the actions
            // dialog stays open.
            AppUtils.showShortToast(deleteListener.activity, deleteListener.activity.getString(R.string.delete_cancelled));
        }
    }

    /**
     * File.renameTo reports failure by returning false rather than throwing, and the list is
     * reloaded only on success.
     */
    public final void renameBackup(File oldFile, File newFile) {
        if (oldFile.renameTo(newFile)) {
            AppUtils.showShortToast(this, getString(R.string.backup_renamed) + newFile.getName());
            loadBackupList();
        } else {
            AppUtils.showShortToast(this, getString(R.string.backup_rename_failed));
        }
    }

    public final void deleteBackup(String fileName) {
        // An empty or null name is refused before any file is touched.
        if (TextUtils.isEmpty(fileName)) {

            AppUtils.showShortToast(this, getString(R.string.delete_no_name) + fileName);

            return;
        }

        File f = new File(backupDir, fileName);
        // The list reloads only when the delete succeeded.
        if (f.delete()) {
            AppUtils.showShortToast(this, getString(R.string.backup_deleted) + fileName);
            loadBackupList();
        } else {
            AppUtils.showShortToast(this, getString(R.string.backup_delete_failed) + fileName);
        }
    }

    /**
     * Called before the actions dialog opens and on any options-menu selection.
     */
    private void resetApp() {
        MyApplication application = (MyApplication) getApplication();
        application.refreshState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for every menu item, before the switch decides how it is handled.
        resetApp();
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The clicked view is cast to RadioButton; any id other than initialSort turns the sort to
     * ascending.
     */
    public void onSortRadioClick(View view) {
        // newest first only when the descending radio button was clicked
        sortReversed = ((RadioButton) view).getId() == R.id.initialSort;
        loadBackupList();
    }
}

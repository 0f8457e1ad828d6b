/*
 * Backs up the local database to Google Drive and restores it, on a Compose screen driven by the
 * state flow of a DriveBackupViewModel. During composition the last signed-in account goes to the
 * view model. Once the state holds an account, a Drive client is built for it, and the Drive
 * listing picks the newest backup and deletes the rest. Upload and download run on the IO
 * dispatcher through BackupFileManager, and each turns every caught failure into a user-facing
 * message inside an already-completed Task. Successful transfers store their time in a preferences
 * DataStore, which the screen shows as formatted labels.
 */
package com.dravinix.sevenhabits.sync.drive

import android.Manifest
import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel

import app.drivesync.DriveSyncDataStore
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

import unnamed.BackupFileManager
import unnamed.DbAdapter
import unnamed.DriveBackupClient
import unnamed.DriveBackupUiState
import unnamed.DriveBackupViewModel
import unnamed.GoogleDriveHelper
import unnamed.SignInStandIn

/**
 * The lateinit fields link the composables to the plain methods. Content assigns
 * authorizationLauncher, and ensureDriveClient assigns driveBackupClient. Both must be set before
 * downloadBackup, uploadBackup or resolveLatestBackup reach them.
 */
class DriveSyncComposeActivity : ComponentActivity() {

    private lateinit var signInClient: SignInStandIn.Client
    private lateinit var driveBackupClient: DriveBackupClient
    private lateinit var dbAdapter: DbAdapter
    private lateinit var backupFileManager: BackupFileManager
    private lateinit var authorizationLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the account name that the current driveBackupClient was built for. ensureDriveClient
     * compares against it, and sign-out clears it so the next account gets a fresh client.
     */
    private var lastSignedInAccountName: String? = null
    /**
     * Epoch-millisecond keys. A missing entry is read as 0, which the screen shows as an empty
     * label.
     */
    val lastUploadedTimeKey = longPreferencesKey("last_drive_uploaded_time")
    val lastDownloadedTimeKey = longPreferencesKey("last_drive_downloaded_time")

    /** The DataStore "drive_sync_times" holding the last upload and download times. */
    private val dataStore get() = DriveSyncDataStore.getDataStore(this)

    /**
     * Opens the database adapter and wraps it in the backup file manager. The Drive client is not
     * built here, because it needs an account; ensureDriveClient builds it later during
     * composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sign-in client supplies the intent for the sign-in launcher, and it is also used to
        // sign out and revoke access.
        signInClient = GoogleDriveHelper.getSignInClient(this)
        dbAdapter = DbAdapter(this).open()
        backupFileManager = BackupFileManager(this, dbAdapter)
        setContent {
            ContentWithToolbar()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ContentWithToolbar() {
        MaterialTheme {
            Column {
                TopAppBar(title = { Text(stringResource(R.string.title_activity_drive_sync)) })
                Content()
            }
        }
    }

    /**
     * The model is looked up from the view model store owner unless the caller passes one.
     */
    @Composable
    private fun Content(viewModel: DriveBackupViewModel = viewModel()) {
        val vm = viewModel
        // Handles the return from the Drive consent screen that a UserRecoverableAuthIOException
        // asked for. Either way it only shows a toast and clears the progress flag, so the user
        // has to start the action again.
        val onPermissionResult = { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                Toast.makeText(this, "Permission granted, retry...", Toast.LENGTH_SHORT).show()
            } else {
                Toast
                    .makeText(
                        this,
                        "Permission denied, you won't be able to backup to and restore from your Google Drive",
                        Toast.LENGTH_SHORT,
                    ).show()
            }
            vm.clearProgress()
        }
        // Stored in a field so that non-composable code, including the IO-thread transfer methods,
        // can launch the consent intent carried by the exception.
        authorizationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onPermissionResult)

        // Load the previously signed-in account
        var signedInAccount: GoogleSignInAccount? = GoogleDriveHelper.getLastSignedInAccount(this)
        // Runs on every recomposition of Content and passes the account that GoogleDriveHelper
        // reports as last signed in, which may be null.
        vm.onSignInResult(signedInAccount)
        @Suppress("UNCHECKED_CAST")
        val uiState = (vm.state as StateFlow<DriveBackupUiState>).collectAsState()
        // While no account is known, no Drive client exists and no listing runs. Only the sign-in
        // button is usable then.
        if (uiState.value.account != null) {
            // Must run before the listing below, which reads the lateinit driveBackupClient.
            ensureDriveClient(uiState.value)
            // Keyed on Unit, so the listing runs once each time this branch enters composition. If
            // the account becomes null and then returns, the branch leaves and re-enters, and the
            // listing runs again.
            LaunchedEffect(Unit) { resolveLatestBackup(vm) }
        }

        // A non-OK result only shows a toast and leaves the view model untouched. An OK result
        // without a readable account clears any stored account details.
        val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val account = GoogleDriveHelper.getSignedInAccountFromIntent(result.data)
                if (account != null) {
                    Toast.makeText(this, "Signed in successfully", Toast.LENGTH_SHORT).show()
                    vm.onSignInResult(account)
                } else {
                    Toast.makeText(this, "Couldn't sign in", Toast.LENGTH_SHORT).show()
                    vm.clearAccountDetails()
                }
            } else {
                Toast.makeText(this, "Couldn't sign in", Toast.LENGTH_SHORT).show()
            }
        }

        Column(Modifier.fillMaxSize()) {
            DriveSyncDescription()
            val state = uiState.value
            SignInButton(state.isSignedIn, { signInLauncher.launch(signInClient.signInIntent) })
            // Both labels are read from the DataStore flows, so they update as soon as a transfer
            // saves a new time.
            val uploadedTime = lastDriveUploadedTime()
            val downloadedTime = lastDriveDownloadedTime()
            // Signs out and then revokes access. Clearing lastSignedInAccountName makes
            // ensureDriveClient build a new client even if the same account signs in again.
            val onSignOut: () -> Unit = {
                signInClient.signOut()
                signInClient.revokeAccess()
                Toast.makeText(this@DriveSyncComposeActivity, "Signed out", Toast.LENGTH_SHORT).show()
                signedInAccount = null
                lastSignedInAccountName = null
                vm.clearAccountDetails()
            }
            // Draws nothing while signed out; SignInButton covers that state.
            DriveSyncScreenWithPermissions(
                state.isSignedIn,
                state.isLoading,
                state.accountEmail,
                state.backupFileId,
                state.backupTime,
                uploadedTime,
                downloadedTime,
                state.errorMessage,
                onSignOut,
                { vm.clearMessage() },
            )
        }
    }

    // Recreate the Drive client when the signed-in account changes
    fun ensureDriveClient(state: DriveBackupUiState) {
        // The account may be null, and then the name is null too. A null name still counts as a
        // match once a client has been built.
        val account: Account? = state.account
        val name = account?.name
        // Skips the rebuild when a client exists and the account name is unchanged. For example,
        // recomposing with the same account returns here, while switching to a different account
        // falls through and builds a new Drive service.
        if (::driveBackupClient.isInitialized && lastSignedInAccountName == name) {
            return
        }
        // Builds a fresh Drive service for the account and wraps it in a new DriveBackupClient,
        // replacing the previous client.
        driveBackupClient = DriveBackupClient(GoogleDriveHelper.buildDriveService(this, state.account))
        lastSignedInAccountName = name
    }

    @Composable
    fun lastDriveDownloadedTime(): String {
        val data = dataStore.data
        // remember keeps the same mapped flow across recompositions, so collectAsState does not
        // restart on a new flow every time. A missing key becomes 0.
        val downloadedTimes = remember { data.map { prefs -> prefs[lastDownloadedTimeKey] ?: 0L } }
        // Starts at 0 until the DataStore emits, so the label is briefly empty. A stored time
        // greater than 0 is formatted; 0 gives an empty string.
        val time = downloadedTimes.collectAsState(0L).value
        val formatted = if (time > 0L) formatTime(time) else ""
        return formatted
    }

    @Composable
    fun lastDriveUploadedTime(): String {
        val data = dataStore.data
        // Same scheme as the download label, read from the upload key.
        val uploadedTimes = remember { data.map { prefs -> prefs[lastUploadedTimeKey] ?: 0L } }
        val time = uploadedTimes.collectAsState(0L).value
        val formatted = if (time > 0L) formatTime(time) else ""
        return formatted
    }

    /**
     * Records the wall-clock time in milliseconds. Callers invoke it only after a result they
     * treat as success.
     */
    private suspend fun saveDownloadedTime() {
        dataStore.edit { prefs: MutablePreferences ->
            prefs[lastDownloadedTimeKey] = System.currentTimeMillis()
        }
    }

    private suspend fun saveUploadedTime() {
        dataStore.edit { prefs: MutablePreferences ->
            prefs[lastUploadedTimeKey] = System.currentTimeMillis()
        }
    }

    /**
     * Formats in the device's default time zone as two-digit day, short month name, four-digit
     * year, a comma and 24-hour time. The pattern ends with a trailing space.
     */
    fun formatTime(timeMs: Long): String = DateTime(timeMs).toString("dd-MMM-yyyy, HH:mm ")

    /**
     * Runs synchronously on the calling thread; the caller uses the IO dispatcher. Every caught
     * path completes the task before returning, so the caller can read result straight away. An
     * empty file id returns the no-backup message without touching Drive.
     */
    fun downloadBackup(fileId: String): Task<String> {
        val source = TaskCompletionSource<String>()
        if (fileId.isEmpty()) {
            source.setResult("No backup found on Google Drive. Try uploading a backup first.")
            return source.task
        }
        try {
            // restoreBackup gets a callback that downloads the Drive file into the file it
            // supplies. Whatever string restoreBackup returns becomes the result. The caller
            // treats only a result starting with "Restored" as success.
            source.setResult(backupFileManager.restoreBackup { file -> driveBackupClient.downloadFile(fileId, file) })
        } catch (e: UserRecoverableAuthIOException) {
            Log.e(MainWorkActivity.TAG, "Auth error during download", e)
            // Opens the consent screen from the exception. Its outcome goes to the permission
            // callback in Content, and this download is not retried.
            authorizationLauncher.launch(e.intent)
            source.setResult("Download paused: Google Drive permission required. Grant access and try again.")
        } catch (e: UnknownHostException) {
            source.setResult("Download failed: no internet connection. Your notes are unchanged.")
        } catch (e: SocketTimeoutException) {
            source.setResult("Download failed: connection timed out. Your notes are unchanged.")
        } catch (e: GoogleJsonResponseException) {
            Log.e(MainWorkActivity.TAG, "Drive API error during download: " + e.statusCode, e)
            // Maps the HTTP status to a message. For example, 404 means the file is gone, 503
            // falls in 500..599 and counts as temporarily unavailable, and 401 gives the generic
            // text "Google Drive error (401)".
            val message =
                if (e.statusCode == 404) {
                    "Download failed: backup file not found on Google Drive. It may have been deleted."
                } else if (e.statusCode in 500..599) {
                    "Download failed: Google Drive is temporarily unavailable. Try again in a few minutes."
                } else {
                    "Download failed: Google Drive error (" + e.statusCode + "). Please try again."
                }
            source.setResult("$message Your notes are unchanged.")
        } catch (e: Exception) {
            Log.e(MainWorkActivity.TAG, "Error downloading backup file", e)
            // Uses the exception's localized message, or "unexpected error" when it is null.
            source.setResult("Download failed: " + (e.localizedMessage ?: "unexpected error") + ". Your notes are unchanged.")
        }
        return source.task
    }

    /**
     * Mirrors downloadBackup. The given file id is passed to uploadFile, and the result is
     * whatever string createBackup returns or a failure message.
     */
    private fun uploadBackup(fileId: String): Task<String> {
        val source = TaskCompletionSource<String>()
        try {
            source.setResult(
                backupFileManager.createBackup { file ->
                    val uploaded = driveBackupClient.uploadFile(fileId, file)
                    Log.i(MainWorkActivity.TAG, "File ID: " + uploaded.id)
                    "Backed up to Google Drive (" + file.length() / 1024L + "KB)"
                },
            )
        } catch (e: UserRecoverableAuthIOException) {
            Log.e(MainWorkActivity.TAG, "Auth error during upload", e)
            authorizationLauncher.launch(e.intent)
            source.setResult("Upload paused: Google Drive permission required. Grant access and try again.")
        } catch (e: GoogleJsonResponseException) {
            Log.e(MainWorkActivity.TAG, "Drive API error during upload: " + e.statusCode, e)
            // The error reasons come from the JSON error details and can be null.
            val errors = e.details?.errors
            val message =
                if (errors != null && errors.any { it.reason == "storageQuotaExceeded" }) {
                    "Upload failed: your Google Drive is full. Free up some space and try again."
                } else if (e.statusCode == 403) {
                    "Upload failed: permission denied. Try signing out and signing in again."
                } else if (e.statusCode in 500..599) {
                    "Upload failed: Google Drive is temporarily unavailable. Try again in a few minutes."
                } else {
                    "Upload failed: Google Drive error (" + e.statusCode + "). Please try again."
                }
            source.setResult(message)
        } catch (e: UnknownHostException) {
            source.setResult("Upload failed: no internet connection.")
        } catch (e: SocketTimeoutException) {
            source.setResult("Upload failed: connection timed out. Please try again.")
        } catch (e: Exception) {
            Log.e(MainWorkActivity.TAG, "Error uploading backup file: " + e.message, e)
            source.setResult("Upload failed: " + (e.localizedMessage ?: "unexpected error") + ". Please try again.")
        }
        return source.task
    }

    /**
     * Marks the view model as syncing, lists the Drive files on the IO dispatcher and clears
     * progress before setting the result. Every caught failure also clears progress before setting
     * an error, so the spinner never stays on after an exception.
     */
    private suspend fun resolveLatestBackup(vm: DriveBackupViewModel) {
        vm.setSyncing()
        try {
            val fileList = withContext(Dispatchers.IO) { driveBackupClient.listFiles().files }
            vm.clearProgress()
            // No files means no backup can be downloaded, and the view model records that state.
            if (fileList.size == 0) {
                vm.setNoBackupFound()
                return
            }
            // With exactly one file, its id and formatted modified time are shown without any
            // cleanup.
            if (fileList.size == 1) {
                val file = fileList[0]
                vm.setBackupInfo(file.id, formatTime(file.modifiedTime.value))
                return
            }
            // A missing modified time counts as 0, so that file loses to any dated one. For
            // example, with times 10, 30 and 20 the file dated 30 is kept and the other two are
            // deleted.
            val newest = fileList.maxByOrNull { it.modifiedTime?.value ?: 0L }
            // Delete duplicates
            val duplicates = fileList.filter { it.id != newest?.id }
            for (duplicate in duplicates) {
                // Each deletion has its own try, so one failure is only logged. It does not stop
                // the remaining deletions or the backup info.
                try {
                    withContext(Dispatchers.IO) { driveBackupClient.deleteFile(duplicate.id) }
                    Log.i(MainWorkActivity.TAG, "Deleted duplicate backup: " + duplicate.id)
                } catch (e: Exception) {
                    Log.w(MainWorkActivity.TAG, "Couldn't delete duplicate: " + e.message)
                }
            }
            if (newest != null) {
                vm.setBackupInfo(newest.id, formatTime(newest.modifiedTime.value))
            } else {
                vm.setNoBackupFound()
            }
        } catch (e: UserRecoverableAuthIOException) {
            // The launcher is used on the main dispatcher. Progress is cleared and an error is
            // shown at once; the consent result arrives later in the permission callback.
            withContext(Dispatchers.Main) { authorizationLauncher.launch(e.intent) }
            vm.clearProgress()
            vm.setError(Exception("Google Drive permission required. Grant access and try again."))
        } catch (e: UnknownHostException) {
            vm.clearProgress()
            vm.setError(Exception("No internet connection. Check your Wi-Fi or mobile data."))
        } catch (e: SocketTimeoutException) {
            vm.clearProgress()
            vm.setError(Exception("Connection timed out. Please try again."))
        } catch (e: GoogleJsonResponseException) {
            Log.e(MainWorkActivity.TAG, "Drive API error during file lookup: " + e.statusCode, e)
            val message =
                if (e.statusCode == 403) {
                    "Permission denied. Try signing out and signing in again."
                } else if (e.statusCode in 500..599) {
                    "Google Drive is temporarily unavailable. Try again in a few minutes."
                } else {
                    "Google Drive error (" + e.statusCode + "). Please try again."
                }
            vm.clearProgress()
            vm.setError(Exception(message))
        } catch (e: Exception) {
            vm.clearProgress()
            // Any other exception is passed to the view model unchanged.
            vm.setError(e)
        }
    }

    @Composable
    fun DriveSyncDescription() {
        Card(modifier = Modifier.padding(8.dp)) {
            Text(stringResource(R.string.drive_sync_description), modifier = Modifier.padding(12.dp))
        }
    }

    /** Shown only while signed out. */
    @Composable
    fun SignInButton(isSignedIn: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
        // Fills the screen below the description when signed out. Once signed in it draws nothing.
        if (!isSignedIn) {
            Column(modifier.fillMaxSize()) {
                Row(Modifier.padding(top = 100.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    Button(onClick = onClick, modifier = Modifier.testTag("signIn")) {
                        Text("Sign in with Google")
                    }
                }
            }
        }
    }

    @Composable
    fun UploadDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
        // The confirm button carries the test tag "confirm". Dismissing the dialog or pressing
        // Cancel both call onDismiss.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm, modifier = Modifier.testTag("confirm")) { Text(stringResource(R.string.drive_sync__upload)) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            text = { Text("Upload backup and overwrite current data on Google Drive?") },
        )
    }

    @Composable
    fun DownloadDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm, modifier = Modifier.testTag("confirm")) { Text(stringResource(R.string.drive_sync__download)) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            text = { Text("Download backup and overwrite current data on this device?") },
        )
    }

    /**
     * Below API 29 the storage permission is asked for first; without it only the notice and a
     * button to the app's settings show.
     */
    @Composable
    fun DriveSyncScreenWithPermissions(
        isSignedIn: Boolean,
        isLoading: Boolean,
        accountEmail: String,
        backupFileId: String,
        backupTime: String,
        uploadedTime: String,
        downloadedTime: String,
        errorMessage: String = "",
        onSignOut: () -> Unit = {},
        onDismissError: () -> Unit = {},
    ) {
        // The permission state is remembered from the first check and then updated only by the
        // request callback. Opening the settings page does not re-read it.
        if (isSignedIn) {
            val context = LocalContext.current
            // From API 29 on, the permission is never requested and the screen goes straight to
            // DriveSyncScreen, whatever granted holds.
            val needsStoragePermission = Build.VERSION.SDK_INT < 29
            var granted by remember {
                mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            }
            val permissionRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted = it }
            if (needsStoragePermission && !granted) {
                // Asks for the permission once each time this branch enters composition. A denial
                // leaves the notice and the settings button on screen.
                LaunchedEffect(Unit) { permissionRequest.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
                    Column(Modifier.padding(16.dp, 20.dp)) {
                        Text("Write to External Storage permission required", style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(4.dp))
                        Text("To use Google Drive Sync backup/restore, permission to write to external storage is required")
                    }
                    Button(
                        onClick = {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", context.packageName, null)
                            startActivity(intent)
                        },
                        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
                    ) {
                        Text("Go to settings")
                    }
                }
            } else {
                DriveSyncScreen(accountEmail, backupFileId, isLoading, backupTime, uploadedTime, downloadedTime, errorMessage, onSignOut, onDismissError)
            }
        }
    }

    @Composable
    fun DriveSyncScreen(
        accountEmail: String,
        backupFileId: String,
        isLoading: Boolean,
        backupTime: String,
        uploadedTime: String,
        downloadedTime: String,
        errorMessage: String = "",
        onSignOut: () -> Unit,
        onDismissError: () -> Unit = {},
    ) {
        // SpaceBetween pins the status block to the top and the transfer controls to the bottom.
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
            Column {
                Text(stringResource(R.string.drive_sync_title), Modifier.padding(14.dp).fillMaxWidth(), fontSize = 14.sp)
                HorizontalDivider(thickness = 1.dp, color = Color.Gray)
                // The banner appears only for a non-empty message, and onDismissError clears it
                // through the view model.
                if (errorMessage.length > 0) {
                    // The whole banner dismisses the error on a tap.
                    Row(
                        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.errorContainer)
                            .clickable { onDismissError() }.padding(12.dp).testTag("errorBanner"),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(errorMessage, Modifier.weight(1f), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                        Text("X", Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                LabelRow(stringResource(R.string.drive_backup_time_label), backupTime)
                LabelRow(stringResource(R.string.drive_last_downloaded_label), downloadedTime)
                LabelRow(stringResource(R.string.drive_last_uploaded_label), uploadedTime)
                Row(Modifier.padding(20.dp).padding(top = 20.dp)) {
                    Text(stringResource(R.string.drive_signed_in_account_label))
                    Text(accountEmail, Modifier.weight(1f).padding(start = 10.dp))
                    // Tapping this marker runs the sign-out callback from Content.
                    Text("( X )", Modifier.padding(end = 20.dp).clickable { onSignOut() }.testTag("signOut"), fontSize = 18.sp)
                }
                if (isLoading) {
                    ProgressRow(stringResource(R.string.drive_loading_label))
                }
            }
            // The transfer controls are hidden while the view model is loading. Their remembered
            // flags live inside this branch, so they reset whenever it leaves composition.
            if (!isLoading) {
                val scope = rememberCoroutineScope()
                var downloadConfirmOpen by remember { mutableStateOf(false) }
                var uploadConfirmOpen by remember { mutableStateOf(false) }
                var isUploading by remember { mutableStateOf(false) }
                var isDownloading by remember { mutableStateOf(false) }
                // Both buttons are hidden while a transfer runs, so a second transfer cannot start
                // on top of it.
                if (!isUploading && !isDownloading) {
                    Row(Modifier.fillMaxWidth().padding(bottom = 50.dp)) {
                        Button({ downloadConfirmOpen = true }, Modifier.weight(1f).padding(5.dp).testTag("download")) {
                            Text(stringResource(R.string.drive_sync__download))
                        }
                        Button({ uploadConfirmOpen = true }, Modifier.weight(1f).padding(5.dp).testTag("upload")) {
                            Text(stringResource(R.string.drive_sync__upload))
                        }
                    }
                }
                if (isUploading) {
                    ProgressRow("Uploading, please wait...")
                }
                if (isDownloading) {
                    ProgressRow("Downloading, please wait...")
                }
                if (downloadConfirmOpen) {
                    DownloadDialog({ downloadConfirmOpen = false }) {
                        // An empty backup id only shows a toast, and no transfer starts.
                        if (backupFileId.length == 0) {
                            Toast
                                .makeText(
                                    this@DriveSyncComposeActivity,
                                    "No backup found on Google Drive. Try uploading a backup first.",
                                    Toast.LENGTH_SHORT,
                                ).show()
                        } else {
                            isDownloading = true
                            downloadConfirmOpen = false
                            scope.launch {
                                // The task is already complete when downloadBackup returns, so
                                // result can be read on the IO thread without waiting.
                                val result = withContext(Dispatchers.IO) { downloadBackup(backupFileId).result }
                                // Every failure message built in downloadBackup starts with
                                // "Download" or "No backup", so only the restore result can record
                                // a download time.
                                if (result.startsWith("Restored")) {
                                    saveDownloadedTime()
                                }
                                isDownloading = false
                                // Shows the result message as a long toast, whether it reports
                                // success or failure.
                                runOnUiThread { Toast.makeText(this@DriveSyncComposeActivity, result, Toast.LENGTH_LONG).show() }
                            }
                        }
                    }
                }
                if (uploadConfirmOpen) {
                    UploadDialog({ uploadConfirmOpen = false }) {
                        isUploading = true
                        uploadConfirmOpen = false
                        scope.launch {
                            // The current backup id is passed along. An empty id reaches
                            // uploadFile unchanged.
                            val result = withContext(Dispatchers.IO) { uploadBackup(backupFileId).result }
                            // Only a successful upload is recorded as the last upload time.
                            if (result.startsWith("Backed up to Google Drive")) {
                                saveUploadedTime()
                                // The listing runs again, so the new backup is shown and can be downloaded.
                                lifecycleScope.launch { resolveLatestBackup(ViewModelProvider(this@DriveSyncComposeActivity)[DriveBackupViewModel::class.java]) }
                            }
                            // Clearing the flag brings the buttons back, whatever the result.
                            isUploading = false
                            runOnUiThread { Toast.makeText(this@DriveSyncComposeActivity, result, Toast.LENGTH_LONG).show() }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun LabelRow(label: String, value: String) {
        // Both texts take weight 1, so the label and the value each get half the row width.
        Row(Modifier.padding(10.dp)) {
            Text(label, Modifier.weight(1f))
            Text(value, Modifier.weight(1f).padding(start = 30.dp))
        }
    }

    @Composable
    private fun ProgressRow(text: String) {
        // Centres the message above a 64 dp spinner. This row is used for loading, uploading and
        // downloading.
        Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text)
                CircularProgressIndicator(Modifier.size(64.dp).padding(top = 30.dp))
            }
        }
    }
}

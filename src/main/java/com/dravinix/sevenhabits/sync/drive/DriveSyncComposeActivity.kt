package com.dravinix.sevenhabits.sync.drive

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.y

import com.dravinix.sevenhabits.MainWorkActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.map

import org.joda.time.DateTime

import unnamed.AppStrings
import unnamed.BackupFileManager
import unnamed.DbAdapter
import unnamed.DriveBackupClient
import unnamed.DriveSyncComposableSingletons
import unnamed.DriveSyncState
import unnamed.DriveSyncViewModel
import unnamed.GoogleDriveHelper
import unnamed.a37
import unnamed.ab9
import unnamed.ch
import unnamed.ck5
import unnamed.dataStore
import unnamed.du0
import unnamed.eh
import unnamed.eu4
import unnamed.f65
import unnamed.f8a
import unnamed.fn1
import unnamed.gd6
import unnamed.gx9
import unnamed.hc8
import unnamed.hd9
import unnamed.hq1
import unnamed.ig0
import unnamed.ii7
import unnamed.ir0
import unnamed.ji8
import unnamed.ld6
import unnamed.li7
import unnamed.lu6
import unnamed.m91
import unnamed.mh
import unnamed.mi7
import unnamed.ng8
import unnamed.nq6
import unnamed.o80
import unnamed.on
import unnamed.oq6
import unnamed.or0
import unnamed.pc1
import unnamed.pd9
import unnamed.q91
import unnamed.q96
import unnamed.qk5
import unnamed.qs8
import unnamed.r41
import unnamed.rd1
import unnamed.rr2
import unnamed.sj2
import unnamed.sr
import unnamed.sv3
import unnamed.th2
import unnamed.ts2
import unnamed.up1
import unnamed.v50
import unnamed.v61
import unnamed.vp1
import unnamed.w02
import unnamed.wu0
import unnamed.zd5
import unnamed.zi2
import unnamed.zj
import unnamed.zo1
import unnamed.zo8

/**
 * Screen for Google Drive backup: sign-in, locating the single backup file, upload, download, and
 * the last upload and download times.
 */
class DriveSyncComposeActivity : ComponentActivity() {

    private lateinit var signInClient: GoogleSignInClient
    private lateinit var driveBackupClient: DriveBackupClient
    private lateinit var dbAdapter: DbAdapter
    private lateinit var backupFileManager: BackupFileManager
    private lateinit var authorizationLauncher: eh<Intent>
    private var lastSignedInAccountName: String? = null
    /**
     * These strings are the stored key names. Renaming them orphans any timestamps already saved
     * under the old names.
     */
    val lastUploadedTimeKey = nq6.f("last_drive_uploaded_time")
    val lastDownloadedTimeKey = nq6.f("last_drive_downloaded_time")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signInClient = GoogleDriveHelper.getSignInClient(this)
        // dbAdapter is opened before BackupFileManager receives it. signInClient must already be
        // set when the content is built, because the sign-in button's lambda reads it.
        dbAdapter = DbAdapter(this).open()
        backupFileManager = BackupFileManager(this, dbAdapter)
        pc1.b(
            this,
            null,
            rd1.b(1646956857, true) { inner: vp1, innerChanged: Int ->
                if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                    if (hq1.j()) {
                        hq1.m(
                            1646956857,
                            innerChanged,
                            -1,
                            "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.onCreate.<anonymous> (DriveSyncComposeActivity.kt:112)",
                        )
                    }
                    ContentWithToolbar(inner, 0)
                    if (hq1.j()) {
                        hq1.l()
                    }
                } else {
                    inner.L()
                }
            },
            1,
            null,
        )
    }

    @Suppress("ktlint:standard:function-naming")
    fun ContentWithToolbar(
        parent: vp1,
        changed: Int,
    ) {
        val composer = parent.g(19473313)
        // Slot 0 (bits 1-3) describes the receiver. When the caller left it 0, it becomes 4 or 2
        // depending on composer.E(this). Example: with changed 0 and E false, dirty is 2 and 2 and
        // 3 == 2, so the first argument of o is false. With E true, dirty is 4 and 4 and 3 == 0,
        // so the argument is true.
        val dirty = if ((changed and 6) == 0) (if (composer.E(this)) 4 else 2) or changed else changed
        if (composer.o((dirty and 3) != 2, dirty and 1)) {
            if (hq1.j()) {
                hq1.m(
                    19473313,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.ContentWithToolbar (DriveSyncComposeActivity.kt:118)",
                )
            }
            pd9.b(
                false,
                rd1.d(294555235, true, { inner: vp1, innerChanged: Int ->
                    if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (hq1.j()) {
                            hq1.m(
                                294555235,
                                innerChanged,
                                -1,
                                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.ContentWithToolbar.<anonymous> (DriveSyncComposeActivity.kt:120)",
                            )
                        }
                        val modifier = zd5.r
                        val columnPolicy = m91.a(o80.a.g(), zj.a.k(), inner, 0)
                        val keyHash = fn1.a(inner, 0).hashCode()
                        val locals = inner.q()
                        val materialized = up1.f(inner, modifier)
                        val node = zo1.h
                        val factory = node.k()
                        if (inner.j() == null) {
                            fn1.c()
                        }
                        inner.I()
                        if (inner.e()) {
                            inner.F(factory)
                        } else {
                            inner.r()
                        }
                        val updater = gx9.b(inner)
                        gx9.e(updater, columnPolicy, node.m())
                        gx9.e(updater, locals, node.o())
                        gx9.e(updater, keyHash, node.l())
                        gx9.d(updater, node.j())
                        gx9.e(updater, materialized, node.n())
                        val columnScope = q91.a
                        v50.z(
                            DriveSyncComposableSingletons.toolbarTitle,
                            null, null, null, 0.0f, null, null, null, null, inner, 6, 510,
                        )
                        Content(null, inner, 0, 1)
                        inner.v()
                        if (hq1.j()) {
                            hq1.l()
                        }
                    } else {
                        inner.L()
                    }
                }, composer, 54),
                composer,
                48,
                1,
            )
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        // The restart lambda sets bit 0 (changed or 1), so on a rerun o receives dirty and 1 == 1.
        // Example: changed 0 becomes 1.
        composer.k()?.a { next: vp1, _: Int -> ContentWithToolbar(next, a37.a(changed or 1)) }
    }

    /**
     * viewModel may be null only when defaults bit 0 is set; the model is then looked up from the
     * view model store owner.
     */
    @Suppress("ktlint:standard:function-naming")
    private fun Content(
        viewModel: DriveSyncViewModel?,
        parent: vp1,
        changed: Int,
        defaults: Int,
    ) {
        var model = viewModel
        var dirty = changed
        val composer = parent.g(631687523)
        if ((changed and 6) == 0) {
            dirty =
                (
                    if ((defaults and 1) == 0 &&
                        (if ((changed and 8) == 0) composer.T(viewModel) else composer.E(viewModel))
                    ) {
                        4
                    } else {
                        2
                    }
                ) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.E(this)) 32 else 16)
        }
        // 0x13 keeps bit 0 and the lowest bit of slots 0 and 1 (bits 1 and 4), and 18 is 0x12. The
        // comparison matches only when bit 0 is clear and both slots have their lowest bit set, as
        // for the values 2 or 6 but not 0 or 4.
        if (composer.o((dirty and 0x13) != 18, dirty and 1)) {
            composer.G()
            // Bit 0 of `changed` is set only by this function's own restart lambda, which passes
            // the model from the earlier run as viewModel. In that case the default lookup is
            // skipped; if defaults bit 0 is set, slot 0 is only cleared.
            if ((changed and 1) != 0 && !composer.O()) {
                composer.L()
                if ((defaults and 1) != 0) {
                    // Clearing slot 0 with 0xe.inv() makes modelDirty 0 xor 6 = 6. The remembered
                    // callbacks below then fall back to checking composer.E(vm).
                    dirty = dirty and 0xe.inv()
                }
            } else if ((defaults and 1) != 0) {
                // With no owner, checkNotNull throws IllegalStateException carrying this message.
                val owner =
                    checkNotNull(eu4.a.a(composer, 6)) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                val extras = y.a(owner)
                model = f8a.a(DriveSyncViewModel::class, owner, null, null, extras, composer, 0, 0) as DriveSyncViewModel
                // The looked-up model is not a caller argument, so slot 0 is cleared. This has the
                // same effect as on the restart path: modelDirty becomes 6.
                dirty = dirty and 0xe.inv()
            }
            composer.w()
            if (hq1.j()) {
                hq1.m(
                    631687523,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.Content (DriveSyncComposeActivity.kt:132)",
                )
            }
            // The model is non-null only if the caller passed one or defaults bit 0 led to the
            // lookup above. ContentWithToolbar passes null with defaults 1. A call with defaults 0
            // and a null viewModel makes this line throw NullPointerException.
            val vm = model!!
            val permissionContract = ch()
            val selfChanged = composer.E(this)
            // Slot 0 xor 6 maps 4 to 2, 2 to 4 and 0 to 6. Only a cleared slot gives a value above
            // 4, and only then is composer.E(vm) consulted. A slot of exactly 4 counts as changed
            // by itself through the `(dirty and 6) == 4` term.
            val modelDirty = (dirty and 0xe) xor 6
            val permissionResultChanged = selfChanged or ((modelDirty > 4 && composer.E(vm)) || (dirty and 6) == 4)
            var onPermissionResult = composer.C()
            if (permissionResultChanged || onPermissionResult === vp1.a.a()) {
                // Both outcomes end the loading state. The operation that needed the permission is
                // not resumed here, so the user has to start it again.
                onPermissionResult = { result: ActivityResult ->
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
                    vm.stopLoading()
                }
                composer.s(onPermissionResult)
            }
            // Reassigned on every run of Content. downloadBackup, uploadBackup and
            // resolveLatestBackup all launch consent intents through it, so none of them may run
            // before Content has composed once.
            authorizationLauncher = mh.d(permissionContract, onPermissionResult as (ActivityResult) -> Unit, composer, 0)

            // Load the previously signed-in account
            var signedInAccount: GoogleSignInAccount? = GoogleDriveHelper.getLastSignedInAccount(this)
            // Runs on every recomposition of Content, not just the first one. The model is
            // therefore refreshed from the stored account each time.
            vm.setAccount(signedInAccount)
            val uiState = ng8.d(vm.uiState, null, null, composer, 0, 3)
            // With no account, no client is built and no listing runs. The screen below still
            // renders from uiState.
            if (uiState.value.account != null) {
                composer.U(-1942896088)
                // Must run before the listing block below, which reads the lateinit
                // driveBackupClient. Without it the first listing fails with
                // UninitializedPropertyAccessException, and that error lands in
                // resolveLatestBackup's generic error branch.
                ensureDriveClient(uiState.value)
                val effectChanged = composer.E(this) or ((modelDirty > 4 && composer.E(vm)) || (dirty and 6) == 4)
                var loadBackups = composer.C()
                if (effectChanged || loadBackups === vp1.a.a()) {
                    val block: suspend w02.() -> Unit = { resolveLatestBackup(vm) }
                    loadBackups = block
                    composer.s(loadBackups)
                }
                rr2.f(Unit, loadBackups as suspend w02.() -> Unit, composer, 6)
                composer.P()
            } else {
                composer.U(-1942750977)
                composer.P()
            }

            val signInContract = ch()
            val signInResultChanged = composer.E(this) or ((modelDirty > 4 && composer.E(vm)) || (dirty and 6) == 4)
            var onSignInResult = composer.C()
            if (signInResultChanged || onSignInResult === vp1.a.a()) {
                // A non-OK result only shows a toast and leaves the model's state as it was. An OK
                // result without an account is treated as signed out.
                onSignInResult = { result: ActivityResult ->
                    if (result.resultCode == RESULT_OK) {
                        val account = GoogleDriveHelper.getSignedInAccountFromIntent(result.data)
                        if (account != null) {
                            Toast.makeText(this, "Signed in successfully", Toast.LENGTH_SHORT).show()
                            vm.onSignedIn(account)
                        } else {
                            Toast.makeText(this, "Couldn't sign in", Toast.LENGTH_SHORT).show()
                            vm.onSignedOut()
                        }
                    } else {
                        Toast.makeText(this, "Couldn't sign in", Toast.LENGTH_SHORT).show()
                    }
                }
                composer.s(onSignInResult)
            }
            val signInLauncher = mh.d(signInContract, onSignInResult as (ActivityResult) -> Unit, composer, 0)

            val columnModifier = hc8.f(zd5.r, 0.0f, 1, null)
            val columnPolicy = m91.a(o80.a.g(), zj.a.k(), composer, 0)
            val keyHash = fn1.a(composer, 0).hashCode()
            val locals = composer.q()
            val materialized = up1.f(composer, columnModifier)
            val node = zo1.h
            val factory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(factory)
            } else {
                composer.r()
            }
            val updater = gx9.b(composer)
            gx9.e(updater, columnPolicy, node.m())
            gx9.e(updater, locals, node.o())
            gx9.e(updater, keyHash, node.l())
            gx9.d(updater, node.j())
            gx9.e(updater, materialized, node.n())
            val columnScope = q91.a
            // Slot 1 (bits 4-6) holds the receiver. Shifting right 3 turns it into a slot-0 value
            // for callees whose first slot is the receiver. It is also passed as changed1 to
            // DriveSyncScreenWithPermissions, where slot 0 is the receiver.
            val thisChanged = (dirty shr 3) and 0xe
            DriveSyncDescription(composer, thisChanged)
            val isSignedIn = uiState.value.isSignedIn
            val signInClickChanged = composer.E(signInLauncher) or composer.E(this)
            var onSignInClick = composer.C()
            if (signInClickChanged || onSignInClick === vp1.a.a()) {
                onSignInClick = { signInLauncher.a(signInClient.signInIntent) }
                composer.s(onSignInClick)
            }
            // (dirty shl 6) and 0x1c00 moves the receiver's slot 1 to slot 3 (bits 10-12) of
            // SignInButton, after isSignedIn, onClick and modifier. Slots 0-2 are left 0, so
            // SignInButton checks those arguments itself.
            SignInButton(isSignedIn, onSignInClick as () -> Unit, null, composer, (dirty shl 6) and 0x1c00, 4)
            val signedIn = uiState.value.isSignedIn
            val isLoading = uiState.value.isLoading
            val accountEmail = uiState.value.accountEmail
            val backupFileId = uiState.value.backupFileId
            val backupTime = uiState.value.backupTime
            val uploadedTime = lastDriveUploadedTime(composer, thisChanged)
            val downloadedTime = lastDriveDownloadedTime(composer, thisChanged)
            val errorMessage = uiState.value.errorMessage
            // Nulling lastSignedInAccountName makes ensureDriveClient build a new client for
            // whichever account signs in next.
            val onSignOut: () -> Unit = {
                signInClient.D()
                signInClient.C()
                Toast.makeText(this, "Signed out", Toast.LENGTH_SHORT).show()
                signedInAccount = null
                lastSignedInAccountName = null
                vm.onSignedOut()
            }
            val dismissErrorChanged = (modelDirty > 4 && composer.E(vm)) || (dirty and 6) == 4
            var onDismissError = composer.C()
            if (dismissErrorChanged || onDismissError === vp1.a.a()) {
                onDismissError = { vm.clearError() }
                composer.s(onDismissError)
            }
            DriveSyncScreenWithPermissions(
                signedIn,
                isLoading,
                accountEmail,
                backupFileId,
                backupTime,
                uploadedTime,
                downloadedTime,
                errorMessage,
                onSignOut,
                onDismissError as () -> Unit,
                composer,
                0,
                thisChanged,
                0,
            )
            composer.v()
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        val finalModel = model
        composer.k()?.a { next: vp1, _: Int -> Content(finalModel, next, a37.a(changed or 1), defaults) }
    }

    // Recreate the Drive client when the signed-in account changes
    fun ensureDriveClient(state: DriveSyncState) {
        val account: Account? = state.account
        val name = account?.name
        // Rebuilds the client only when the account name differs from the one the current client
        // was made with. The first call always builds, because the lateinit field is still
        // uninitialized. Sign-out nulls lastSignedInAccountName, so the next account always gets a
        // fresh client, even one with the same name.
        if (::driveBackupClient.isInitialized && lastSignedInAccountName == name) {
            return
        }
        driveBackupClient = DriveBackupClient(GoogleDriveHelper.buildDriveService(this, state.account))
        // Recorded only after the client is built. If buildDriveService throws, the old name stays
        // and the next call tries to build again.
        lastSignedInAccountName = name
    }

    fun lastDriveDownloadedTime(
        composer: vp1,
        changed: Int,
    ): String {
        if (hq1.j()) {
            hq1.m(
                -1298609442,
                changed,
                -1,
                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.lastDriveDownloadedTime (DriveSyncComposeActivity.kt:299)",
            )
        }
        // A missing key reads as 0. Zero, which is also the initial value before the flow emits,
        // formats as an empty string, so the row shows blank instead of the 1970 epoch.
        val data = dataStore.data
        val downloadedTimes = data.map { prefs -> prefs[lastDownloadedTimeKey] ?: 0L }
        val time = (ng8.b(downloadedTimes, 0L, null, null, composer, 48, 6).value as Number).toLong()
        val formatted = if (time > 0L) formatTime(time) else ""
        if (hq1.j()) {
            hq1.l()
        }
        return formatted
    }

    fun lastDriveUploadedTime(
        composer: vp1,
        changed: Int,
    ): String {
        if (hq1.j()) {
            hq1.m(
                1130639191,
                changed,
                -1,
                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.lastDriveUploadedTime (DriveSyncComposeActivity.kt:316)",
            )
        }
        // Same rule as for the download time: an absent or zero value shows as an empty string.
        val data = dataStore.data
        val uploadedTimes = data.map { prefs -> prefs[lastUploadedTimeKey] ?: 0L }
        val time = (ng8.b(uploadedTimes, 0L, null, null, composer, 48, 6).value as Number).toLong()
        val formatted = if (time > 0L) formatTime(time) else ""
        if (hq1.j()) {
            hq1.l()
        }
        return formatted
    }

    /**
     * Stores the wall-clock time at which this call runs, not the modified time of the Drive file.
     */
    private suspend fun saveDownloadedTime() {
        oq6.a(dataStore) { prefs: ck5 ->
            prefs.j(lastDownloadedTimeKey, System.currentTimeMillis())
        }
    }

    /**
     * Stores the wall-clock time at which this call runs. The upload action calls it only after a
     * successful upload.
     */
    private suspend fun saveUploadedTime() {
        oq6.a(dataStore) { prefs: ck5 ->
            prefs.j(lastUploadedTimeKey, System.currentTimeMillis())
        }
    }

    /**
     * Joda pattern: two-digit day, short month name, four-digit year, then 24-hour hours and
     * minutes, using the JVM's default time zone and locale. The pattern ends in a space, so every
     * result carries a trailing blank.
     */
    fun formatTime(timeMs: Long): String = DateTime(timeMs).toString("dd-MMM-yyyy, HH:mm ")

    /**
     * Every outcome, failures included, completes the task with a user-facing message. The task is
     * never failed with an exception, and it is already complete when returned, so callers read
     * `result` directly. An empty fileId returns early without touching Drive.
     */
    fun downloadBackup(fileId: String): Task<String> {
        val source = TaskCompletionSource<String>()
        if (fileId.isEmpty()) {
            source.setResult("No backup found on Google Drive. Try uploading a backup first.")
            return source.task
        }
        try {
            source.setResult(backupFileManager.restoreBackup { file -> driveBackupClient.downloadFile(fileId, file) })
        } catch (e: UserRecoverableAuthIOException) {
            Log.e(MainWorkActivity.TAG, "Auth error during download", e)
            // Starts the consent screen. Nothing resumes the download after consent is granted, so
            // the message asks the user to retry.
            authorizationLauncher.a(e.intent)
            source.setResult("Download paused: Google Drive permission required. Grant access and try again.")
        } catch (e: UnknownHostException) {
            source.setResult("Download failed: no internet connection. Your notes are unchanged.")
        } catch (e: SocketTimeoutException) {
            source.setResult("Download failed: connection timed out. Your notes are unchanged.")
        } catch (e: GoogleJsonResponseException) {
            Log.e(MainWorkActivity.TAG, "Drive API error during download: " + e.statusCode, e)
            // The 500..599 range is inclusive. Example: 503 gives the "temporarily unavailable"
            // text, while 401 gives "Google Drive error (401)".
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
            source.setResult("Download failed: " + (e.localizedMessage ?: "unexpected error") + ". Your notes are unchanged.")
        }
        return source.task
    }

    /**
     * Like downloadBackup, every outcome completes the task with a message and the task is already
     * complete when returned. A success is recognised by callers only through the text prefix of
     * that message.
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
            authorizationLauncher.a(e.intent)
            source.setResult("Upload paused: Google Drive permission required. Grant access and try again.")
        } catch (e: GoogleJsonResponseException) {
            Log.e(MainWorkActivity.TAG, "Drive API error during upload: " + e.statusCode, e)
            // details is null when the error body carries no parsed JSON error. In that case the
            // quota check is skipped and only the status code decides the message.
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
     * Lists the Drive files, keeps the most recently modified one as the backup and deletes the
     * rest. Every failure ends with loading stopped and an error set on the model rather than
     * propagating.
     */
    private suspend fun resolveLatestBackup(vm: DriveSyncViewModel) {
        vm.startLoading()
        try {
            val fileList = du0.g(th2.b()) { driveBackupClient.listFiles().files }
            // Loading ends as soon as the listing returns. The UI therefore leaves its loading
            // state before any duplicate is deleted.
            vm.stopLoading()
            if (fileList.size == 0) {
                vm.setNoBackup()
                return
            }
            if (fileList.size == 1) {
                val file = fileList[0]
                vm.setBackup(file.id, formatTime(file.modifiedTime.b()))
                return
            }
            // A file with no modifiedTime ranks as 0, so any timestamped file wins over it. On a
            // tie, maxByOrNull keeps the first file in list order.
            val newest = fileList.maxByOrNull { it.modifiedTime?.b() ?: 0L }
            // Delete duplicates
            val duplicates = fileList.filter { it.id != newest?.id }
            for (duplicate in duplicates) {
                // Each delete is caught separately, so one failed delete neither stops the others
                // nor prevents the newest backup from being reported.
                try {
                    du0.g(th2.b()) { driveBackupClient.deleteFile(duplicate.id) }
                    Log.i(MainWorkActivity.TAG, "Deleted duplicate backup: " + duplicate.id)
                } catch (e: Exception) {
                    Log.w(MainWorkActivity.TAG, "Couldn't delete duplicate: " + e.message)
                }
            }
            if (newest != null) {
                vm.setBackup(newest.id, formatTime(newest.modifiedTime.b()))
            } else {
                vm.setNoBackup()
            }
        } catch (e: UserRecoverableAuthIOException) {
            du0.g(th2.c()) { authorizationLauncher.a(e.intent) }
            vm.stopLoading()
            vm.setError(Exception("Google Drive permission required. Grant access and try again."))
        } catch (e: UnknownHostException) {
            vm.stopLoading()
            vm.setError(Exception("No internet connection. Check your Wi-Fi or mobile data."))
        } catch (e: SocketTimeoutException) {
            vm.stopLoading()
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
            vm.stopLoading()
            vm.setError(Exception(message))
        } catch (e: Exception) {
            vm.stopLoading()
            vm.setError(e)
        }
    }

    @Suppress("ktlint:standard:function-naming")
    fun DriveSyncDescription(
        parent: vp1,
        changed: Int,
    ) {
        val composer = parent.g(1286742396)
        val forceBit = changed and 1
        if (composer.o(forceBit != 0, forceBit)) {
            if (hq1.j()) {
                hq1.m(
                    1286742396,
                    changed,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DriveSyncDescription (DriveSyncComposeActivity.kt:855)",
                )
            }
            qs8.f(null, null, 0L, 0L, 0.0f, sj2.e(3.0f), null, DriveSyncComposableSingletons.descriptionContent, composer, 12779520, 95)
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        composer.k()?.a { next: vp1, _: Int -> DriveSyncDescription(next, a37.a(changed or 1)) }
    }

    @Suppress("ktlint:standard:function-naming")
    fun SignInButton(
        isSignedIn: Boolean,
        onClick: () -> Unit,
        modifier: zd5?,
        parent: vp1,
        changed: Int,
        defaults: Int,
    ) {
        var dirty = changed
        val composer = parent.g(1900065578)
        if ((changed and 6) == 0) {
            dirty = (if (composer.a(isSignedIn)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.E(onClick)) 32 else 16)
        }
        // Bit i of `defaults` marks parameter i as omitted. The value 4 is bit 2, the modifier.
        val modifierDefault = defaults and 4
        var buttonModifier = modifier
        if (modifierDefault != 0) {
            // An omitted modifier's slot is forced to 6 (0x180 = 6 shl 6). That value has the
            // lowest slot bit set, so it never blocks the mask comparison below.
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.T(modifier)) 256 else 128)
        }
        // 0x93 keeps bit 0 and bits 1, 4 and 7, the lowest bit of slots 0-2, and 146 is 0x92. The
        // comparison matches only when all three slots hold 2 or 6 and bit 0 is clear.
        if (composer.o((dirty and 0x93) != 146, dirty and 1)) {
            if (modifierDefault != 0) {
                buttonModifier = zd5.r
            }
            if (hq1.j()) {
                hq1.m(
                    1900065578,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.SignInButton (DriveSyncComposeActivity.kt:834)",
                )
            }
            // The button is built only for a signed-out user; when signed in, this function builds
            // nothing.
            if (!isSignedIn) {
                composer.U(1479810189)
                val columnModifier = hc8.f(buttonModifier, 0.0f, 1, null)
                val arrangement = o80.a
                val center = arrangement.c()
                val alignment = zj.a
                val columnPolicy = m91.a(center, alignment.k(), composer, 6)
                val columnKeyHash = fn1.a(composer, 0).hashCode()
                val columnLocals = composer.q()
                val columnMaterialized = up1.f(composer, columnModifier)
                val node = zo1.h
                val columnFactory = node.k()
                if (composer.j() == null) {
                    fn1.c()
                }
                composer.I()
                if (composer.e()) {
                    composer.F(columnFactory)
                } else {
                    composer.r()
                }
                val columnUpdater = gx9.b(composer)
                gx9.e(columnUpdater, columnPolicy, node.m())
                gx9.e(columnUpdater, columnLocals, node.o())
                gx9.e(columnUpdater, columnKeyHash, node.l())
                gx9.d(columnUpdater, node.j())
                gx9.e(columnUpdater, columnMaterialized, node.n())
                val columnScope = q91.a
                val rowModifier = hc8.h(q96.q(buttonModifier, 0.0f, sj2.e(100.0f), 0.0f, 0.0f, 13, null), 0.0f, 1, null)
                val rowPolicy = ii7.b(arrangement.c(), alignment.l(), composer, 6)
                val rowKeyHash = fn1.a(composer, 0).hashCode()
                val rowLocals = composer.q()
                val rowMaterialized = up1.f(composer, rowModifier)
                val rowFactory = node.k()
                if (composer.j() == null) {
                    fn1.c()
                }
                composer.I()
                if (composer.e()) {
                    composer.F(rowFactory)
                } else {
                    composer.r()
                }
                val rowUpdater = gx9.b(composer)
                gx9.e(rowUpdater, rowPolicy, node.m())
                gx9.e(rowUpdater, rowLocals, node.o())
                gx9.e(rowUpdater, rowKeyHash, node.l())
                gx9.d(rowUpdater, node.j())
                gx9.e(rowUpdater, rowMaterialized, node.n())
                val rowScope = mi7.a
                // Shifting right 3 and masking with 0xe moves onClick's slot 1 into slot 0 of
                // wu0.g.
                wu0.g(
                    onClick, null, false, null, null, null, null, null, null,
                    DriveSyncComposableSingletons.signInButtonContent,
                    composer,
                    ((dirty shr 3) and 0xe) or 0x30000000,
                    510,
                )
                composer.v()
                composer.v()
                composer.P()
            } else {
                composer.U(1480343544)
                composer.P()
            }
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        val finalModifier = buttonModifier
        composer.k()?.a { next: vp1, _: Int ->
            SignInButton(isSignedIn, onClick, finalModifier, next, a37.a(changed or 1), defaults)
        }
    }

    /**
     * Confirmation dialog for uploading. Dismissing the dialog and tapping its cancel button both
     * call onDismiss.
     */
    @Suppress("ktlint:standard:function-naming")
    fun UploadDialog(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        parent: vp1,
        changed: Int,
    ) {
        var dirty = changed
        val composer = parent.g(783821228)
        if ((changed and 6) == 0) {
            dirty = (if (composer.E(onDismiss)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.E(onConfirm)) 32 else 16)
        }
        if (composer.o((dirty and 0x13) != 18, dirty and 1)) {
            if (hq1.j()) {
                hq1.m(
                    783821228,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.UploadDialog (DriveSyncComposeActivity.kt:749)",
                )
            }
            // Callers in this file preset slot 0 to 6, and 6 and 0xe is 6, not 4. So this flag
            // stays false, and only the second condition can rebuild the lambda.
            val dismissChanged = (dirty and 0xe) == 4
            var onDismissRequest = composer.C()
            if (dismissChanged || onDismissRequest === vp1.a.a()) {
                onDismissRequest = { onDismiss() }
                composer.s(onDismissRequest)
            }
            val confirmButton =
                rd1.d(1007969380, true, { inner: vp1, innerChanged: Int ->
                    if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (hq1.j()) {
                            hq1.m(
                                1007969380,
                                innerChanged,
                                -1,
                                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.UploadDialog.<anonymous> (DriveSyncComposeActivity.kt:761)",
                            )
                        }
                        val confirmChanged = inner.T(onConfirm)
                        var onClick = inner.C()
                        if (confirmChanged || onClick === vp1.a.a()) {
                            onClick = { onConfirm() }
                            inner.s(onClick)
                        }
                        wu0.g(
                            onClick as () -> Unit, null, false, null, null, null, null, null, null,
                            DriveSyncComposableSingletons.uploadConfirmButtonContent, inner, 805306368, 510,
                        )
                        if (hq1.j()) {
                            hq1.l()
                        }
                    } else {
                        inner.L()
                    }
                }, composer, 54)
            val dismissButton =
                rd1.d(1578241186, true, { inner: vp1, innerChanged: Int ->
                    if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (hq1.j()) {
                            hq1.m(
                                1578241186,
                                innerChanged,
                                -1,
                                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.UploadDialog.<anonymous> (DriveSyncComposeActivity.kt:770)",
                            )
                        }
                        val cancelChanged = inner.T(onDismiss)
                        var onClick = inner.C()
                        if (cancelChanged || onClick === vp1.a.a()) {
                            onClick = { onDismiss() }
                            inner.s(onClick)
                        }
                        wu0.g(
                            onClick as () -> Unit, null, false, null, null, null, null, null, null,
                            DriveSyncComposableSingletons.uploadDismissButtonContent, inner, 805306368, 510,
                        )
                        if (hq1.j()) {
                            hq1.l()
                        }
                    } else {
                        inner.L()
                    }
                }, composer, 54)
            val singletons = DriveSyncComposableSingletons
            on.b(
                onDismissRequest as () -> Unit, confirmButton, null, dismissButton, null,
                singletons.uploadDialogTitle, singletons.uploadDialogText,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276,
            )
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        composer.k()?.a { next: vp1, _: Int -> UploadDialog(onDismiss, onConfirm, next, a37.a(changed or 1)) }
    }

    /**
     * Confirmation dialog for downloading. Dismissing the dialog and tapping its cancel button
     * both call onDismiss.
     */
    @Suppress("ktlint:standard:function-naming")
    fun DownloadDialog(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        parent: vp1,
        changed: Int,
    ) {
        var dirty = changed
        val composer = parent.g(-1799913723)
        if ((changed and 6) == 0) {
            dirty = (if (composer.E(onDismiss)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.E(onConfirm)) 32 else 16)
        }
        if (composer.o((dirty and 0x13) != 18, dirty and 1)) {
            if (hq1.j()) {
                hq1.m(
                    -1799913723,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DownloadDialog (DriveSyncComposeActivity.kt:785)",
                )
            }
            // Callers in this file preset slot 0 to 6, and 6 and 0xe is 6, not 4. So this flag is
            // false for them, and the dismiss lambda is rebuilt only through the second condition.
            val dismissChanged = (dirty and 0xe) == 4
            var onDismissRequest = composer.C()
            if (dismissChanged || onDismissRequest === vp1.a.a()) {
                onDismissRequest = { onDismiss() }
                composer.s(onDismissRequest)
            }
            val confirmButton =
                rd1.d(-1141904451, true, { inner: vp1, innerChanged: Int ->
                    if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (hq1.j()) {
                            hq1.m(
                                -1141904451,
                                innerChanged,
                                -1,
                                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DownloadDialog.<anonymous> (DriveSyncComposeActivity.kt:797)",
                            )
                        }
                        val confirmChanged = inner.T(onConfirm)
                        var onClick = inner.C()
                        if (confirmChanged || onClick === vp1.a.a()) {
                            onClick = { onConfirm() }
                            inner.s(onClick)
                        }
                        wu0.g(
                            onClick as () -> Unit, null, false, null, null, null, null, null, null,
                            DriveSyncComposableSingletons.downloadConfirmButtonContent, inner, 805306368, 510,
                        )
                        if (hq1.j()) {
                            hq1.l()
                        }
                    } else {
                        inner.L()
                    }
                }, composer, 54)
            val dismissButton =
                rd1.d(1428454523, true, { inner: vp1, innerChanged: Int ->
                    if (inner.o((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (hq1.j()) {
                            hq1.m(
                                1428454523,
                                innerChanged,
                                -1,
                                "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DownloadDialog.<anonymous> (DriveSyncComposeActivity.kt:806)",
                            )
                        }
                        val cancelChanged = inner.T(onDismiss)
                        var onClick = inner.C()
                        if (cancelChanged || onClick === vp1.a.a()) {
                            onClick = { onDismiss() }
                            inner.s(onClick)
                        }
                        wu0.g(
                            onClick as () -> Unit, null, false, null, null, null, null, null, null,
                            DriveSyncComposableSingletons.downloadDismissButtonContent, inner, 805306368, 510,
                        )
                        if (hq1.j()) {
                            hq1.l()
                        }
                    } else {
                        inner.L()
                    }
                }, composer, 54)
            val singletons = DriveSyncComposableSingletons
            on.b(
                onDismissRequest as () -> Unit, confirmButton, null, dismissButton, null,
                singletons.downloadDialogTitle, singletons.downloadDialogText,
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276,
            )
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            composer.L()
        }
        composer.k()?.a { next: vp1, _: Int -> DownloadDialog(onDismiss, onConfirm, next, a37.a(changed or 1)) }
    }

    /**
     * Shows nothing for a signed-out user. Below API 29 it shows a storage-permission notice until
     * that permission is granted; otherwise it shows the sync screen.
     */
    @Suppress("ktlint:standard:function-naming")
    fun DriveSyncScreenWithPermissions(
        isSignedIn: Boolean,
        isLoading: Boolean,
        accountEmail: String,
        backupFileId: String,
        backupTime: String,
        uploadedTime: String,
        downloadedTime: String,
        errorMessage: String,
        onSignOut: () -> Unit,
        onDismissError: () -> Unit,
        parent: vp1,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        var dirty = changed
        val composer = parent.g(-750086480)
        if ((changed and 6) == 0) {
            dirty = (if (composer.a(isSignedIn)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.a(isLoading)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.T(accountEmail)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.T(backupFileId)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.T(backupTime)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.T(uploadedTime)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.T(downloadedTime)) 1048576 else 524288)
        }
        // 0x80 is bit 7, errorMessage; 0x100 and 0x200 below are bits 8 and 9, onSignOut and
        // onDismissError.
        val errorMessageDefault = defaults and 0x80
        if (errorMessageDefault == 0) {
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.T(errorMessage)) 8388608 else 4194304)
            }
        } else {
            // 12582912 is 6 shl 21, both low bits of slot 7. A default message therefore never
            // blocks the mask comparison.
            dirty = dirty or 12582912
        }
        val signOutDefault = defaults and 0x100
        if (signOutDefault != 0) {
            // 0x6000000 is 6 shl 24, slot 8 (onSignOut) forced to 6 when omitted.
            dirty = dirty or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.E(onSignOut)) 67108864 else 33554432)
        }
        val dismissDefault = defaults and 0x200
        if (dismissDefault != 0) {
            // 0x30000000 is 6 shl 27, slot 9 (onDismissError) forced to 6 when omitted.
            dirty = dirty or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.E(onDismissError)) 536870912 else 268435456)
        }
        // The ten value parameters fill bits 1-30 of `changed`, so the receiver gets slot 0 of
        // changed1 instead. It uses the same 4-or-2 encoding as the other slots.
        val dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.E(this)) 4 else 2) else changed1
        val message: String
        val signOut: () -> Unit
        val dismiss: () -> Unit
        // 0x12492493 selects bit 0 plus the lowest bit of each of the ten 3-bit slots (bits 1, 4,
        // 7 … 28). 306783378 is 0x12492492, the same pattern without bit 0. So this comparison
        // fails only when bit 0 is clear and every slot has its lowest bit set, as it is for the
        // values 2 and 6 but not for 0 or 4. The receiver's slot in dirty1 must also read 2 for
        // the first argument of o to be false.
        if (composer.o((dirty and 0x12492493) != 306783378 || (dirty1 and 3) != 2, dirty and 1)) {
            message = if (errorMessageDefault != 0) "" else errorMessage
            // An omitted onSignOut becomes a remembered no-op lambda, so the sign-out tap does
            // nothing.
            if (signOutDefault != 0) {
                var noOp = composer.C()
                if (noOp === vp1.a.a()) {
                    noOp = {}
                    composer.s(noOp)
                }
                signOut = noOp as () -> Unit
            } else {
                signOut = onSignOut
            }
            if (dismissDefault != 0) {
                var noOp = composer.C()
                if (noOp === vp1.a.a()) {
                    noOp = {}
                    composer.s(noOp)
                }
                dismiss = noOp as () -> Unit
            } else {
                dismiss = onDismissError
            }
            if (hq1.j()) {
                hq1.m(
                    -750086480,
                    dirty,
                    dirty1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DriveSyncScreenWithPermissions (DriveSyncComposeActivity.kt:346)",
                )
            }
            // Nothing is built for a signed-out user. The sign-in button is built separately by
            // Content.
            if (isSignedIn) {
                composer.U(889008651)
                // Storage permission is only required below Android 10
                val needsStoragePermission = Build.VERSION.SDK_INT < 29
                val permissionState = gd6.c("android.permission.WRITE_EXTERNAL_STORAGE", null, composer, 6, 2)
                // On API 29 and above the permission status is ignored and the sync screen is
                // shown directly.
                if (needsStoragePermission && !ld6.g(permissionState.status)) {
                    composer.U(889842055)
                    val permissionChanged = composer.T(permissionState)
                    var requestPermission = composer.C()
                    if (permissionChanged || requestPermission === vp1.a.a()) {
                        val block: suspend w02.() -> Unit = { permissionState.launchPermissionRequest() }
                        requestPermission = block
                        composer.s(requestPermission)
                    }
                    rr2.f(Unit, requestPermission as suspend w02.() -> Unit, composer, 6)
                    val modifier = zd5.r
                    val boxSize = hc8.f(modifier, 0.0f, 1, null)
                    val theme = f65.a
                    val boxModifier = ig0.b(boxSize, theme.a(composer, 6).c(), null, 2, null)
                    val alignment = zj.a
                    val boxPolicy = ir0.h(alignment.o(), false)
                    val boxKeyHash = fn1.a(composer, 0).hashCode()
                    val boxLocals = composer.q()
                    val boxMaterialized = up1.f(composer, boxModifier)
                    val node = zo1.h
                    val boxFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(boxFactory)
                    } else {
                        composer.r()
                    }
                    val boxUpdater = gx9.b(composer)
                    gx9.e(boxUpdater, boxPolicy, node.m())
                    gx9.e(boxUpdater, boxLocals, node.o())
                    gx9.e(boxUpdater, boxKeyHash, node.l())
                    gx9.d(boxUpdater, node.j())
                    gx9.e(boxUpdater, boxMaterialized, node.n())
                    val boxScope = or0.a
                    val verticalPadding = sj2.e(20.0f)
                    val columnModifier = q96.n(modifier, sj2.e(16.0f), verticalPadding)
                    val columnPolicy = m91.a(o80.a.g(), alignment.k(), composer, 0)
                    val columnKeyHash = fn1.a(composer, 0).hashCode()
                    val columnLocals = composer.q()
                    val columnMaterialized = up1.f(composer, columnModifier)
                    val columnFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(columnFactory)
                    } else {
                        composer.r()
                    }
                    val columnUpdater = gx9.b(composer)
                    gx9.e(columnUpdater, columnPolicy, node.m())
                    gx9.e(columnUpdater, columnLocals, node.o())
                    gx9.e(columnUpdater, columnKeyHash, node.l())
                    gx9.d(columnUpdater, node.j())
                    gx9.e(columnUpdater, columnMaterialized, node.n())
                    val columnScope = q91.a
                    ab9.e(
                        "Write to External Storage permission required", null, 0L, null, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, theme.e(composer, 6).A(), composer, 6, 0, 131070,
                    )
                    ji8.a(hc8.i(modifier, sj2.e(4.0f)), composer, 6)
                    ab9.e(
                        "To use Google Drive Sync backup/restore, permission to write to external storage is required",
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        6, 0, 262142,
                    )
                    composer.v()
                    val context = composer.m(sr.h()) as Context
                    val buttonModifier = q96.m(hc8.h(boxScope.a(modifier, alignment.b()), 0.0f, 1, null), sj2.e(16.0f))
                    val settingsChanged = composer.E(context) or composer.E(this)
                    var openSettings = composer.C()
                    if (settingsChanged || openSettings === vp1.a.a()) {
                        openSettings = {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", context.packageName, null)
                            startActivity(intent)
                        }
                        composer.s(openSettings)
                    }
                    wu0.g(
                        openSettings as () -> Unit, buttonModifier, false, null, null, null, null, null, null,
                        DriveSyncComposableSingletons.openSettingsButtonContent, composer, 805306368, 508,
                    )
                    composer.v()
                    composer.P()
                } else {
                    composer.U(889272275)
                    val shifted = dirty shr 3
                    // Repacks this function's parameter slots into DriveSyncScreen's order. Slot n
                    // sits at bits 3n+1..3n+3. isSignedIn (slot 0) is dropped. accountEmail and
                    // backupFileId (slots 2, 3) shift right 6 into slots 0 and 1. isLoading (slot
                    // 1) shifts left 3 into slot 2. backupTime through onDismissError (slots 4 to
                    // 9) each shift right 3, one slot down. The receiver's slot in dirty1 (bits
                    // 1-3) shifts left 27 into bits 28-30, which is slot 9 of DriveSyncScreen.
                    // Reordering DriveSyncScreen's parameters means redoing every term of this
                    // expression.
                    DriveSyncScreen(
                        accountEmail,
                        backupFileId,
                        isLoading,
                        backupTime,
                        uploadedTime,
                        downloadedTime,
                        message,
                        signOut,
                        dismiss,
                        composer,
                        ((dirty shr 6) and 0x7e) or ((dirty shl 3) and 0x380) or (shifted and 0x1c00) or
                            (0xe000 and shifted) or (0x70000 and shifted) or (0x380000 and shifted) or
                            (0x1c00000 and shifted) or (shifted and 0xe000000) or ((dirty1 shl 27) and 0x70000000),
                        0,
                    )
                    composer.P()
                }
                composer.P()
            } else {
                composer.U(891506290)
                composer.P()
            }
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            // When the body does not run, the arguments are kept exactly as passed so that the
            // restart lambda replays them. `defaults` is passed through unchanged, so an omitted
            // parameter is replaced by its default again on the rerun.
            composer.L()
            message = errorMessage
            dismiss = onDismissError
            signOut = onSignOut
        }
        composer.k()?.a { next: vp1, _: Int ->
            DriveSyncScreenWithPermissions(
                isSignedIn,
                isLoading,
                accountEmail,
                backupFileId,
                backupTime,
                uploadedTime,
                downloadedTime,
                message,
                signOut,
                dismiss,
                next,
                a37.a(changed or 1),
                a37.a(changed1),
                defaults,
            )
        }
    }

    /**
     * The signed-in sync screen: optional error banner, backup and transfer times, account row
     * with sign-out, and either a loading indicator or the transfer actions.
     */
    @Suppress("ktlint:standard:function-naming")
    fun DriveSyncScreen(
        accountEmail: String,
        backupFileId: String,
        isLoading: Boolean,
        backupTime: String,
        uploadedTime: String,
        downloadedTime: String,
        errorMessage: String,
        onSignOut: () -> Unit,
        onDismissError: () -> Unit,
        parent: vp1,
        changed: Int,
        defaults: Int,
    ) {
        var dirty = changed
        val composer = parent.g(-848913244)
        if ((changed and 6) == 0) {
            dirty = (if (composer.T(accountEmail)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.T(backupFileId)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.a(isLoading)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.T(backupTime)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.T(uploadedTime)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.T(downloadedTime)) 131072 else 65536)
        }
        // Bit i of `defaults` marks parameter i as omitted: 0x40 is errorMessage (index 6), and
        // 0x100 below is onDismissError (index 8).
        val errorMessageDefault = defaults and 0x40
        var message = errorMessage
        if (errorMessageDefault != 0) {
            // 0x180000 is 6 shl 18, slot 6 forced to 6 when errorMessage is omitted. An omitted
            // errorMessage reads as the empty string, so no banner is shown.
            dirty = dirty or 0x180000
        } else if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.T(errorMessage)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.E(onSignOut)) 8388608 else 4194304)
        }
        val dismissDefault = defaults and 0x100
        if (dismissDefault != 0) {
            // 0x6000000 is 6 shl 24, slot 8 forced to 6 when onDismissError is omitted.
            dirty = dirty or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.E(onDismissError)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.E(this)) 536870912 else 268435456)
        }
        val dismiss: () -> Unit
        // Same mask test as in DriveSyncScreenWithPermissions, here over DriveSyncScreen's ten
        // slots. The last of those slots (bits 28-30) belongs to the receiver.
        if (composer.o((dirty and 0x12492493) != 306783378, dirty and 1)) {
            if (errorMessageDefault != 0) {
                message = ""
            }
            if (dismissDefault != 0) {
                var noOp = composer.C()
                if (noOp === vp1.a.a()) {
                    noOp = {}
                    composer.s(noOp)
                }
                dismiss = noOp as () -> Unit
            } else {
                dismiss = onDismissError
            }
            if (hq1.j()) {
                hq1.m(
                    -848913244,
                    dirty,
                    -1,
                    "com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity.DriveSyncScreen (DriveSyncComposeActivity.kt:419)",
                )
            }
            val modifier = zd5.r
            val screenModifier = hc8.f(modifier, 0.0f, 1, null)
            val arrangement = o80.a
            val spaceBetween = arrangement.e()
            val alignment = zj.a
            val screenPolicy = m91.a(spaceBetween, alignment.k(), composer, 6)
            val screenKeyHash = fn1.a(composer, 0).hashCode()
            val screenLocals = composer.q()
            val screenMaterialized = up1.f(composer, screenModifier)
            val node = zo1.h
            val screenFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(screenFactory)
            } else {
                composer.r()
            }
            val screenUpdater = gx9.b(composer)
            gx9.e(screenUpdater, screenPolicy, node.m())
            gx9.e(screenUpdater, screenLocals, node.o())
            gx9.e(screenUpdater, screenKeyHash, node.l())
            gx9.d(screenUpdater, node.j())
            gx9.e(screenUpdater, screenMaterialized, node.n())
            val screenScope = q91.a

            val infoPolicy = m91.a(arrangement.g(), alignment.k(), composer, 0)
            val infoKeyHash = fn1.a(composer, 0).hashCode()
            val infoLocals = composer.q()
            val infoMaterialized = up1.f(composer, modifier)
            val infoFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(infoFactory)
            } else {
                composer.r()
            }
            val infoUpdater = gx9.b(composer)
            gx9.e(infoUpdater, infoPolicy, node.m())
            gx9.e(infoUpdater, infoLocals, node.o())
            gx9.e(infoUpdater, infoKeyHash, node.l())
            gx9.d(infoUpdater, node.j())
            gx9.e(infoUpdater, infoMaterialized, node.n())
            val titleSize = hd9.h(14)
            val titleModifier = hc8.h(q96.m(modifier, sj2.e(14.0f)), 0.0f, 1, null)
            ab9.e(
                zo8.a(AppStrings.driveSyncTitle, composer, 0), titleModifier, 0L, null, titleSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24624, 0, 262124,
            )
            zi2.c(null, sj2.e(1.0f), v61.b.c(), composer, 432, 1)

            // Error banner, dismissed by tapping it
            if (message.length > 0) {
                composer.U(951374106)
                val bannerWidth = hc8.h(modifier, 0.0f, 1, null)
                val theme = f65.a
                val bannerBackground = ig0.b(bannerWidth, theme.a(composer, 6).u(), null, 2, null)
                // Slot 8 (bits 25-27) is onDismissError's. 67108864 is 4 shl 24, the value set
                // above when composer.E(onDismissError) is true.
                val bannerClickChanged = (dirty and 0xe000000) == 67108864
                var onBannerClick = composer.C()
                if (bannerClickChanged || onBannerClick === vp1.a.a()) {
                    val dismissTarget = dismiss
                    onBannerClick = { dismissTarget() }
                    composer.s(onBannerClick)
                }
                val bannerModifier =
                    q96.m(r41.l(bannerBackground, false, null, null, null, onBannerClick as () -> Unit, 15, null), sj2.e(12.0f))
                val centerVertically = alignment.i()
                val bannerPolicy = ii7.b(arrangement.f(), centerVertically, composer, 48)
                val bannerKeyHash = fn1.a(composer, 0).hashCode()
                val bannerLocals = composer.q()
                val bannerMaterialized = up1.f(composer, bannerModifier)
                val bannerFactory = node.k()
                if (composer.j() == null) {
                    fn1.c()
                }
                composer.I()
                if (composer.e()) {
                    composer.F(bannerFactory)
                } else {
                    composer.r()
                }
                val bannerUpdater = gx9.b(composer)
                gx9.e(bannerUpdater, bannerPolicy, node.m())
                gx9.e(bannerUpdater, bannerLocals, node.o())
                gx9.e(bannerUpdater, bannerKeyHash, node.l())
                gx9.d(bannerUpdater, node.j())
                gx9.e(bannerUpdater, bannerMaterialized, node.n())
                val bannerScope = mi7.a
                val errorColor = theme.a(composer, 6).A()
                val errorStyle = theme.e(composer, 6).c()
                // Shifting right 18 and masking with 0xe moves errorMessage's slot 6 (bits 19-21)
                // into slot 0 for the text call.
                ab9.e(
                    message, li7.b(bannerScope, modifier, 1.0f, false, 2, null), errorColor, null, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle, composer, (dirty shr 18) and 0xe, 0,
                    131064,
                )
                val closeColor = theme.a(composer, 6).A()
                val closeStyle = theme.e(composer, 6).c()
                ab9.e(
                    "X", q96.q(modifier, sj2.e(8.0f), 0.0f, 0.0f, 0.0f, 14, null), closeColor, null, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, closeStyle, composer, 54, 0, 131064,
                )
                composer.v()
                composer.P()
            } else {
                composer.U(952404298)
                composer.P()
            }

            val backupRowModifier = q96.m(modifier, sj2.e(10.0f))
            val backupRowPolicy = ii7.b(arrangement.f(), alignment.l(), composer, 0)
            val backupRowKeyHash = fn1.a(composer, 0).hashCode()
            val backupRowLocals = composer.q()
            val backupRowMaterialized = up1.f(composer, backupRowModifier)
            val backupRowFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(backupRowFactory)
            } else {
                composer.r()
            }
            val backupRowUpdater = gx9.b(composer)
            gx9.e(backupRowUpdater, backupRowPolicy, node.m())
            gx9.e(backupRowUpdater, backupRowLocals, node.o())
            gx9.e(backupRowUpdater, backupRowKeyHash, node.l())
            gx9.d(backupRowUpdater, node.j())
            gx9.e(backupRowUpdater, backupRowMaterialized, node.n())
            val rowScope = mi7.a
            ab9.e(
                zo8.a(AppStrings.driveBackupTimeLabel, composer, 0), li7.b(rowScope, modifier, 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262140,
            )
            // Shifting right 9 moves backupTime's slot 3 (bits 10-12) into slot 0 for the text
            // call.
            ab9.e(
                backupTime,
                li7.b(rowScope, q96.q(modifier, sj2.e(30.0f), 0.0f, 0.0f, 0.0f, 14, null), 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                (dirty shr 9) and 0xe, 0, 262140,
            )
            composer.v()

            val downloadedRowModifier = q96.m(modifier, sj2.e(10.0f))
            val downloadedRowPolicy = ii7.b(arrangement.f(), alignment.l(), composer, 0)
            val downloadedRowKeyHash = fn1.a(composer, 0).hashCode()
            val downloadedRowLocals = composer.q()
            val downloadedRowMaterialized = up1.f(composer, downloadedRowModifier)
            val downloadedRowFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(downloadedRowFactory)
            } else {
                composer.r()
            }
            val downloadedRowUpdater = gx9.b(composer)
            gx9.e(downloadedRowUpdater, downloadedRowPolicy, node.m())
            gx9.e(downloadedRowUpdater, downloadedRowLocals, node.o())
            gx9.e(downloadedRowUpdater, downloadedRowKeyHash, node.l())
            gx9.d(downloadedRowUpdater, node.j())
            gx9.e(downloadedRowUpdater, downloadedRowMaterialized, node.n())
            ab9.e(
                zo8.a(AppStrings.lastDownloadedLabel, composer, 0), li7.b(rowScope, modifier, 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262140,
            )
            // Shifting right 15 moves downloadedTime's slot 5 (bits 16-18) into slot 0.
            ab9.e(
                downloadedTime,
                li7.b(rowScope, q96.q(modifier, sj2.e(30.0f), 0.0f, 0.0f, 0.0f, 14, null), 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                (dirty shr 15) and 0xe, 0, 262140,
            )
            composer.v()

            val uploadedRowModifier = q96.m(modifier, sj2.e(10.0f))
            val uploadedRowPolicy = ii7.b(arrangement.f(), alignment.l(), composer, 0)
            val uploadedRowKeyHash = fn1.a(composer, 0).hashCode()
            val uploadedRowLocals = composer.q()
            val uploadedRowMaterialized = up1.f(composer, uploadedRowModifier)
            val uploadedRowFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(uploadedRowFactory)
            } else {
                composer.r()
            }
            val uploadedRowUpdater = gx9.b(composer)
            gx9.e(uploadedRowUpdater, uploadedRowPolicy, node.m())
            gx9.e(uploadedRowUpdater, uploadedRowLocals, node.o())
            gx9.e(uploadedRowUpdater, uploadedRowKeyHash, node.l())
            gx9.d(uploadedRowUpdater, node.j())
            gx9.e(uploadedRowUpdater, uploadedRowMaterialized, node.n())
            ab9.e(
                zo8.a(AppStrings.lastUploadedLabel, composer, 0), li7.b(rowScope, modifier, 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262140,
            )
            // Shifting right 12 moves uploadedTime's slot 4 (bits 13-15) into slot 0.
            ab9.e(
                uploadedTime,
                li7.b(rowScope, q96.q(modifier, sj2.e(30.0f), 0.0f, 0.0f, 0.0f, 14, null), 1.0f, false, 2, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                (dirty shr 12) and 0xe, 0, 262140,
            )
            composer.v()

            val accountRowModifier = q96.q(q96.m(modifier, sj2.e(20.0f)), 0.0f, sj2.e(20.0f), 0.0f, 0.0f, 13, null)
            val accountRowPolicy = ii7.b(arrangement.f(), alignment.l(), composer, 0)
            val accountRowKeyHash = fn1.a(composer, 0).hashCode()
            val accountRowLocals = composer.q()
            val accountRowMaterialized = up1.f(composer, accountRowModifier)
            val accountRowFactory = node.k()
            if (composer.j() == null) {
                fn1.c()
            }
            composer.I()
            if (composer.e()) {
                composer.F(accountRowFactory)
            } else {
                composer.r()
            }
            val accountRowUpdater = gx9.b(composer)
            gx9.e(accountRowUpdater, accountRowPolicy, node.m())
            gx9.e(accountRowUpdater, accountRowLocals, node.o())
            gx9.e(accountRowUpdater, accountRowKeyHash, node.l())
            gx9.d(accountRowUpdater, node.j())
            gx9.e(accountRowUpdater, accountRowMaterialized, node.n())
            ab9.e(
                zo8.a(AppStrings.signedInAccountLabel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
            )
            // accountEmail is slot 0 already, so only the mask is needed.
            ab9.e(
                accountEmail,
                q96.q(li7.b(rowScope, modifier, 1.0f, false, 2, null), sj2.e(10.0f), 0.0f, 0.0f, 0.0f, 14, null),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                dirty and 0xe, 0, 262140,
            )
            val signOutModifier = q96.q(modifier, 0.0f, 0.0f, sj2.e(20.0f), 0.0f, 11, null)
            // Slot 7 (bits 22-24) is onSignOut's. 8388608 is 4 shl 21.
            val signOutChanged = (dirty and 0x1c00000) == 8388608
            var onSignOutClick = composer.C()
            if (signOutChanged || onSignOutClick === vp1.a.a()) {
                onSignOutClick = { onSignOut() }
                composer.s(onSignOutClick)
            }
            ab9.e(
                "( X )", r41.l(signOutModifier, true, null, null, null, onSignOutClick as () -> Unit, 14, null), 0L,
                null, hd9.h(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24582, 0,
                262124,
            )
            composer.v()

            if (isLoading) {
                composer.U(954883244)
                val loadingRowModifier = hc8.h(q96.m(modifier, sj2.e(10.0f)), 0.0f, 1, null)
                val loadingRowPolicy = ii7.b(arrangement.c(), alignment.l(), composer, 6)
                val loadingRowKeyHash = fn1.a(composer, 0).hashCode()
                val loadingRowLocals = composer.q()
                val loadingRowMaterialized = up1.f(composer, loadingRowModifier)
                val loadingRowFactory = node.k()
                if (composer.j() == null) {
                    fn1.c()
                }
                composer.I()
                if (composer.e()) {
                    composer.F(loadingRowFactory)
                } else {
                    composer.r()
                }
                val loadingRowUpdater = gx9.b(composer)
                gx9.e(loadingRowUpdater, loadingRowPolicy, node.m())
                gx9.e(loadingRowUpdater, loadingRowLocals, node.o())
                gx9.e(loadingRowUpdater, loadingRowKeyHash, node.l())
                gx9.d(loadingRowUpdater, node.j())
                gx9.e(loadingRowUpdater, loadingRowMaterialized, node.n())
                val centerHorizontally = alignment.g()
                val loadingColumnPolicy = m91.a(arrangement.g(), centerHorizontally, composer, 48)
                val loadingColumnKeyHash = fn1.a(composer, 0).hashCode()
                val loadingColumnLocals = composer.q()
                val loadingColumnMaterialized = up1.f(composer, modifier)
                val loadingColumnFactory = node.k()
                if (composer.j() == null) {
                    fn1.c()
                }
                composer.I()
                if (composer.e()) {
                    composer.F(loadingColumnFactory)
                } else {
                    composer.r()
                }
                val loadingColumnUpdater = gx9.b(composer)
                gx9.e(loadingColumnUpdater, loadingColumnPolicy, node.m())
                gx9.e(loadingColumnUpdater, loadingColumnLocals, node.o())
                gx9.e(loadingColumnUpdater, loadingColumnKeyHash, node.l())
                gx9.d(loadingColumnUpdater, node.j())
                gx9.e(loadingColumnUpdater, loadingColumnMaterialized, node.n())
                ab9.e(
                    zo8.a(AppStrings.loadingLabel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142,
                )
                val indicatorModifier = q96.q(hc8.u(modifier, sj2.e(64.0f)), 0.0f, sj2.e(30.0f), 0.0f, 0.0f, 13, null)
                val theme = f65.a
                lu6.p(indicatorModifier, theme.a(composer, 6).j0(), 0.0f, theme.a(composer, 6).W(), 0, 0.0f, composer, 6, 52)
                composer.v()
                composer.v()
                composer.P()
            } else {
                composer.U(955803882)
                composer.P()
            }
            composer.v()

            // The action area, including the confirmation dialogs, is built only while the model
            // is not loading.
            if (!isLoading) {
                composer.U(1392355624)
                val composerCompanion = vp1.a
                var scopeHolder = composer.C()
                if (scopeHolder === composerCompanion.a()) {
                    // The coroutine scope is created once and then reused, so transfer jobs
                    // launched from the dialogs all share it.
                    scopeHolder = rr2.l(ts2.a, composer)
                    composer.s(scopeHolder)
                }
                val scope = scopeHolder as w02
                var downloadConfirmHolder = composer.C()
                if (downloadConfirmHolder === composerCompanion.a()) {
                    downloadConfirmHolder = ng8.j(false, null, 2, null)
                    composer.s(downloadConfirmHolder)
                }
                val downloadConfirmOpen = downloadConfirmHolder as qk5<Boolean>
                var uploadConfirmHolder = composer.C()
                if (uploadConfirmHolder === composerCompanion.a()) {
                    uploadConfirmHolder = ng8.j(false, null, 2, null)
                    composer.s(uploadConfirmHolder)
                }
                val uploadConfirmOpen = uploadConfirmHolder as qk5<Boolean>
                var uploadingHolder = composer.C()
                if (uploadingHolder === composerCompanion.a()) {
                    uploadingHolder = ng8.j(false, null, 2, null)
                    composer.s(uploadingHolder)
                }
                val isUploading = uploadingHolder as qk5<Boolean>
                var downloadingHolder = composer.C()
                if (downloadingHolder === composerCompanion.a()) {
                    downloadingHolder = ng8.j(false, null, 2, null)
                    composer.s(downloadingHolder)
                }
                val isDownloading = downloadingHolder as qk5<Boolean>

                // The buttons appear only while neither transfer flag is set. Each flag is cleared
                // only after its job has its result.
                if (!isUploading.value && !isDownloading.value) {
                    composer.U(1392634562)
                    val buttonsModifier = q96.q(hc8.h(modifier, 0.0f, 1, null), 0.0f, 0.0f, 0.0f, sj2.e(50.0f), 7, null)
                    val buttonsPolicy = ii7.b(arrangement.f(), alignment.l(), composer, 0)
                    val buttonsKeyHash = fn1.a(composer, 0).hashCode()
                    val buttonsLocals = composer.q()
                    val buttonsMaterialized = up1.f(composer, buttonsModifier)
                    val buttonsFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(buttonsFactory)
                    } else {
                        composer.r()
                    }
                    val buttonsUpdater = gx9.b(composer)
                    gx9.e(buttonsUpdater, buttonsPolicy, node.m())
                    gx9.e(buttonsUpdater, buttonsLocals, node.o())
                    gx9.e(buttonsUpdater, buttonsKeyHash, node.l())
                    gx9.d(buttonsUpdater, node.j())
                    gx9.e(buttonsUpdater, buttonsMaterialized, node.n())
                    val downloadButtonModifier = li7.b(rowScope, q96.m(modifier, sj2.e(5.0f)), 1.0f, false, 2, null)
                    var openDownloadConfirm = composer.C()
                    if (openDownloadConfirm === composerCompanion.a()) {
                        openDownloadConfirm = { downloadConfirmOpen.value = true }
                        composer.s(openDownloadConfirm)
                    }
                    val singletons = DriveSyncComposableSingletons
                    sv3.i(
                        openDownloadConfirm as () -> Unit, downloadButtonModifier, false, null, null, null,
                        singletons.downloadButtonContent, composer, 1572870, 60,
                    )
                    val uploadButtonModifier = li7.b(rowScope, q96.m(modifier, sj2.e(5.0f)), 1.0f, false, 2, null)
                    var openUploadConfirm = composer.C()
                    if (openUploadConfirm === composerCompanion.a()) {
                        openUploadConfirm = { uploadConfirmOpen.value = true }
                        composer.s(openUploadConfirm)
                    }
                    sv3.i(
                        openUploadConfirm as () -> Unit, uploadButtonModifier, false, null, null, null,
                        singletons.uploadButtonContent, composer, 1572870, 60,
                    )
                    composer.v()
                    composer.P()
                } else {
                    composer.U(1393728180)
                    composer.P()
                }

                if (isUploading.value) {
                    composer.U(1393791637)
                    val uploadingRowModifier = hc8.h(q96.m(modifier, sj2.e(10.0f)), 0.0f, 1, null)
                    val uploadingRowPolicy = ii7.b(arrangement.c(), alignment.l(), composer, 6)
                    val uploadingRowKeyHash = fn1.a(composer, 0).hashCode()
                    val uploadingRowLocals = composer.q()
                    val uploadingRowMaterialized = up1.f(composer, uploadingRowModifier)
                    val uploadingRowFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(uploadingRowFactory)
                    } else {
                        composer.r()
                    }
                    val uploadingRowUpdater = gx9.b(composer)
                    gx9.e(uploadingRowUpdater, uploadingRowPolicy, node.m())
                    gx9.e(uploadingRowUpdater, uploadingRowLocals, node.o())
                    gx9.e(uploadingRowUpdater, uploadingRowKeyHash, node.l())
                    gx9.d(uploadingRowUpdater, node.j())
                    gx9.e(uploadingRowUpdater, uploadingRowMaterialized, node.n())
                    val centerHorizontally = alignment.g()
                    val uploadingColumnPolicy = m91.a(arrangement.g(), centerHorizontally, composer, 48)
                    val uploadingColumnKeyHash = fn1.a(composer, 0).hashCode()
                    val uploadingColumnLocals = composer.q()
                    val uploadingColumnMaterialized = up1.f(composer, modifier)
                    val uploadingColumnFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(uploadingColumnFactory)
                    } else {
                        composer.r()
                    }
                    val uploadingColumnUpdater = gx9.b(composer)
                    gx9.e(uploadingColumnUpdater, uploadingColumnPolicy, node.m())
                    gx9.e(uploadingColumnUpdater, uploadingColumnLocals, node.o())
                    gx9.e(uploadingColumnUpdater, uploadingColumnKeyHash, node.l())
                    gx9.d(uploadingColumnUpdater, node.j())
                    gx9.e(uploadingColumnUpdater, uploadingColumnMaterialized, node.n())
                    ab9.e(
                        "Uploading, please wait...", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262142,
                    )
                    val indicatorModifier = q96.q(hc8.u(modifier, sj2.e(64.0f)), 0.0f, sj2.e(30.0f), 0.0f, 0.0f, 13, null)
                    val theme = f65.a
                    lu6.p(indicatorModifier, theme.a(composer, 6).j0(), 0.0f, theme.a(composer, 6).W(), 0, 0.0f, composer, 6, 52)
                    composer.v()
                    composer.v()
                    composer.P()
                } else {
                    composer.U(1394682484)
                    composer.P()
                }

                if (isDownloading.value) {
                    composer.U(1394747987)
                    val downloadingRowModifier = hc8.h(q96.m(modifier, sj2.e(10.0f)), 0.0f, 1, null)
                    val downloadingRowPolicy = ii7.b(arrangement.c(), alignment.l(), composer, 6)
                    val downloadingRowKeyHash = fn1.a(composer, 0).hashCode()
                    val downloadingRowLocals = composer.q()
                    val downloadingRowMaterialized = up1.f(composer, downloadingRowModifier)
                    val downloadingRowFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(downloadingRowFactory)
                    } else {
                        composer.r()
                    }
                    val downloadingRowUpdater = gx9.b(composer)
                    gx9.e(downloadingRowUpdater, downloadingRowPolicy, node.m())
                    gx9.e(downloadingRowUpdater, downloadingRowLocals, node.o())
                    gx9.e(downloadingRowUpdater, downloadingRowKeyHash, node.l())
                    gx9.d(downloadingRowUpdater, node.j())
                    gx9.e(downloadingRowUpdater, downloadingRowMaterialized, node.n())
                    val centerHorizontally = alignment.g()
                    val downloadingColumnPolicy = m91.a(arrangement.g(), centerHorizontally, composer, 48)
                    val downloadingColumnKeyHash = fn1.a(composer, 0).hashCode()
                    val downloadingColumnLocals = composer.q()
                    val downloadingColumnMaterialized = up1.f(composer, modifier)
                    val downloadingColumnFactory = node.k()
                    if (composer.j() == null) {
                        fn1.c()
                    }
                    composer.I()
                    if (composer.e()) {
                        composer.F(downloadingColumnFactory)
                    } else {
                        composer.r()
                    }
                    val downloadingColumnUpdater = gx9.b(composer)
                    gx9.e(downloadingColumnUpdater, downloadingColumnPolicy, node.m())
                    gx9.e(downloadingColumnUpdater, downloadingColumnLocals, node.o())
                    gx9.e(downloadingColumnUpdater, downloadingColumnKeyHash, node.l())
                    gx9.d(downloadingColumnUpdater, node.j())
                    gx9.e(downloadingColumnUpdater, downloadingColumnMaterialized, node.n())
                    ab9.e(
                        "Downloading, please wait...", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 6, 0, 262142,
                    )
                    val indicatorModifier = q96.q(hc8.u(modifier, sj2.e(64.0f)), 0.0f, sj2.e(30.0f), 0.0f, 0.0f, 13, null)
                    val theme = f65.a
                    lu6.p(indicatorModifier, theme.a(composer, 6).j0(), 0.0f, theme.a(composer, 6).W(), 0, 0.0f, composer, 6, 52)
                    composer.v()
                    composer.v()
                    composer.P()
                } else {
                    composer.U(1395640756)
                    composer.P()
                }

                if (downloadConfirmOpen.value) {
                    composer.U(1395715466)
                    var closeDownloadConfirm = composer.C()
                    if (closeDownloadConfirm === composerCompanion.a()) {
                        closeDownloadConfirm = { downloadConfirmOpen.value = false }
                        composer.s(closeDownloadConfirm)
                    }
                    // Slot 1 is backupFileId's, and 32 is 4 shl 3. The lambda captures
                    // backupFileId, so it is rebuilt when that slot reads exactly 4, or when the
                    // receiver or the scope check reports a change.
                    val startDownloadChanged = ((dirty and 0x70) == 32) or composer.E(this) or composer.E(scope)
                    var startDownload = composer.C()
                    if (startDownloadChanged || startDownload === composerCompanion.a()) {
                        val action: () -> Unit = {
                            if (backupFileId.length == 0) {
                                Toast
                                    .makeText(
                                        this,
                                        "No backup found on Google Drive. Try uploading a backup first.",
                                        Toast.LENGTH_SHORT,
                                    ).show()
                            } else {
                                // Setting the flag hides the upload and download buttons until the
                                // job clears it, so a second transfer cannot be started from this
                                // screen while one is running.
                                isDownloading.value = true
                                downloadConfirmOpen.value = false
                                val job: suspend w02.() -> Unit = {
                                    val result = du0.g(th2.b()) { downloadBackup(backupFileId).result }
                                    saveDownloadedTime()
                                    isDownloading.value = false
                                    Toast.makeText(this@DriveSyncComposeActivity, result, Toast.LENGTH_LONG).show()
                                }
                                du0.d(scope, null, null, job, 3, null)
                            }
                        }
                        startDownload = action
                        composer.s(startDownload)
                    }
                    DownloadDialog(
                        closeDownloadConfirm as () -> Unit,
                        startDownload as () -> Unit,
                        composer,
                        ((dirty shr 21) and 0x380) or 6,
                    )
                    composer.P()
                } else {
                    composer.U(1396678388)
                    composer.P()
                }

                if (uploadConfirmOpen.value) {
                    composer.U(1396740233)
                    var closeUploadConfirm = composer.C()
                    if (closeUploadConfirm === composerCompanion.a()) {
                        closeUploadConfirm = { uploadConfirmOpen.value = false }
                        composer.s(closeUploadConfirm)
                    }
                    // Same rule as the download action: slot 1 (backupFileId) reading 4 (32 = 4
                    // shl 3) rebuilds the lambda, because it captures that id.
                    val startUploadChanged = composer.E(scope) or composer.E(this) or ((dirty and 0x70) == 32)
                    var startUpload = composer.C()
                    if (startUploadChanged || startUpload === composerCompanion.a()) {
                        val action: () -> Unit = {
                            isUploading.value = true
                            uploadConfirmOpen.value = false
                            val job: suspend w02.() -> Unit = {
                                val result = du0.g(th2.b()) { uploadBackup(backupFileId).result }
                                if (result.startsWith("Backed up to Google Drive")) {
                                    // Tied to the success string built in uploadBackup: the
                                    // timestamp is saved only when the result starts with this
                                    // exact text. Changing either wording without the other stops
                                    // the upload time from being recorded.
                                    saveUploadedTime()
                                }
                                isUploading.value = false
                                Toast.makeText(this@DriveSyncComposeActivity, result, Toast.LENGTH_LONG).show()
                            }
                            du0.d(scope, null, null, job, 3, null)
                        }
                        startUpload = action
                        composer.s(startUpload)
                    }
                    UploadDialog(
                        closeUploadConfirm as () -> Unit,
                        startUpload as () -> Unit,
                        composer,
                        ((dirty shr 21) and 0x380) or 6,
                    )
                    composer.P()
                } else {
                    composer.U(1397458100)
                    composer.P()
                }
                composer.P()
            } else {
                composer.U(1397471988)
                composer.P()
            }
            composer.v()
            if (hq1.j()) {
                hq1.l()
            }
        } else {
            // On this path the body did not run, so the caller's onDismissError is replayed by the
            // restart lambda unchanged.
            composer.L()
            dismiss = onDismissError
        }
        val finalMessage = message
        composer.k()?.a { next: vp1, _: Int ->
            DriveSyncScreen(
                accountEmail,
                backupFileId,
                isLoading,
                backupTime,
                uploadedTime,
                downloadedTime,
                finalMessage,
                onSignOut,
                dismiss,
                next,
                a37.a(changed or 1),
                defaults,
            )
        }
    }
}

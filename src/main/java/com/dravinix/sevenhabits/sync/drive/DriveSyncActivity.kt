/*
 * Connects a Google account for Drive backup and passes a Drive client to a DriveSyncFragment. On
 * first creation the fragment is placed under the tag "DRIVE_SYNC_FRAGMENT". onStart refreshes the
 * account UI from any earlier sign-in that holds the DRIVE_FILE scope. onResume checks the
 * storage-permission counter, asks for WRITE_EXTERNAL_STORAGE and binds the click handlers. A
 * sign-in started from the button returns with request code 1 and ends in updateAccountUi, which
 * needs the tagged fragment and closes the activity without it.
 */
package com.dravinix.sevenhabits.sync.drive

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.BaseDrawerActivity
import com.dravinix.sevenhabits.utils.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes

class DriveSyncActivity : BaseDrawerActivity() {
    /**
     * Counts RESULT_CANCELED sign-in results. Only signOut sets it back to 0, so a success in
     * between does not reset it; the third cancel hides the sign-in prompt.
     */
    private var signInCancelCount = 0
    /**
     * Counts denials reported to onRequestPermissionsResult. It is reset by a grant or by the
     * rationale dialog's grant button, and once it exceeds 2 no further permission requests are
     * made.
     */
    private var storagePermissionDenials = 0

    /**
     * Runs on every onResume; setOnClickListener replaces the previous listener, so repeated
     * binding does not stack handlers.
     */
    private fun bindClickListeners() {
        findViewById<SignInButton>(R.id.driveSyncSignInButton).setOnClickListener { this@DriveSyncActivity.startSignIn() }
        findViewById<TextView>(R.id.driveSyncDisconnectTextView).setOnClickListener {
            // The "(X)" text is cleared even when signInClient is null, in which case signOut
            // changes nothing else.
            findViewById<TextView>(R.id.driveSyncDisconnectTextView).text = ""
            this@DriveSyncActivity.signOut()
        }
    }

    // Gives up once the storage permission has been denied more than twice
    private fun checkStoragePermissionAttempts(isOnResume: Boolean = false): Boolean {

        // onResume calls this with the default false, so only the rationale dialog resets the
        // counter. For example, after three denials the counter is 3, the grant button sets it to
        // 0, and the next check passes.
        if(isOnResume) {
            storagePermissionDenials = 0
        }
        // With 2 denials this passes; with 3 it shows the message and returns false.
        if(storagePermissionDenials > 2) {
            AppUtils.showMessage(this,"Can't do backup without permission granted")
            return false
        }
        return true
    }

    private fun hasStoragePermission() : Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the permission is already held. When it fires a request it returns
     * false, and the answer arrives later in onRequestPermissionsResult under code 10.
     */
    private fun requestStoragePermission(): Boolean {
        if(storagePermissionDenials > 2) {
            AppUtils.showMessage(this,"Can't do backup without permission granted")
            return false
        }
        if(!hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10
            )
            return false
        }
        return true
    }

    /**
     * The rationale is shown only while no client has been built. Once signInClient exists,
     * sign-in starts without rechecking the permission, and request code 1 is what
     * onActivityResult matches.
     */
    private fun startSignIn() {
        if(signInClient == null && !hasStoragePermission()) {
            showPermissionRationale()
        } else {
            initSignInClient()
            // initSignInClient assigns signInClient when it is null, so the !! finds a value here.
            val signInIntent = signInClient!!.signInIntent
            startActivityForResult(signInIntent, 1)
        }
    }

    /**
     * Keeps a direct reference to the activity it was created with. Its positive button only
     * resets the denial counter and does not itself request the permission.
     */
    class WhyPermissionsDialogFragment(private val driveSyncActivity: DriveSyncActivity) : androidx.fragment.app.DialogFragment() {

        fun getDriveSyncActivity(): DriveSyncActivity { return driveSyncActivity }
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            val builder = AlertDialog.Builder(p())
            builder.setMessage("To back up your data to your Google Drive, we need you to sign in.\n\n" +
                    "To sign in to Google Drive, you need to grant us permission:\n\n" +
                    "GET_ACCOUNT - google vaguely describes it as 'access your contacts' - to log in to gdrive\n\n" +
                    "WRITE_EXTERNAL_STORAGE - access your photos, media, and files - to write backup on storage"
            ).setTitle("Why we ask for permissions?")

            builder.setNegativeButton("Cancel") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
                    .setPositiveButton("Grant permissions") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                getDriveSyncActivity().checkStoragePermissionAttempts(true)
            }
            return builder.create()
        }
    }

    /**
     * A new dialog fragment is built on each call under the tag "WhyPermissionsDialog".
     */
    fun showPermissionRationale() {
        val newFragment = WhyPermissionsDialogFragment(this)
        newFragment.Y2(supportFragmentManager, "WhyPermissionsDialog")
    }

    /**
     * Does nothing without a client. Otherwise it shows the disconnected UI and resets the cancel
     * counter, so three more cancels are needed before the prompt is hidden again.
     */
    private fun signOut() {
        if(signInClient != null) {
            signInClient!!.v()
            updateAccountUi(null)
            signInCancelCount = 0
        }
    }

    override fun getNavigationItemId(): Int {
        return R.id.navSync;
    }

    /**
     * Finds the fragment by the tag set in onCreate. A connected account hides the
     * account-information and summary layouts, shows the account name and the "(X)" marker, and
     * hands a newly built Drive client to the fragment. Null shows the account-information layout
     * again but leaves the text views and summary layout unchanged.
     */
    private fun updateAccountUi(account: GoogleSignInAccount?) {
        val f = supportFragmentManager.findFragmentByTag("DRIVE_SYNC_FRAGMENT") as DriveSyncFragment?

        if(f == null) {
            AppUtils.showMessage(this, "Couldn't draw fragment")
            finish()
            return
        }

        if(account != null) {
            val accName = account.l1()
            AppUtils.showMessage(this, getString(R.string.drive_sync__connected))

            f.onAccountConnected()
            findViewById<RelativeLayout>(R.id.driveSyncAccountInformationLayout).visibility = View.GONE

            hideSignInPrompt()

            findViewById<TextView>(R.id.driveSyncSignedMailTextView).text = accName
            findViewById<TextView>(R.id.driveSyncDisconnectTextView).text = "(X)"

            // The credential is limited to DRIVE_FILE, the same scope requested in
            // initSignInClient and checked in onStart.
            val credential = GoogleAccountCredential.usingOAuth2(
                this,
                listOf(DriveScopes.DRIVE_FILE)
            )
            credential.b(account.o())
            // A new Drive client using NetHttpTransport and Gson is built on each connected
            // update.
            val googleDriveService = Drive.Builder(
                NetHttpTransport(),
                GsonFactory(),
                credential
            ).j("My Effectiveness").build()
            f.setDriveService(googleDriveService)
        } else {
            findViewById<RelativeLayout>(R.id.driveSyncAccountInformationLayout).visibility = View.VISIBLE
            f.onAccountDisconnected()
        }
    }

    private fun hideSignInPrompt() {
        findViewById<LinearLayout>(R.id.driveSyncSummaryLayout).visibility = View.GONE
    }

    /**
     * Builds the client once; later calls reuse it. The requested DRIVE_FILE scope is what onStart
     * later checks for.
     */
    private fun initSignInClient() {
        if (signInClient == null) {
            val signInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.z)
                    .b()
                    .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                    .build()
            signInClient = GoogleSignIn.getClient(this, signInOptions)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; any other code does nothing beyond super.
        when (requestCode) {
            1 -> {
                AppUtils.showMessage(this, "Result code: $resultCode")
                when (resultCode) {
                    Activity.RESULT_OK -> handleSignInIntent(data)
                    Activity.RESULT_CANCELED -> onSignInCancelled()
                    else -> {
                        AppUtils.showMessage(this, "Unknown result code: $resultCode")
                    }
                }
            }
        }
    }

    /**
     * The first two cancels change nothing visible. On the third the count reaches 3, the cancel
     * message fills the account text, "(X)" is shown and the prompt is hidden; later cancels
     * repeat this.
     */
    private fun onSignInCancelled() {
        signInCancelCount++
        if(signInCancelCount >= 3) {
            AppUtils.showMessage(this, getString(R.string.drive_sync__cancelled_add_account))
            findViewById<TextView>(R.id.driveSyncSignedMailTextView).text =
                getString(R.string.drive_sync__cancelled_add_account)
            findViewById<TextView>(R.id.driveSyncDisconnectTextView).text = "(X)"
            hideSignInPrompt()
        }
    }

    /**
     * The account arrives through the task listeners, not as a return value. A null account on
     * success takes the disconnected path in updateAccountUi.
     */
    private fun handleSignInIntent(data: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { account: GoogleSignInAccount? ->
                onSignInSuccess(
                    account
                )
            }
            .addOnFailureListener { e ->
                handleSignInError(e)
            }
    }

    /**
     * A failed sign-in is shown, logged at warning level, and left with the disconnected UI.
     */
    private fun handleSignInError(e:Exception) {
        AppUtils.showMessage(this, "Error logging in: ${e.message}" )
        Log.w(MainWorkActivity.LOG_TAG, "signInResult: failed message=" + e.message)
        updateAccountUi(null)
    }

    private fun onSignInSuccess(account: GoogleSignInAccount?) {
        updateAccountUi(account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drive_sync)

        // On recreation the fragment manager restores the tagged fragment, so a new one is made
        // only on first creation and updateAccountUi can still find it.
        if(savedInstanceState == null) {
            val fragment = DriveSyncFragment.newInstance()
            supportFragmentManager.beginTransaction().b(
                R.id.container,
                fragment,
                "DRIVE_SYNC_FRAGMENT")
                .i()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The settings item is consumed with no action.
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // The counter check comes first, so after three denials no request is made. The client is
        // built here only if the permission is already granted, and listeners are bound either
        // way.
        if(!checkStoragePermissionAttempts()) {
            AppUtils.showMessage(this, "Permission not granted, can't go to sync")
        } else {
            if(requestStoragePermission()) {
                initSignInClient()
            }
        }
        bindClickListeners()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == 10) {
            // Only the first result is read, matching the single permission requested. A grant
            // resets the counter and builds the client; anything else adds one denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storagePermissionDenials = 0
                initSignInClient()
            } else {
                storagePermissionDenials++
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.onActivityStart(this)
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // An earlier account without the DRIVE_FILE scope is treated as disconnected, so sign-in
        // is required again.
        if (account != null && GoogleSignIn.hasPermissions(account, Scope(DriveScopes.DRIVE_FILE))) {
            updateAccountUi(account)
        } else {
            updateAccountUi(null)
        }
    }

    override fun onStop() {
        super.onStop()
        AppUtils.onActivityStop(this)
    }

    companion object

    /**
     * Null until initSignInClient runs, and kept per activity instance.
     */
    private var signInClient: GoogleSignInClient? = null
}

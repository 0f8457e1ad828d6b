/*
 * Wraps a call to the drive-sync permissions screen as a two-argument Kotlin function that Compose
 * can invoke. The constructor captures the activity, the two flags, the account, folder and file
 * names, the credentials, the completion callback and two integers. Each invoke passes them
 * unchanged and in the same order to the static DriveSyncComposeActivity.renderPermissionsScreen,
 * together with the composer and change flags it receives.
 */
package app.drivesync;

import androidx.compose.runtime.Composer;

import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DriveSyncComposeLambda implements Function2 {
    public final DriveSyncComposeActivity activity;
    public final boolean driveEnabled;
    public final boolean wifiOnly;
    public final String accountName;
    public final String folderName;
    public final String fileName;
    public final String token;
    public final String password;
    public final Function0 onDone;
    public final int requestCode;
    public final int mode;

    public DriveSyncComposeLambda(DriveSyncComposeActivity activity, boolean driveEnabled, boolean wifiOnly, String accountName, String folderName, String fileName, String token, String password, Function0 onDone, int requestCode, int mode) {
        this.activity = activity;
        this.driveEnabled = driveEnabled;
        this.wifiOnly = wifiOnly;
        this.accountName = accountName;
        this.folderName = folderName;
        this.fileName = fileName;
        this.token = token;
        this.password = password;
        this.onDone = onDone;
        this.requestCode = requestCode;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is cast to Integer, so it must be a boxed int; any other Number type
        // throws ClassCastException here.
        return DriveSyncComposeActivity.renderPermissionsScreen(activity, driveEnabled, wifiOnly, accountName, folderName, fileName, token, password, onDone, requestCode, mode, (Composer) p1, (Integer) p2);
    }
}

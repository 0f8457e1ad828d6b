/*
 * Provides static helpers for the backup screen. The three sign-in methods pass straight to
 * SignInStandIn. buildDriveService reads the Drive root URL from the default shared preferences
 * and builds a Drive client with that URL. The client uses a NetHttpTransport, a Gson JSON factory
 * and the app's name.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dravinix.sevenhabits.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

/**
 * Sign-in and the Drive service for the backup screen. The Drive root URL is a setting
 * (PREF_DRIVE_ROOT_URL), so the client can talk to another server than Google's.
 */
public final class GoogleDriveHelper {
    /**
     * The key in the default shared preferences. When it is absent, Drive.DEFAULT_ROOT_URL is
     * used.
     */
    public static final String PREF_DRIVE_ROOT_URL = "drive_root_url";

    /**
     * Private, so the class is used only through its static methods.
     */
    private GoogleDriveHelper() {
    }

    public static SignInStandIn.Client getSignInClient(Context context) {
        return new SignInStandIn.Client(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInStandIn.getLastSignedInAccount(context);
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        return SignInStandIn.accountFromIntent(data);
    }

    public static Drive buildDriveService(Context context, Account account) {
        String rootUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_DRIVE_ROOT_URL, Drive.DEFAULT_ROOT_URL);
        String user = account == null ? "" : account.name;
        // The app name comes from R.string.app_name. Each call builds a new client with a new
        // transport.
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer " + user))
                .setRootUrl(rootUrl)
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }
}

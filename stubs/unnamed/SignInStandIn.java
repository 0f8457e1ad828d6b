// Stand-in for Google Sign-In (no Google account service here): its screen signs in one local account that holds the drive.file scope, and it answers the last signed-in account from local storage.
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class SignInStandIn extends Activity {
    public static final String DRIVE_FILE_SCOPE = "https://www.googleapis.com/auth/drive.file";
    /** The setting that names the account the stand-in signs in. */
    public static final String PREF_ACCOUNT = "sign_in_stand_in_account";
    private static final String EXTRA_ACCOUNT = "sign_in_stand_in_account";
    private static final String DEFAULT_ACCOUNT = "backup.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_ACCOUNT, DEFAULT_ACCOUNT);
        getSharedPreferences("sign_in_stand_in", MODE_PRIVATE).edit().putString("signed_in", name).apply();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, name));
        finish();
    }

    private static GoogleSignInAccount account(String name) {
        return name == null ? null : GoogleSignInAccount.fromAccountAndScopes(new Account(name, "com.google"), new Scope(DRIVE_FILE_SCOPE));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account(context.getSharedPreferences("sign_in_stand_in", MODE_PRIVATE).getString("signed_in", null));
    }

    public static GoogleSignInAccount accountFromIntent(Intent data) {
        return data == null ? null : account(data.getStringExtra(EXTRA_ACCOUNT));
    }

    /** The sign-in client: the intent of this screen, and sign-out that forgets the account. */
    public static final class Client {
        private final Context context;

        public Client(Context context) {
            this.context = context.getApplicationContext();
        }

        public Intent getSignInIntent() {
            return new Intent(context, SignInStandIn.class);
        }

        public void signOut() {
            context.getSharedPreferences("sign_in_stand_in", MODE_PRIVATE).edit().remove("signed_in").apply();
        }

        public void revokeAccess() {
            signOut();
        }
    }
}

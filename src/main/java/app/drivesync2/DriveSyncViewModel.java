/*
 * Keeps the Drive sync screen state in a MutableStateFlow and exposes it as a read-only StateFlow.
 * Each mutator reads the current value, builds a replacement with copyDefault and a mask naming
 * the fields to keep, and retries compareAndSet until no concurrent update slipped in between.
 * Account methods replace the account fields and keep the Drive fields; Drive methods do the
 * reverse; loading methods change only the loading flag.
 */
package app.drivesync2;

import android.accounts.Account;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DriveSyncViewModel extends ViewModel {
    /**
     * Mask 127 makes every field its default: no account, empty strings, not signed in, not
     * loading.
     */
    private final MutableStateFlow<DriveSyncUiState> stateFlow = StateFlowKt.MutableStateFlow(new DriveSyncUiState(null, null, null, false, null, null, false, 127, null));
    /**
     * Read-only view of stateFlow, so only the methods below can change the state.
     */
    private final StateFlow<DriveSyncUiState> uiStateFlow = FlowKt.asStateFlow(this.stateFlow);

    public final StateFlow<DriveSyncUiState> getUiState() {
        return this.uiStateFlow;
    }

    /**
     * Mask 112 keeps the Drive file id, update text and loading flag, replaces the account fields
     * and marks the user signed in; checkNotNull throws when the email or the name value is null.
     */
    public final void updateAccount(GoogleSignInAccount signInAccount) {
        Intrinsics.checkNotNullParameter(signInAccount, "signInAccount");
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        Account account;
        String email;
        String name;
        // The value is read inside the loop so that a failed compareAndSet retries against the
        // newest state rather than overwriting it.
        do {
            value = mutableStateFlow.getValue();
            account = signInAccount.getAccount();
            email = signInAccount.getEmail();
            Intrinsics.checkNotNull(email);
            name = signInAccount.S0();
            Intrinsics.checkNotNull(name);
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, account, email, name, true, null, null, false, 112, null)));
    }

    /**
     * Mask 112 again: the account fields become null or empty and signed-in becomes false, while
     * the Drive fields survive.
     */
    public final void clearAccount() {
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, null, "", "", false, null, null, false, 112, null)));
    }

    /**
     * Mask 79 (1 + 2 + 4 + 8 + 64) keeps the account fields and the loading flag, clears the file
     * id to an empty string and sets the fixed text.
     */
    public final void setNoUpdateFound() {
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, null, null, null, false, "", "No update found", false, 79, null)));
    }

    /**
     * Same mask 79 as setNoUpdateFound, so the loading flag is left as it was rather than cleared.
     */
    public final void setDriveFile(String driveFileId, String updatedOnServer) {
        Intrinsics.checkNotNullParameter(driveFileId, "driveFileId");
        Intrinsics.checkNotNullParameter(updatedOnServer, "updatedOnServer");
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, null, null, null, false, driveFileId, updatedOnServer, false, 79, null)));
    }

    /**
     * Mask 63 (bits 1 through 32) keeps every field except loadingDrive, which becomes true.
     */
    public final void startLoading() {
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, null, null, null, false, null, null, true, 63, null)));
    }

    /**
     * Mask 63 again, with loadingDrive set back to false.
     */
    public final void reset() {
        MutableStateFlow<DriveSyncUiState> mutableStateFlow = this.stateFlow;
        DriveSyncUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, DriveSyncUiState.copyDefault(value, null, null, null, false, null, null, false, 63, null)));
    }

    /**
     * Stores the account only when it is non-null and has been granted the drive.file scope;
     * otherwise the state is unchanged.
     */
    public final void onSignIn(GoogleSignInAccount account) {
        if (account != null && GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/drive.file"))) {
            Intrinsics.checkNotNull(account);
            updateAccount(account);
        }
    }
}

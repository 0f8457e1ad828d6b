/*
 * Immutable snapshot of a Drive sync screen: the signed-in account with its email and name, a
 * signed-in flag, a Drive file id, a server update text and a loading flag. Fields are set once in
 * the constructor, so every change yields a new instance through copy or copyDefault, which lets a
 * holder swap whole values atomically. The mask constructor fills unwanted arguments with defaults
 * (null, empty strings, false), while copyDefault instead keeps the current values. equals,
 * hashCode and toString cover all seven fields, so states with equal values compare equal.
 */
package app.drivesync2;

import android.accounts.Account;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DriveSyncUiState {
    /**
     * The only field that may be null; the four strings are checked as non-null when set.
     */
    private final Account account;
    private final String driveFileId;
    private final String email;
    private final boolean loadingDrive;
    private final String name;
    private final boolean signedIn;
    private final String updatedOnServer;

    /**
     * Throws if email, name, driveFileId or updatedOnServer is null; account is not checked.
     */
    public DriveSyncUiState(Account account, String email, String name, boolean isSignedIn, String driveFileId, String updatedOnServer, boolean loadingDrive) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(driveFileId, "driveFileId");
        Intrinsics.checkNotNullParameter(updatedOnServer, "updatedOnServer");
        this.account = account;
        this.email = email;
        this.name = name;
        this.signedIn = isSignedIn;
        this.driveFileId = driveFileId;
        this.updatedOnServer = updatedOnServer;
        this.loadingDrive = loadingDrive;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public DriveSyncUiState(Account account, String email, String name, boolean isSignedIn, String driveFileId, String updatedOnServer, boolean loadingDrive, int mask, DefaultConstructorMarker marker) {
        // Example: mask 127 sets all seven bits (1 through 64), giving a null account, three empty
        // strings and both flags false; DriveSyncViewModel builds its initial state this way.
        this((mask & 1) != 0 ? null : account, (mask & 2) != 0 ? "" : email, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? false : isSignedIn, (mask & 16) != 0 ? "" : driveFileId, (mask & 32) == 0 ? updatedOnServer : "", (mask & 64) != 0 ? false : loadingDrive);
    }

    public final Account getAccount() {
        return this.account;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getDriveFileId() {
        return this.driveFileId;
    }

    public final String getUpdatedOnServer() {
        return this.updatedOnServer;
    }

    public final boolean isSignedIn() {
        return this.signedIn;
    }

    public final boolean isLoadingDrive() {
        return this.loadingDrive;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static DriveSyncUiState copyDefault(DriveSyncUiState driveSyncUiState, Account account, String email, String name, boolean isSignedIn, String driveFileId, String updatedOnServer, boolean loadingDrive, int mask, Object marker) {
        // Example: mask 112 (16 + 32 + 64) keeps driveFileId, updatedOnServer and loadingDrive,
        // while account, email, name and isSignedIn come from the arguments; marker is not read.
        if ((mask & 1) != 0) {
            account = driveSyncUiState.account;
        }
        if ((mask & 2) != 0) {
            email = driveSyncUiState.email;
        }
        if ((mask & 4) != 0) {
            name = driveSyncUiState.name;
        }
        if ((mask & 8) != 0) {
            isSignedIn = driveSyncUiState.signedIn;
        }
        if ((mask & 16) != 0) {
            driveFileId = driveSyncUiState.driveFileId;
        }
        if ((mask & 32) != 0) {
            updatedOnServer = driveSyncUiState.updatedOnServer;
        }
        if ((mask & 64) != 0) {
            loadingDrive = driveSyncUiState.loadingDrive;
        }
        return driveSyncUiState.copy(account, email, name, isSignedIn, driveFileId, updatedOnServer, loadingDrive);
    }

    /**
     * The non-null checks run again here, so a null string argument whose mask bit was clear in
     * copyDefault throws at this point.
     */
    public final DriveSyncUiState copy(Account account, String email, String name, boolean isSignedIn, String driveFileId, String updatedOnServer, boolean loadingDrive) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(driveFileId, "driveFileId");
        Intrinsics.checkNotNullParameter(updatedOnServer, "updatedOnServer");
        return new DriveSyncUiState(account, email, name, isSignedIn, driveFileId, updatedOnServer, loadingDrive);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DriveSyncUiState)) {
            return false;
        }
        DriveSyncUiState driveSyncUiState = (DriveSyncUiState) other;
        // Intrinsics.areEqual lets a null account match another null account without throwing.
        if (!Intrinsics.areEqual(this.account, driveSyncUiState.account) || !Intrinsics.areEqual(this.email, driveSyncUiState.email) || !Intrinsics.areEqual(this.name, driveSyncUiState.name) || this.signedIn != driveSyncUiState.signedIn || !Intrinsics.areEqual(this.driveFileId, driveSyncUiState.driveFileId) || !Intrinsics.areEqual(this.updatedOnServer, driveSyncUiState.updatedOnServer) || this.loadingDrive != driveSyncUiState.loadingDrive) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Account account = this.account;
        // Folds each field with a factor of 31 in the same order equals compares them, and a null
        // account adds 0, so equal states give equal hashes.
        return ((((((((((((account == null ? 0 : account.hashCode()) * 31) + this.email.hashCode()) * 31) + this.name.hashCode()) * 31) + Boolean.hashCode(this.signedIn)) * 31) + this.driveFileId.hashCode()) * 31) + this.updatedOnServer.hashCode()) * 31) + Boolean.hashCode(this.loadingDrive);
    }

    @Override
    public String toString() {
        Account account = this.account;
        String email = this.email;
        String name = this.name;
        boolean signedIn = this.signedIn;
        String driveFileId = this.driveFileId;
        String updatedOnServer = this.updatedOnServer;
        return "DriveSyncUiState(account=" + account + ", email=" + email + ", name=" + name + ", isSignedIn=" + signedIn + ", driveFileId=" + driveFileId + ", updatedOnServer=" + updatedOnServer + ", loadingDrive=" + this.loadingDrive + ")";
    }
}

/*
 * Holds the Drive backup screen's state as an immutable value with eight fields. Changes are made
 * by building a new instance through the full constructor, the mask constructor, or copy$default.
 * The mask constructor replaces chosen fields with defaults. copy$default starts from an existing
 * state and keeps the fields picked by the mask. equals and hashCode cover all eight fields, so
 * two states built from the same values compare equal.
 */
package unnamed;

import android.accounts.Account;

import java.util.Objects;

/**
 * State of the Drive backup screen: the signed-in account, the backup found on Drive, whether a
 * Drive call is running, and the error message ("" when none).
 */
public final class DriveBackupUiState {
    private final Account account;
    private final String accountEmail;
    private final String displayName;
    private final boolean isSignedIn;
    private final String backupFileId;
    private final String backupTime;
    private final boolean isLoading;
    private final String errorMessage;

    public DriveBackupUiState(Account account, String accountEmail, String displayName, boolean isSignedIn,
                              String backupFileId, String backupTime, boolean isLoading, String errorMessage) {
        this.account = account;
        this.accountEmail = accountEmail;
        this.displayName = displayName;
        this.isSignedIn = isSignedIn;
        this.backupFileId = backupFileId;
        this.backupTime = backupTime;
        this.isLoading = isLoading;
        this.errorMessage = errorMessage;
    }

    /** Each set bit of mask takes that value's default instead (bit 0 the account ... bit 7 the message). */
    public DriveBackupUiState(Account account, String accountEmail, String displayName, boolean isSignedIn,
                              String backupFileId, String backupTime, boolean isLoading, String errorMessage,
                              int mask, Object marker) {
        // A set bit gives null for the account, "" for strings and false for the two booleans. The
        // booleans are ANDed with a clear-bit test, so a set bit forces false whatever is passed.
        // For example, mask 72 (8 | 64) gives isSignedIn false and isLoading false. Mask 128 gives
        // an empty error message.
        this((mask & 1) != 0 ? null : account, (mask & 2) != 0 ? "" : accountEmail, (mask & 4) != 0 ? "" : displayName,
                (mask & 8) == 0 && isSignedIn, (mask & 16) != 0 ? "" : backupFileId, (mask & 32) != 0 ? "" : backupTime,
                (mask & 64) == 0 && isLoading, (mask & 128) != 0 ? "" : errorMessage);
    }

    /** A copy in which each set bit of mask keeps the current value. */
    public static DriveBackupUiState copy$default(DriveBackupUiState s, Account account, String accountEmail, String displayName,
                                                  boolean isSignedIn, String backupFileId, String backupTime, boolean isLoading,
                                                  String errorMessage, int mask, Object marker) {
        // The bits work the other way round from the mask constructor: a set bit keeps s's value
        // and a clear bit takes the argument. For example, mask 127 keeps bits 0 to 6 and takes
        // only the new errorMessage.
        return new DriveBackupUiState((mask & 1) != 0 ? s.account : account, (mask & 2) != 0 ? s.accountEmail : accountEmail,
                (mask & 4) != 0 ? s.displayName : displayName, (mask & 8) != 0 ? s.isSignedIn : isSignedIn,
                (mask & 16) != 0 ? s.backupFileId : backupFileId, (mask & 32) != 0 ? s.backupTime : backupTime,
                (mask & 64) != 0 ? s.isLoading : isLoading, (mask & 128) != 0 ? s.errorMessage : errorMessage);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can change the comparison.
        if (!(o instanceof DriveBackupUiState)) {
            return false;
        }
        DriveBackupUiState s = (DriveBackupUiState) o;
        // Objects.equals lets a null account or null strings compare equal to null.
        return Objects.equals(account, s.account) && Objects.equals(accountEmail, s.accountEmail)
                && Objects.equals(displayName, s.displayName) && isSignedIn == s.isSignedIn
                && Objects.equals(backupFileId, s.backupFileId) && Objects.equals(backupTime, s.backupTime)
                && isLoading == s.isLoading && Objects.equals(errorMessage, s.errorMessage);
    }

    @Override
    public int hashCode() {
        // The hash uses the same eight fields as equals, so equal states get equal hashes.
        return Objects.hash(account, accountEmail, displayName, isSignedIn, backupFileId, backupTime, isLoading, errorMessage);
    }

    public Account getAccount() { return account; }
    public String getAccountEmail() { return accountEmail; }
    public String getDisplayName() { return displayName; }
    public boolean isSignedIn() { return isSignedIn; }
    public String getBackupFileId() { return backupFileId; }
    public String getBackupTime() { return backupTime; }
    public boolean isLoading() { return isLoading; }
    public String getErrorMessage() { return errorMessage; }
}

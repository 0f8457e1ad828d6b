/*
 * Holds the Google Drive backup screen state in a MutableStateFlow and exposes it read-only as
 * state. Every mutator copies the current DriveBackupUiState with some fields replaced and
 * publishes it with compareAndSet, rereading and retrying if another update won the race, so
 * concurrent changes are not lost. Sign-in results are accepted only when the account has the
 * Drive file scope. Backup results, progress and messages are each set or cleared by their own
 * method.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DriveBackupViewModel extends ViewModel {
   public final MutableStateFlow mutableState;
   public final StateFlow state;

   public DriveBackupViewModel() {
      // Mask 255 sets all eight low bits, so every field starts at its declared default.
      this.mutableState = StateFlowKt.MutableStateFlow(new DriveBackupUiState(null, null, null, false, null, null, false, null, 255, null));
      this.state = FlowKt.asStateFlow(this.mutableState);
   }

   public final StateFlow getState() {
      return this.state;
   }

   // Each update retries until the state is swapped atomically; the mask marks which fields keep their current value.
   public final void setAccount(GoogleSignInAccount account) {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         DriveBackupUiState current = (DriveBackupUiState)oldValue;
         Account signedInAccount = account.getAccount();
         String email = account.getEmail();
         // A missing email or display name becomes an empty string rather than null.
         String displayName = "";
         if (email == null) {
            email = "";
         }

         String accountName = account.getDisplayName();
         if (accountName != null) {
            displayName = accountName;
         }

         // Mask 240 keeps the last four values, so this replaces the account, email and display
         // name and sets the fourth value to true.
         DriveBackupUiState updated = DriveBackupUiState.copy$default(current, signedInAccount, email, displayName, true, null, null, false, null, 240, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void clearAccountDetails() {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         // The same mask 240 here stores a null account, an empty email and name, and false in the
         // fourth value.
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, "", "", false, null, null, false, null, 240, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void onSignInResult(GoogleSignInAccount account) {
      // A null result, or an account lacking the Drive file scope, is ignored and the state stays
      // unchanged.
      if (account != null && GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/drive.file"))) {
         this.setAccount(account);
      }

   }

   public final void setBackupInfo(String backupFileId, String backupTime) {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         // 79 is 0b1001111: only the 5th, 6th and 8th values (backup file id, time, message) change.
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, null, null, false, backupFileId, backupTime, false, "", 79, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void setNoBackupFound() {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         // With the same mask as setBackupInfo, the id becomes empty and the time slot holds the
         // text No backup found.
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, null, null, false, "", "No backup found", false, "", 79, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void clearProgress() {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         // 191 clears only bit 6, so the seventh value alone is reset to false.
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, null, null, false, null, null, false, null, 191, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void setSyncing() {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         // 63 clears bits 6 and 7, so the seventh value becomes true and the message empty;
         // setBackupInfo and setError keep the seventh value, so it stays true until clearProgress
         // runs.
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, null, null, false, null, null, true, "", 63, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void setError(Exception error) {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         DriveBackupUiState current = (DriveBackupUiState)oldValue;
         String message = error.getMessage();
         if (message == null) {
            message = "An error occurred while syncing with Google Drive";
         }

         // 127 clears only bit 7, so only the message changes, falling back to a fixed text when
         // the exception has none.
         DriveBackupUiState updated = DriveBackupUiState.copy$default(current, null, null, null, false, null, null, false, message, 127, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }

   public final void clearMessage() {
      MutableStateFlow flow = this.mutableState;

      while(true) {
         Object oldValue = flow.getValue();
         DriveBackupUiState updated = DriveBackupUiState.copy$default((DriveBackupUiState)oldValue, null, null, null, false, null, null, false, "", 127, null);
         if (flow.compareAndSet(oldValue, updated)) {
            return;
         }
      }
   }
}

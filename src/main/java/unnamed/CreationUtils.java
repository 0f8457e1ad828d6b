/*
 * Helpers for component creation: a random UUID string, and storing the Application in creation
 * extras under AndroidViewModelFactory.APPLICATION_KEY.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import java.util.UUID;

public abstract class CreationUtils {
   public static final String randomUuid() {
      return UUID.randomUUID().toString();
   }

   public static final void putApplicationExtra(MutableExtras extras, ApplicationSource source) {
      Object candidate;
      if (source != null) {
         candidate = source.get();
      } else {
         candidate = null;
      }

      Application application;
      // A null source, or one yielding something other than an Application, leaves the extras
      // untouched.
      if (candidate instanceof Application) {
         application = (Application)candidate;
      } else {
         application = null;
      }

      if (application != null) {
         extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application);
      }

   }
}

/*
 * An activity result contract: createIntent launches the input Intent unchanged, and parseResult
 * wraps the result code and returned Intent in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Contract that launches the given intent as is and returns the raw activity result.
 */
public final class SimpleIntentContract extends ActivityResultContract {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public Intent buildIntent(final Context context, final Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(final int resultCode, final Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    @Override
    public Intent createIntent(final Context context, final Object input) {
        // The untyped input must be an Intent; anything else fails the cast with a
        // ClassCastException.
        return this.buildIntent(context, (Intent) input);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor and ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package unnamed;

import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;

import androidx.credentials.internal.FrameworkClassParsingException;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts and converts provider requests from the framework into
 * Jetpack provider request objects.
 */
public abstract class CredentialRequestConverter {
    public static final Companion Companion = new Companion();

    /** A companion object for converting from framework to jetpack. */
    public static final class Companion {
        /**
         * Extracts and converts the provider request from the framework request.
         *
         * @param request the framework request
         */
        public rl0 fromFrameworkRequest(BeginGetCredentialRequest request) throws FrameworkClassParsingException {
            // Builds one option per framework option, in the same order, carrying over its id,
            // type and candidate query data.
            final List options = new ArrayList<>();
            for (BeginGetCredentialOption beginOption: request.getBeginGetCredentialOptions()) {
                options.add(ql0.d.a(beginOption.getId(), beginOption.getType(), beginOption.getCandidateQueryData()));
            }
            CallingAppInfo callingAppInfo = request.getCallingAppInfo();
            // Calling app info may be absent. In that case null is passed instead of converting
            // the package name, signing info and origin.
            return new rl0(options, callingAppInfo == null ? null : xw0.e.a(callingAppInfo.getPackageName(), callingAppInfo.getSigningInfo(), callingAppInfo.getOrigin()));
        }

        public Companion() {}
    }
}

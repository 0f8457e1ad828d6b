/*
 * Returns the argument unchanged only when it is a MediaSession.Token; anything else, null
 * included since instanceof is false for it, is logged through DebugLog and turned into null.
 */
package unnamed;

import android.media.session.MediaSession;

public abstract class TokenValidator {

    public static Object validate(Object token) {
        if (!(token instanceof MediaSession.Token)) {
            String msg = "token is not a valid MediaSession.Token object";
            DebugLog.log(msg);
            return null;
        }

        return token;
    }
}

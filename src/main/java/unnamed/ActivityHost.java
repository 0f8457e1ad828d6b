/*
 * Gives callers a host's application, context and activity, plus a refresh call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dravinix.sevenhabits.utils.MyApplication;

public interface ActivityHost {
    MyApplication getMyApplication();

    Context getContext();

    void refresh();

    Activity getActivity();
}

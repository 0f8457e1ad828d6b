/*
 * Exposes a View and builds its content from an mi6 and a yx1.
 */
package unnamed;

import android.view.View;

public interface ContentViewProvider {
    View getView();

    Object createContent(mi6 function0, yx1 continuation);
}

/*
 * Installs Compose content as an activity's content view. If a ComposeView already sits at the
 * root of the content frame, only its parent composition context and content are replaced.
 * Otherwise a new ComposeView is built, any missing view-tree owners are set on the decor view,
 * and the view is set as content with wrap-content layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeContentHelper {
    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static void setComposeContent(
        ComponentActivity owner,
        CompositionContext parent,
        Function2 content
    ) {
        ViewGroup contentHost = owner.getWindow()
            .getDecorView()
            .findViewById(android.R.id.content);
        View existing = contentHost.getChildAt(0);
        // Only the first child of android.R.id.content is checked. Any other view type there leads
        // to a new ComposeView replacing the existing content.
        ComposeView composeView = existing instanceof ComposeView ? (ComposeView) existing : null;

        if (composeView != null) {
            composeView.setParentCompositionContext(parent);
            composeView.setContent(content);
            return;
        }

        composeView = new ComposeView(owner, null, 0, 6, null);
        composeView.setParentCompositionContext(parent);
        composeView.setContent(content);

        // Owners are set on the decor view before setContentView attaches the new view.
        setViewTreeOwners(owner);
        owner.setContentView(composeView, defaultLayoutParams);
    }

    public static void setComposeContent$default(
        ComponentActivity owner,
        CompositionContext parent,
        Function2 content,
        int mask,
        Object marker
    ) {
        // Mask bit 1 sets parent to null before delegating.
        setComposeContent(owner, (mask & 1) != 0 ? null : parent, content);
    }

    /**
     * Each of the three k9a, o9a and n9a pairs reads a value from the decor view and writes the
     * activity only when that read gives null, so existing owners stay in place.
     */
    public static void setViewTreeOwners(ComponentActivity owner) {
        View decor = owner.getWindow().getDecorView();
        if (k9a.a(decor) == null) k9a.b(decor, owner);
        if (o9a.a(decor) == null) o9a.b(decor, owner);
        if (n9a.a(decor) == null) n9a.b(decor, owner);
    }
}

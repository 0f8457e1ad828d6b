/*
 * Contract for routing key presses and focus movement into an embedded view, plus attach and
 * detach hooks.
 */
package unnamed;

public interface EmbeddedViewFocusHandler {
    public boolean handleKey(int keyCode);

    public boolean requestFocusRect(FocusMove focusDirection, FocusRect viewFocusBound);

    public FocusRect getEmbeddedViewFocusRect();

    public void onAttach();

    public void onDetach();
}

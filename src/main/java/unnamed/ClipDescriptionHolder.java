/*
 * Wraps a ClipDescription in a final field, alongside a constant STABILITY of 8 set in the static
 * block.
 */
package unnamed;

import android.content.ClipDescription;

public final class ClipDescriptionHolder
{
    public static final int STABILITY;
    public final ClipDescription description;
    
    static {
        STABILITY = 8;
    }
    
    public ClipDescriptionHolder(final ClipDescription description) {
        this.description = description;
    }
}

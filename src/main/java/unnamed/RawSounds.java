package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class RawSounds {
    public static final int alarm_sound = R.raw.dona_nobis_pacem;
    public static final int alarm_sound_alternate = R.raw.marimba_vibe_441;
}

/*
 * Immutable value of six fields: progress and its maximum, two strings, a PomoState and a work
 * period count. equals, hashCode and toString cover all six, so two instances with the same values
 * compare equal. A second constructor fills in defaults chosen by a bit mask.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TickEvent {
    public final int progress;
    public final int progressMax;
    public final String progressText;
    public final String statusText;
    public final PomoState pomoState;
    /**
     * Has no getter, unlike the other fields; code reads the field directly, as equals, hashCode
     * and toString do.
     */
    public final int workPeriodCount;

    public TickEvent(final int progress, final int progressMax, final String progressText, final String statusText, final PomoState pomoState, final int workPeriodCount) {
        this.progress = progress;
        this.progressMax = progressMax;
        this.progressText = progressText;
        this.statusText = statusText;
        this.pomoState = pomoState;
        this.workPeriodCount = workPeriodCount;
    }

    // Uses defaults for the arguments whose bits are set in mask
    public TickEvent(int progress, int progressMax, String progressText, String statusText, PomoState pomoState, int workPeriodCount, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets progress to 0, bits 4 and 8 blank the two strings, bit 16 gives
        // PomoState.INITIAL and bit 32 sets the count to 0. Bit 2 is never checked, so progressMax
        // is always taken as passed. Example: mask 12 keeps progress and blanks both strings.
        this((mask & 1) != 0 ? 0 : progress, progressMax, (mask & 4) != 0 ? "" : progressText, (mask & 8) != 0 ? "" : statusText,
                (mask & 16) != 0 ? PomoState.INITIAL : pomoState, (mask & 32) != 0 ? 0 : workPeriodCount);
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getProgressMax() {
        return this.progressMax;
    }

    public final String getProgressText() {
        return this.progressText;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final PomoState getPomoState() {
        return this.pomoState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TickEvent)) {
            return false;
        }
        TickEvent other = (TickEvent) o;
        if (this.progress != other.progress) {
            return false;
        }
        if (this.progressMax != other.progressMax) {
            return false;
        }
        // Strings compare by content through Intrinsics.areEqual, while pomoState below is
        // compared by reference.
        if (!Intrinsics.areEqual(this.progressText, other.progressText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusText, other.statusText)) {
            return false;
        }
        if (this.pomoState != other.pomoState) {
            return false;
        }
        return this.workPeriodCount == other.workPeriodCount;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in declaration order, covering the same fields as
        // equals, so equal instances hash alike.
        return ((((Integer.hashCode(this.progress) * 31 + Integer.hashCode(this.progressMax)) * 31 + this.progressText.hashCode()) * 31
                + this.statusText.hashCode()) * 31 + this.pomoState.hashCode()) * 31 + Integer.hashCode(this.workPeriodCount);
    }

    @Override
    public String toString() {
        return "TickEvent(progress=" + this.progress + ", progressMax=" + this.progressMax + ", progressText=" + this.progressText
                + ", statusText=" + this.statusText + ", pomoState=" + this.pomoState + ", workPeriodCount=" + this.workPeriodCount + ")";
    }
}

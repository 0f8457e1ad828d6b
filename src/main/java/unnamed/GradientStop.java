/*
 * Holds one indexed stop with mutable, nullable start and end values, start and end StopInfo, and
 * a reference to a shared list; isListed reports whether this object is currently in that list.
 */
package unnamed;

import java.util.List;

public final class GradientStop implements ListMember {
    public Float end;
    public final int index;
    /**
     * Kept as the reference passed in, so additions or removals made through other holders of the
     * list change what isListed reports.
     */
    public final List items;
    public Float start;
    public StopInfo startInfo;
    public StopInfo endInfo;

    public GradientStop(int index, List items, Float start, Float end, StopInfo startInfo, StopInfo endInfo) {
        this.index = index;
        this.items = items;
        this.start = start;
        this.end = end;
        this.startInfo = startInfo;
        this.endInfo = endInfo;
    }

    public final StopInfo getStartInfo() {
        return startInfo;
    }

    public final Float getStart() {
        return start;
    }

    public final Float getEnd() {
        return end;
    }

    public final int getIndex() {
        return index;
    }

    public final StopInfo getEndInfo() {
        return endInfo;
    }

    public final void setStartInfo(StopInfo startInfo) {
        this.startInfo = startInfo;
    }

    public final void setStart(Float start) {
        this.start = start;
    }

    public final void setEnd(Float end) {
        this.end = end;
    }

    public final void setEndInfo(StopInfo endInfo) {
        this.endInfo = endInfo;
    }

    @Override
    public boolean isListed() {
        // No equals override exists in this class, so contains matches this exact instance only.
        return this.items.contains(this);
    }
}

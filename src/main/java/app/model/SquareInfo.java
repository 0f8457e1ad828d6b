package app.model;

/**
 * A done counter of done_count_table: its value and when it was last saved (millis).
 */
public class SquareInfo {
    private final int doneCount;
    private final long lastTime;

    public SquareInfo(int doneCount, long lastTime) {
        this.doneCount = doneCount;
        this.lastTime = lastTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getCount() {
        return doneCount;
    }

    public long getTime() {
        return lastTime;
    }
}

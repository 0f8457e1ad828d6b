/*
 * Immutable display model for one work period, holding an id, three preformatted label strings and
 * an open flag. It is compared, hashed and printed by value across all five fields.
 */
package unnamed;

public final class WorkPeriodUiModel {
    public static final int $stable;
    public final String dayLabel;
    public final String durationLabel;
    public final long id;
    public final boolean isOpen;
    public final String timeLabel;

    static {
        $stable = 0;
    }

    public WorkPeriodUiModel(long id, String dayLabel, String timeLabel, String durationLabel, boolean isOpen) {
        // getClass() rejects null labels here, which lets hashCode call hashCode on each label
        // without any null checks.
        dayLabel.getClass();
        timeLabel.getClass();
        durationLabel.getClass();
        this.id = id;
        this.dayLabel = dayLabel;
        this.timeLabel = timeLabel;
        this.durationLabel = durationLabel;
        this.isOpen = isOpen;
    }

    public final String getDayLabel() {
        return this.dayLabel;
    }

    public final String getDurationLabel() {
        return this.durationLabel;
    }

    public final long getId() {
        return this.id;
    }

    public final String getTimeLabel() {
        return this.timeLabel;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkPeriodUiModel)) {
            return false;
        }
        WorkPeriodUiModel model = (WorkPeriodUiModel) other;
        if (this.id != model.id) {
            return false;
        }
        // Labels are compared through Checks.areEqual, while id and isOpen are compared with ==.
        if (!Checks.areEqual(this.dayLabel, model.dayLabel)) {
            return false;
        }
        if (!Checks.areEqual(this.timeLabel, model.timeLabel)) {
            return false;
        }
        if (!Checks.areEqual(this.durationLabel, model.durationLabel)) {
            return false;
        }
        return this.isOpen == model.isOpen;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals using the multiply-by-31 chain, so
        // models that are equal get equal hashes; Long.hashCode folds the high and low halves of
        // id.
        return (((Long.hashCode(this.id) * 31 + this.dayLabel.hashCode()) * 31 + this.timeLabel.hashCode()) * 31
                + this.durationLabel.hashCode()) * 31 + Boolean.hashCode(this.isOpen);
    }

    @Override
    public String toString() {
        return "WorkPeriodUiModel(id=" + this.id + ", dayLabel=" + this.dayLabel + ", timeLabel=" + this.timeLabel
                + ", durationLabel=" + this.durationLabel + ", isOpen=" + this.isOpen + ")";
    }
}

/*
 * Holds an id, label, start time, week day and priority, and is created only through SlotBuilder
 * because the constructor is private. build() makes an empty Slot and fills it through the static
 * setters, which have package access only. Equality and hashing depend on the id alone.
 */
package app.model;

public class Slot {
    private long id;
    private String label;
    private long startTime;
    private int weekDay;
    private int priority;

    public static SlotBuilder builder() {
        return new SlotBuilder();
    }

    /**
     * Slots with the same id are equal whatever their labels. A builder given no id produces id 0,
     * so all such slots compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Slot slot = (Slot) o;
        return id == slot.id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Folds the high and low 32 bits of the id together with XOR; for example, id 5 hashes to 5,
     * and equal ids always give equal hashes.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    public int getWeekDay() {
        return weekDay;
    }

    /**
     * Fields keep Java defaults when unset, and each build call makes a separate Slot from the
     * current values.
     */
    public static final class SlotBuilder {
        private long startTime;
        private String label;
        private int weekDay;
        private long id;
        private int priority;

        public Slot build() {
            Slot slot = new Slot();
            Slot.setId(slot, this.id);
            Slot.setLabel(slot, this.label);
            Slot.setPriority(slot, this.priority);
            Slot.setWeekDay(slot, this.weekDay);
            Slot.setStartTime(slot, startTime);
            return slot;
        }

        public SlotBuilder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public SlotBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public SlotBuilder withWeekDay(int weekDay) {
            this.weekDay = weekDay;
            return this;
        }

        public SlotBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public SlotBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        // Achievements are kept in slots: the description is the label, the difficulty the
        // priority, the type the week day and the creation time the start time.
        public SlotBuilder id(long id) { return withId(id); }
        /**
         * Has the same effect as id and withId; it changes the builder, not a slot already built.
         */
        public SlotBuilder setId(long id) { return withId(id); }
        public SlotBuilder description(String description) { return withLabel(description); }
        public SlotBuilder difficulty(int difficulty) { return withPriority(difficulty); }
        public SlotBuilder type(int type) { return withWeekDay(type); }
        public SlotBuilder createTime(long createTime) { return withStartTime(createTime); }
    }

    private Slot() {
    }

    /**
     * Writes straight into a field with no checks; build calls these five setters once each.
     */
    static void setId(Slot slot, long value) {
        slot.id = value;
    }

    static void setLabel(Slot slot, String value) {
        slot.label = value;
    }

    static void setPriority(Slot slot, int value) {
        slot.priority = value;
    }

    static void setStartTime(Slot slot, long value) {
        slot.startTime = value;
    }

    static void setWeekDay(Slot slot, int value) {
        slot.weekDay = value;
    }
}

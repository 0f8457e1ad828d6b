package app.model;

import java.util.ArrayList;

/**
 * Goal with its list of actions, a short summary of action names and a counter that is separate
 * from the list size.
 */
public class Goal {

    public static class GoalBuilder {
        private long id;
        private String name;
        private int position;
        private boolean active;
        private String category;
        private long timestamp;

        protected String title;
        public String description;

        /**
         * Public and null until assigned; build() passes it straight through, so the Goal needs
         * this set before addAction or appendSummary is called.
         */
        public ArrayList actions;

        public int count;

        static long getId(GoalBuilder builder) {
            return builder.id;
        }

        static String getName(GoalBuilder builder) {
            return builder.name;
        }

        static int getPosition(GoalBuilder builder) {
            return builder.position;
        }

        static boolean isActive(GoalBuilder builder) {
            return builder.active;
        }

        static long getTimestamp(GoalBuilder builder) {
            return builder.timestamp;
        }

        static String getCategory(GoalBuilder builder) {
            return builder.category;
        }

        public static GoalBuilder builder() {
            return new GoalBuilder();
        }

        public Goal build() {
            return new Goal(this);
        }

        public GoalBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public GoalBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public GoalBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public GoalBuilder withActive(boolean active) {
            this.active = active;
            return this;
        }

        public GoalBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GoalBuilder withCategory(String category) {
            this.category = category;
            return this;
        }

        // A goal row: the envision text is the description, reached is active, the role id is the
        // timestamp and the role name the category.
        public GoalBuilder id(long id) { return withId(id); }
        public GoalBuilder name(String name) { return withName(name); }
        public GoalBuilder envision(String envision) { return withDescription(envision); }
        public GoalBuilder reached(boolean reached) { return withActive(reached); }
        public GoalBuilder roleId(long roleId) { return withTimestamp(roleId); }
        public GoalBuilder category(String category) { return withCategory(category); }

        private GoalBuilder() {
        }
    }

    private long id;
    private String name;
    protected String title;
    private int position;
    private boolean active;
    private long timestamp;
    private String category;
    private String description;

    private ArrayList actions = new ArrayList();
    private StringBuilder summary = new StringBuilder();
    private int count = 0;

    /**
     * Replaces the actions initialiser with the builder's list (shared, possibly null); summary
     * keeps its empty initial value.
     */
    private Goal(GoalBuilder builder) {
        id = GoalBuilder.getId(builder);
        name = GoalBuilder.getName(builder);
        description = builder.description;
        active = GoalBuilder.isActive(builder);
        position = GoalBuilder.getPosition(builder);
        timestamp = GoalBuilder.getTimestamp(builder);
        category = GoalBuilder.getCategory(builder);
        actions = builder.actions;
        title = builder.title;
        count = builder.count;
    }

    /**
     * These constructors keep the empty actions list, empty summary and count of 0 from the field
     * initialisers.
     */
    public Goal(long id, int position) {
        this.id = id;
        this.position = position;
    }

    public Goal(long id, String name, boolean active) {
        this.id = id;
        this.name = name;
        this.active = active;
    }

    public Goal(long id, String name, boolean active, int position) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.position = position;
    }

    /**
     * Unboxes id, so a null id throws NullPointerException.
     */
    public Goal(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    /**
     * Reads actions.size(), so call it before addAction for the same action: with 0 stored the
     * name goes in with no newline, with 1 to 3 after a newline, and from 4 on nothing is added.
     */
    public void appendSummary(Action action) {
        if (actions.size() == 0)
            summary.append(action.getName());
        else if (actions.size() < 4)
            summary.append("\n").append(action.getName());
    }

    public ArrayList getActions() {
        return actions;
    }

    /**
     * Returns the live builder, so appends by callers change this goal's summary.
     */
    public StringBuilder getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Independent of actions.size(); nothing here keeps the two in step.
     */
    public void incrementCount() {
        count++;
    }

    public boolean isActive() {
        return active;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "Goal{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", position=" + position +
                '}';
    }
}

/*
 * Holds a goal with its role link, a list of actions, a running count and a short text summary of
 * action names. Goals come either from GoalBuilder, whose private constructor is reached through
 * GoalBuilder.builder(), or from the public constructors that set a few fields. appendSummary
 * reads the size of the actions list. Calling it for an action before addAction for the same
 * action therefore builds a newline-separated summary of at most the first four names.
 */
package app.model;

import java.util.ArrayList;

public class Goal {

    /**
     * title, description, actions and count are plain fields set by direct assignment, and only
     * description also has a with-method. position has no setter here, so goals made by the
     * builder always have position 0.
     */
    public static class GoalBuilder {
        private long id;
        private String name;
        private int position;
        private boolean reached;
        private String roleName;
        private long roleId;

        protected String title;
        public String description;

        /**
         * Starts null, and the built Goal takes this reference as its own list. A goal made by the
         * builder needs this field assigned before addAction, appendSummary or the list from
         * getActions is used.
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

        static boolean isReached(GoalBuilder builder) {
            return builder.reached;
        }

        static long getRoleId(GoalBuilder builder) {
            return builder.roleId;
        }

        static String getRoleName(GoalBuilder builder) {
            return builder.roleName;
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

        public GoalBuilder withReached(boolean reached) {
            this.reached = reached;
            return this;
        }

        public GoalBuilder withRoleId(long roleId) {
            this.roleId = roleId;
            return this;
        }

        public GoalBuilder withRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        // A goal row: the envision text is the description.
        public GoalBuilder id(long id) { return withId(id); }
        public GoalBuilder name(String name) { return withName(name); }
        public GoalBuilder envision(String envision) { return withDescription(envision); }
        public GoalBuilder reached(boolean reached) { return withReached(reached); }
        public GoalBuilder roleId(long roleId) { return withRoleId(roleId); }
        public GoalBuilder roleName(String roleName) { return withRoleName(roleName); }

        private GoalBuilder() {
        }
    }

    private long id;
    private String name;
    protected String title;
    private int position;
    private boolean reached;
    private long roleId;
    private String roleName;
    private String description;

    /**
     * Goals made by the builder replace this list with the builder's actions field; the public
     * constructors keep this empty one.
     */
    private ArrayList actions = new ArrayList();
    private StringBuilder summary = new StringBuilder();
    private int count = 0;

    private Goal(GoalBuilder builder) {
        id = GoalBuilder.getId(builder);
        name = GoalBuilder.getName(builder);
        description = builder.description;
        reached = GoalBuilder.isReached(builder);
        position = GoalBuilder.getPosition(builder);
        roleId = GoalBuilder.getRoleId(builder);
        roleName = GoalBuilder.getRoleName(builder);
        actions = builder.actions;
        title = builder.title;
        count = builder.count;
    }

    public Goal(long id, int position) {
        this.id = id;
        this.position = position;
    }

    public Goal(long id, String name, boolean reached) {
        this.id = id;
        this.name = name;
        this.reached = reached;
    }

    public Goal(long id, String name, boolean reached, int position) {
        this.id = id;
        this.name = name;
        this.reached = reached;
        this.position = position;
    }

    /**
     * The boxed id is unboxed on assignment, so a null id throws NullPointerException.
     */
    public Goal(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    /**
     * Example: for actions A to E, calling appendSummary then addAction for each sees sizes 0, 1,
     * 2, 3 and 4, giving A\nB\nC\nD, and E is skipped because 4 is not below 4. Calling addAction
     * first instead gives a leading newline and keeps only three names.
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
     * Returns the live StringBuilder, so any text the caller appends becomes part of the goal's
     * summary.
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

    public long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * count starts at the builder's count, or 0 for the other constructors, and only this method
     * changes it, by one per call.
     */
    public void incrementCount() {
        count++;
    }

    public boolean isReached() {
        return reached;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

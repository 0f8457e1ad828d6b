/*
 * Holds one action record and builds it in two steps. Callers chain with-methods or the short
 * alias methods on ActionBuilder, then build() passes the builder to the private constructor. The
 * constructor copies each field out through the builder's static accessors, and reads goalId,
 * recMaxCount and recDoneCount directly. After construction only done, timeString, priority and
 * the cached due flag can change. isDue works out whether the action is due from its repeat type,
 * done flag, due date, chosen day number and a compact timestamp string. It keeps that answer in
 * cachedDue until setDone or setCachedDue clears it.
 */
package app.model;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.core.AppUtils;
import app.core.DateUtils;
import app.schedule.Recurrence;

/**
 * Instances come only from ActionBuilder.build, because the constructor is private;
 * Action.builder() is the entry point.
 */
public class Action {

    /**
     * Every with-method and alias writes one field and returns the same builder, so calls chain
     * and a later call for the same field overwrites an earlier one. Unset fields keep Java
     * defaults, except id, which starts at -1.
     */
    public static class ActionBuilder {
        /**
         * The default -1 stays when no id is set. Because equality uses only id, all actions built
         * without an id compare equal, and they hash to 0 because -1 folds to 0 in hashCode.
         */
        private long id = -1;
        private String name;
        private String label;
        private boolean done;
        private int position;
        private String priority;
        private Recurrence recurrence;
        private int repeatType;
        private long timestamp;

        private int type;
        private int squareId;
        private int order;
        private String role;
        private int weekDay;
        private int dayOfWeek;
        private int rank;

        private Long parentId;
        private String goal;
        private boolean archived;
        private String notes;
        /**
         * Each builder gets a new list, and the built Action receives this same list object, so
         * actions built from one builder share it.
         */
        private ArrayList items = new ArrayList();
        private int flags;
        private LocalDate dueDate;
        private String timeString;
        private String details;

        /**
         * The Action constructor uses these static accessors to read the builder fields; they
         * return the stored values as is.
         */
        static LocalDate getDueDate(ActionBuilder builder) {
            return builder.dueDate;
        }

        static long getTimestamp(ActionBuilder builder) {
            return builder.timestamp;
        }

        static String getDetails(ActionBuilder builder) {
            return builder.details;
        }

        static boolean isDone(ActionBuilder builder) {
            return builder.done;
        }

        static String getTimeString(ActionBuilder builder) {
            return builder.timeString;
        }

        static int getFlags(ActionBuilder builder) {
            return builder.flags;
        }

        static String getGoal(ActionBuilder builder) {
            return builder.goal;
        }

        static Long getParentId(ActionBuilder builder) {
            return builder.parentId;
        }

        static boolean isArchived(ActionBuilder builder) {
            return builder.archived;
        }

        static String getNotes(ActionBuilder builder) {
            return builder.notes;
        }

        static long getId(ActionBuilder builder) {
            return builder.id;
        }

        static int getOrder(ActionBuilder builder) {
            return builder.order;
        }

        static String getName(ActionBuilder builder) {
            return builder.name;
        }

        static String getLabel(ActionBuilder builder) {
            return builder.label;
        }

        static int getPosition(ActionBuilder builder) {
            return builder.position;
        }

        static String getPriority(ActionBuilder builder) {
            return builder.priority;
        }

        static int getRank(ActionBuilder builder) {
            return builder.rank;
        }

        static Recurrence getRecurrence(ActionBuilder builder) {
            return builder.recurrence;
        }

        static int getRepeatType(ActionBuilder builder) {
            return builder.repeatType;
        }

        static String getRole(ActionBuilder builder) {
            return builder.role;
        }

        static int getSquareId(ActionBuilder builder) {
            return builder.squareId;
        }

        static ArrayList getItems(ActionBuilder builder) {
            return builder.items;
        }

        static int getDayOfWeek(ActionBuilder builder) {
            return builder.dayOfWeek;
        }

        static int getType(ActionBuilder builder) {
            return builder.type;
        }

        static int getWeekDay(ActionBuilder builder) {
            return builder.weekDay;
        }

        /**
         * Each call makes a new Action from the builder's current values. One builder can
         * therefore produce several actions that differ in the fields changed between calls, while
         * all of them hold the same items list.
         */
        public Action build() {
            return new Action(this);
        }

        public ActionBuilder withDone(boolean done) {
            this.done = done;
            return this;
        }

        public ActionBuilder withDueDate(LocalDate dueDate) {
            this.dueDate = dueDate;
            return this;
        }

        public ActionBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ActionBuilder withDetails(String details) {
            this.details = details;
            return this;
        }

        public ActionBuilder withTimeString(String timeString) {
            this.timeString = timeString;
            return this;
        }

        public ActionBuilder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public ActionBuilder withParentId(Long parentId) {
            this.parentId = parentId;
            return this;
        }

        public ActionBuilder withGoal(String goal) {
            this.goal = goal;
            return this;
        }

        public ActionBuilder withArchived(boolean archived) {
            this.archived = archived;
            return this;
        }

        public ActionBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public ActionBuilder withOrder(int order) {
            this.order = order;
            return this;
        }

        public ActionBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public ActionBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public ActionBuilder withPosition(int position) {
            this.position = position;
            return this;
        }

        public ActionBuilder withPriority(String priority) {
            this.priority = priority;
            return this;
        }

        public ActionBuilder withRecurrence(Recurrence recurrence) {
            this.recurrence = recurrence;
            return this;
        }

        public ActionBuilder withRank(int rank) {
            this.rank = rank;
            return this;
        }

        public ActionBuilder withRepeatType(int repeatType) {
            this.repeatType = repeatType;
            return this;
        }

        public ActionBuilder withRole(String role) {
            this.role = role;
            return this;
        }

        public ActionBuilder withSquareId(int squareId) {
            this.squareId = squareId;
            return this;
        }

        public ActionBuilder withDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
            return this;
        }

        public ActionBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public ActionBuilder withWeekDay(int weekDay) {
            this.weekDay = weekDay;
            return this;
        }

        /**
         * These are set only by goalId, recMaxCount and recDoneCount below, and the Action
         * constructor reads them directly without static accessors.
         */
        private Long goalId;
        private int recMaxCount;
        private int recDoneCount;

        // The short names the queries use: the day viewed is the due date, the month day is the
        // order, today's week day is dayOfWeek, the done day is the time string, the planned time
        // is the label, the goal and role names are goal and role, a reached goal is archived.
        public ActionBuilder id(long id) { return withId(id); }
        public ActionBuilder name(String name) { return withName(name); }
        public ActionBuilder done(boolean done) { return withDone(done); }
        public ActionBuilder position(int position) { return withPosition(position); }
        public ActionBuilder priority(String priority) { return withPriority(priority); }
        public ActionBuilder squareId(int squareId) { return withSquareId(squareId); }
        public ActionBuilder type(int type) { return withType(type); }
        public ActionBuilder details(String details) { return withDetails(details); }
        public ActionBuilder day(LocalDate day) { return withDueDate(day); }
        public ActionBuilder weekDay(int weekDay) { return withWeekDay(weekDay); }
        public ActionBuilder monthDay(int monthDay) { return withOrder(monthDay); }
        public ActionBuilder todaysWeekDay(int weekDay) { return withDayOfWeek(weekDay); }
        public ActionBuilder doneDay(String doneDay) { return withTimeString(doneDay); }
        public ActionBuilder repeatType(int repeatType) { return withRepeatType(repeatType); }
        public ActionBuilder plannedTime(String plannedTime) { return withLabel(plannedTime); }
        public ActionBuilder goalName(String goalName) { return withGoal(goalName); }
        public ActionBuilder goalReached(boolean goalReached) { return withArchived(goalReached); }
        public ActionBuilder roleName(String roleName) { return withRole(roleName); }

        public ActionBuilder goalId(Long goalId) {
            this.goalId = goalId;
            return this;
        }

        public ActionBuilder recMaxCount(int recMaxCount) {
            this.recMaxCount = recMaxCount;
            return this;
        }

        public ActionBuilder recDoneCount(int recDoneCount) {
            this.recDoneCount = recDoneCount;
            return this;
        }
    }

    private Long goalId;
    private int recMaxCount;
    private int recDoneCount;

    public Long getGoalId() {
        return goalId;
    }

    public int getRecMaxCount() {
        return recMaxCount;
    }

    public int getRecDoneCount() {
        return recDoneCount;
    }

    /**
     * Always equal to getOrder, since both read the same field.
     */
    public int getMonthDay() {
        return order;
    }

    /**
     * Always equal to getLabel; both read the final label field, which is set once at build time.
     */
    public String getPlannedTime() {
        return label;
    }

    private long id;
    protected String name;
    private String priority;

    private int weekDay;
    /**
     * Final and set once at build time. It may be null, which makes isDue return false for the
     * repeat types that go past the first check.
     */
    private final LocalDate dueDate;

    /**
     * isDue uses this ISO day number, not weekDay, to pick the day inside the due date's week.
     */
    private int dayOfWeek;
    private Long parentId;
    private String timeString;
    private String details;
    /**
     * Changes only through setDone, which also clears cachedDue so that isDue recomputes.
     */
    protected boolean done;
    private long timestamp;
    private int squareId;
    private int type;
    private int rank;
    private int repeatType;
    private final Recurrence recurrence;
    private int position;
    private String goal;
    private String role;
    private int order;
    private boolean archived;
    private String notes;
    private ArrayList items = new ArrayList();
    private int flags;
    private Boolean cachedDue;  // cached result of isDue(), reset by setDone()
    private final String label;

    public static ActionBuilder builder() {
        return new ActionBuilder();
    }

    public LocalDate getDueDate() {
        return dueDate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDetails() {
        return details;
    }

    public String getTimeString() {
        return timeString;
    }

    /**
     * Identity depends only on id, so two actions with the same id are equal whatever their names,
     * flags or dates. Using getClass() rather than instanceof means an instance of a subclass
     * never equals a plain Action.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Action action = (Action) o;
        return id == action.id;
    }

    public String getGoal() {
        return goal;
    }

    public Long getParentId() {
        return parentId;
    }

    public long getId() {
        return id;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its high and low halves, which keeps it
     * consistent with equals. For example, id 5 hashes to 5 and id -1 hashes to 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public String getPriority() {
        return priority;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getRole() {
        return role;
    }

    public int getSquareId() {
        return squareId;
    }

    public int getType() {
        return type;
    }

    public int getWeekDay() {
        return weekDay;
    }

    /**
     * Computes the answer once and caches it. Later calls return cachedDue until setDone or
     * setCachedDue(null) clears it, so a setTimeString call alone does not change an answer that
     * is already cached.
     */
    public boolean isDue() {
        if (cachedDue == null) {
            // For repeat types with a code at or below ONCE's, or equal to TODAY's, the done flag
            // is the answer directly; the codes come from RecurrenceType.
            if (repeatType <= RecurrenceType.ONCE.getCode() || repeatType == RecurrenceType.TODAY.getCode()) {
                cachedDue = done;
            } else {
                // When AppUtils.isBlank reports the timestamp blank, the answer is false and
                // nothing is parsed.
                if (AppUtils.isBlank(timeString)) {
                    cachedDue = false;
                } else {
                    // A missing due date or a day number of zero or less also gives false. Joda's
                    // withDayOfWeek accepts only 1 (Monday) to 7 (Sunday), so a value above 7
                    // throws instead.
                    if (dueDate == null || dayOfWeek <= 0) cachedDue = false;
                    else {
                        // repeating action: due when timeString falls within that day of the due date's week
                        DateTime base = dueDate.toDateTimeAtCurrentTime();
                        // Moves to the given ISO weekday within the due date's Monday-to-Sunday
                        // week, not forward to the next such day. With a due date on a Friday and
                        // dayOfWeek 1, the target is the Monday four days earlier.
                        DateTime time = base.withDayOfWeek(dayOfWeek);
                        DateTime greaterThan = DateUtils.startOfDay(time);
                        DateTime lessThan = DateUtils.endOfDay(time);
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMddHHmmss");
                        // The timestamp must match yyyyMMddHHmmss exactly, as 14 digits such as
                        // ones ending in 153000 for 15:30:00. A string in another shape makes
                        // DateTime.parse throw IllegalArgumentException, and cachedDue stays
                        // unset.
                        DateTime when = DateTime.parse(timeString, format);
                        // Both bounds are strict, so a timestamp equal to either value DateUtils
                        // returns for that day does not count as due. The pattern parse and the
                        // due date conversion both use the default time zone.
                        cachedDue = when.isAfter(greaterThan) && when.isBefore(lessThan);
                    }
                }
            }
        }
        // Every branch above assigns a value or the cache was already set, so the unboxing here
        // never sees null.
        return cachedDue;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Lists only id, name, details, done, squareId, type, priority, weekDay, goal, role and
     * position. Dates, timestamps and counts are left out, and null strings print as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "Action{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", details='" + details + '\'' +
                ", done=" + done +
                ", squareId=" + squareId +
                ", type=" + type +
                ", priority='" + priority + '\'' +
                ", weekDay=" + weekDay +
                ", goal='" + goal + '\'' +
                ", role='" + role + '\'' +
                ", position=" + position +
                '}';
    }

    public boolean isArchived() {
        return archived;
    }

    /**
     * Overrides the cached isDue answer directly. Passing null forces the next isDue call to
     * recompute, and a non-null value is returned as is without checking any fields.
     */
    public void setCachedDue(Boolean cachedDue) {
        this.cachedDue = cachedDue;
    }

    /**
     * The first isDue branch returns done itself, so clearing cachedDue here is needed; without it
     * a cached answer would go stale after the flag changes.
     */
    public void setDone(boolean done) {
        this.done = done;
        this.cachedDue = null;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Copies every builder value into the new action. items is the builder's list object itself,
     * and the last three fields are read straight from the builder's private fields, which the
     * enclosing class may access.
     */
    private Action(ActionBuilder builder) {
        id = ActionBuilder.getId(builder);
        name = ActionBuilder.getName(builder);
        details = ActionBuilder.getDetails(builder);
        done = ActionBuilder.isDone(builder);
        timestamp = ActionBuilder.getTimestamp(builder);
        priority = ActionBuilder.getPriority(builder);
        position = ActionBuilder.getPosition(builder);
        squareId = ActionBuilder.getSquareId(builder);
        type = ActionBuilder.getType(builder);
        timeString = ActionBuilder.getTimeString(builder);
        repeatType = ActionBuilder.getRepeatType(builder);
        rank = ActionBuilder.getRank(builder);
        recurrence = ActionBuilder.getRecurrence(builder);
        flags = ActionBuilder.getFlags(builder);
        dueDate = ActionBuilder.getDueDate(builder);
        weekDay = ActionBuilder.getWeekDay(builder);
        order = ActionBuilder.getOrder(builder);
        dayOfWeek = ActionBuilder.getDayOfWeek(builder);
        role = ActionBuilder.getRole(builder);
        parentId = ActionBuilder.getParentId(builder);
        goal = ActionBuilder.getGoal(builder);
        archived = ActionBuilder.isArchived(builder);
        notes = ActionBuilder.getNotes(builder);
        items = ActionBuilder.getItems(builder);
        label = ActionBuilder.getLabel(builder);
        goalId = builder.goalId;
        recMaxCount = builder.recMaxCount;
        recDoneCount = builder.recDoneCount;
    }
}

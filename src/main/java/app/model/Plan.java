/*
 * Holds a serializable plan record that can be built by PlanBuilder or filled through the
 * no-argument constructor and setters. The id is stored in the Long field named description, and
 * the description text is stored in description2. So getId/setId and getDescription/setDescription
 * each work on the field whose name does not match. updateTime can be read only through toString,
 * and position has a getter but no setter.
 */
package app.model;

import java.io.Serializable;

public class Plan implements Serializable {
    /**
     * Holds the id, not description text; it is null until set, since PlanBuilder's id starts
     * null.
     */
    private Long description;
    private String name;
    private Long updateTime;
    private int position;
    /**
     * Holds the description text that getDescription returns and setDescription replaces.
     */
    private String description2;
    private int type;

    public static PlanBuilder builder() {
        return new PlanBuilder();
    }

    public String getDescription() {
        return description2;
    }

    public Long getId() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String value) {
        description2 = value;
    }

    public void setId(Long value) {
        description = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setType(int value) {
        type = value;
    }

    /**
     * Its constructor is private, so instances come from Plan.builder(). The aliases forward to
     * the with-methods, and withId boxes the primitive id into the Long field.
     */
    public static final class PlanBuilder {
        private Long id;
        private String name;
        private int position;
        private String description;
        private int type;
        private Long updateTime;

        public Plan build() {
            return new Plan(this);
        }

        public PlanBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public PlanBuilder withId(long id) {
            this.id = id;
            return this;
        }

        public PlanBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public PlanBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public PlanBuilder withPosition(int position) {
            this.position = position;
            return this;
        }

        public PlanBuilder withUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public PlanBuilder id(long id) { return withId(id); }
        public PlanBuilder name(String name) { return withName(name); }
        public PlanBuilder description(String description) { return withDescription(description); }
        public PlanBuilder position(int position) { return withPosition(position); }
        public PlanBuilder type(int type) { return withType(type); }
        public PlanBuilder updateTime(Long updateTime) { return withUpdateTime(updateTime); }

        private PlanBuilder() {
        }

        static String getDescription(PlanBuilder builder) {
            return builder.description;
        }

        static Long getId(PlanBuilder builder) {
            return builder.id;
        }

        static String getName(PlanBuilder builder) {
            return builder.name;
        }

        static int getType(PlanBuilder builder) {
            return builder.type;
        }

        static int getPosition(PlanBuilder builder) {
            return builder.position;
        }

        static Long getUpdateTime(PlanBuilder builder) {
            return builder.updateTime;
        }
    }

    /**
     * Leaves every field null or zero. Setters can then fill id, name, description and type, while
     * position and updateTime keep their defaults.
     */
    public Plan() {
    }

    /**
     * Public, yet a PlanBuilder can only be obtained through Plan.builder(). Copies each builder
     * field, putting the id into description and the description text into description2.
     */
    public Plan(PlanBuilder builder) {
        description = PlanBuilder.getId(builder);
        name = PlanBuilder.getName(builder);
        description2 = PlanBuilder.getDescription(builder);
        type = PlanBuilder.getType(builder);
        updateTime = PlanBuilder.getUpdateTime(builder);
        position = PlanBuilder.getPosition(builder);
    }

    /**
     * Guava's helper prints the simple class name and each pair in order, such as Plan{id=7,
     * name=Home, description=null, type=0, updateTime=null, position=2}, with null values written
     * as null.
     */
    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("id", description)
                .add("name", name)
                .add("description", description2)
                .add("type", type)
                .add("updateTime", updateTime)
                .add("position", position)
                .toString();
    }
}

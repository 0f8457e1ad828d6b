/*
 * Holds a role with a name, description, position and capacity; getCapacity never reports a
 * negative number.
 */
package app.model;

import java.util.ArrayList;

public class Role {
    private long id;
    private String name;
    private int position;
    private String description;
    private int capacity;

    private ArrayList members = new ArrayList();

    public Role(long id, String name, String description, int capacity) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.capacity = capacity;
    }

    /**
     * Only the id is set; name and description stay null and capacity is 0.
     */
    public Role(long id) {
        this.id = id;
    }

    /**
     * Clamps values at or below zero to 0; for example, -3 reads as 0 and 5 reads as 5.
     */
    public int getCapacity() {
        return capacity <= 0 ? 0 : capacity;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "Role{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", position=" + position +
                '}';
    }
}

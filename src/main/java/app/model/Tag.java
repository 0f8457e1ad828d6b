/*
 * Pairs a numeric id with a name; setName changes the name, and no public method changes the id.
 */
package app.model;

public class Tag {

    long id;
    String name;

    public Tag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

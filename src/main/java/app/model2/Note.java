/*
 * Holds one mutable note: id, folder id, title, body, update time and list position, with equals
 * and hashCode comparing all six fields by value. The no-argument constructor fills placeholder
 * values so that a builder can create a blank Note and then fill it through setters. folderId has
 * no setter, so it keeps whatever value it had at construction.
 */
package app.model2;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class Note {
    private long id;

    private String folderId;

    @NonNull
    private String title;

    private String body;

    private long updateTime;

    private int position;

    /**
     * id, updateTime and position start at -1, while folderId, title and body start as empty
     * strings. The title therefore starts non-null, which equals and hashCode need.
     */
    public Note() {
        this(-1, "", "","", -1, -1);
    }

    public Note(long id, String folderId, @NonNull String title, String body, long updateTime, int position) {
        this.id = id;
        this.folderId = folderId;
        this.title = title;
        this.body = body;
        this.updateTime = updateTime;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public String getFolderId() {
        return folderId;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getPosition() {
        return position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;

        Note note = (Note) o;

        if (id != note.id) return false;
        if (!Objects.equals(folderId, note.folderId)) return false;
        // title is dereferenced directly, so a null title throws NullPointerException here.
        // folderId and body go through Objects.equals, so they may be null.
        if (!title.equals(note.title)) return false;
        if (!Objects.equals(body, note.body)) return false;
        if (updateTime != note.updateTime) return false;
        return position == note.position;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order equals checks them, with the usual multiplier of
        // 31, so equal notes hash alike. Changing any field through a setter changes the hash,
        // which matters while the note is held in a hash-based collection.
        int result = Long.hashCode(id);
        result = 31 * result + (folderId != null ? folderId.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + Long.hashCode(updateTime);
        result = 31 * result + position;
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "Note(id=" + id + ", fId=" + folderId + ", title=" + title + ", body=" + body + ", updateTime=" + updateTime + ", position=" + position + ')';
    }

}

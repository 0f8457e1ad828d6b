/*
 * Pairs a number with text, but equality and hashing use only the text, so two keys with the same
 * text and different numbers count as equal in sets and maps.
 */
package unnamed;

public class TextKey {
    public final int number;
    public final CharSequence text;

    public TextKey(int number, CharSequence text) {
        this.number = number;
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextKey key = (TextKey) o;
        // Relies on the CharSequence's own equals, so text must be non-null, and a String and a
        // StringBuilder holding the same characters do not match.
        return text.equals(key.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}

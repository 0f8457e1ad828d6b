/*
 * An immutable holder in which null means absent; absent() and fromNullable(null) both return the
 * one shared ABSENT object. get throws on an absent value, while getValue and orNull return null.
 */
package unnamed;

/** A value that may be absent: of, fromNullable, absent, isPresent, get, orNull, or. */
public class Optional<T> {
    private static final Optional<Object> ABSENT = new Optional<>(null);

    private final T value;

    protected Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> fromNullable(T value) {
        return value == null ? Optional.<T>absent() : new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        // The unchecked cast holds because ABSENT stores null, so it never yields a value of the
        // wrong type.
        return (Optional<T>) ABSENT;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }

    public T getValue() {
        return value;
    }

    public T orNull() {
        return value;
    }

    public T or(T defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        // Subclasses compare by value too: Optional.of("a") equals Maybe.of("a"), and every holder
        // of null equals every other.
        return o instanceof Optional && java.util.Objects.equals(value, ((Optional<?>) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "Optional.absent()" : "Optional.of(" + value + ")";
    }
}

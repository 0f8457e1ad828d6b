/*
 * Adds factory names to Optional. ofNullable, empty and none build a fresh instance rather than
 * the shared ABSENT one, yet equality is by value, so OptionalValue.empty() equals
 * Optional.absent().
 */
package unnamed;

/** The same holder as {@link Optional}, under the name some callers use. */
public class OptionalValue<T> extends Optional<T> {
    protected OptionalValue(T value) {
        super(value);
    }

    public static <T> OptionalValue<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new OptionalValue<>(value);
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return new OptionalValue<>(value);
    }

    public static <T> OptionalValue<T> empty() {
        return new OptionalValue<>(null);
    }

    public static <T> OptionalValue<T> none() {
        return new OptionalValue<>(null);
    }
}

package unnamed;

/** The same holder as {@link Optional}, under the name some callers use. */
public class Maybe<T> extends Optional<T> {
    protected Maybe(T value) {
        super(value);
    }

    public static <T> Maybe<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Maybe<>(value);
    }
}

/*
 * Lazy iterator skeleton: subclasses produce values in computeNext and call endOfData to stop.
 * hasNext computes one value ahead and buffers it, and next hands it out and resets the state so
 * the following hasNext computes again.
 */
package unnamed;

public abstract class BufferedIterator extends av9 {
    public State state;
    public Object nextValue;

    public enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED;
    }

    public BufferedIterator() {
        super();
        this.state = State.NOT_READY;
    }

    public abstract Object computeNext();

    public final Object endOfData() {
        state = State.DONE;
        return null;
    }

    public final boolean tryToComputeNext() {
        // FAILED is set first so that if computeNext throws, the state stays FAILED; only a call
        // to endOfData switching it to DONE keeps it from becoming READY.
        state = State.FAILED;
        nextValue = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasNext() {
        zo6.v(state != State.FAILED);
        // Ordinal 0 is READY, with a value already buffered, and 2 is DONE; NOT_READY falls to
        // default and computes the next value.
        switch (state.ordinal()) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                return tryToComputeNext();
        }
    }

    @Override
    public final Object next() {
        boolean hasNext = hasNext();
        Object nextValue;
        if (hasNext) {
            state = State.NOT_READY;
            nextValue = l16.a(this.nextValue);
            // Clearing the buffer drops this iterator's reference to the value just handed out.
            this.nextValue = null;
            return nextValue;
        } else {
            uv0.a();
            return null;
        }
    }
}

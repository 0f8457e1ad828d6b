/*
 * Holds a context menu's status, which is either Open at a packed offset or the shared Closed
 * instance, inside a holder that ng8.j creates in the constructor. getStatus and setStatus read
 * and write through that holder. equals, hashCode and toString all read the current status at call
 * time, so two states compare by their statuses through g84.c. Open's constructor calls t24.c with
 * a message when it is given an unspecified offset.
 */
package unnamed;

public final class ContextMenuState {
    public static final int $stable = 0;
    public final qk5 statusState;

    public static abstract class Status {

        public static final class Open extends Status {
            public final long offset;

            public Open(long offset) {
                super(null);
                this.offset = offset;
                // An offset whose packed coordinates are both NaN is unspecified
                if ((offset & 0x7fffffff7fffffffL) == 9205357640488583168L) {
                    t24.c("ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead.");
                }
            }

            /**
             * The marker argument is ignored; delegating to the one-argument constructor keeps the
             * unspecified-offset check.
             */
            public Open(long offset, v92 marker) {
                this(offset);
            }

            public final long getOffset() {
                return this.offset;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Open)) {
                    return false;
                }
                return w26.g(this.offset, ((Open) other).offset);
            }

            @Override
            public int hashCode() {
                return w26.j(this.offset);
            }

            @Override
            public String toString() {
                return "Open(offset=" + w26.n(this.offset) + ")";
            }
        }

        public Status(v92 marker) {
            this();
        }

        public Status() {
        }

        public static final class Closed extends Status {
            /**
             * Closed keeps no state and does not override equals, so comparisons against it depend
             * on using this one instance.
             */
            public static final Closed INSTANCE = new Closed();

            public Closed() {
                super(null);
            }

            @Override
            public String toString() {
                return "Closed";
            }
        }
    }

    public ContextMenuState(Status status) {
        this.statusState = ng8.j(status, null, 2, null);
    }

    public ContextMenuState(Status status, int i, v92 marker) {
        // Bit 0 of i picks the default: with i = 1 the status argument is ignored and
        // Closed.INSTANCE is used; with i = 0 the argument is kept.
        this((i & 1) != 0 ? Status.Closed.INSTANCE : status);
    }

    public final Status getStatus() {
        return (Status) this.statusState.getValue();
    }

    public final void setStatus(Status status) {
        this.statusState.setValue(status);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ContextMenuState)) {
            return false;
        }
        return g84.c(((ContextMenuState) other).getStatus(), getStatus());
    }

    @Override
    public int hashCode() {
        // The hash follows the current status, so it changes whenever setStatus stores a status
        // with a different hash.
        return getStatus().hashCode();
    }

    @Override
    public String toString() {
        return "ContextMenuState(status=" + getStatus() + ")";
    }
}

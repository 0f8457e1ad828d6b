/*
 * Immutable result of a check, holding a numeric code, a message and a status of OK, BAD_CONFIG or
 * AUTH_ERROR, built through a generated AutoValue builder.
 */
package unnamed;

public abstract class CheckResult {

    public static Builder newBuilder() {
        // Presets the code to 0; message and status still have to be set before build().
        return new AutoValue_CheckResult.Builder().setCode(0L);
    }

    public abstract long getCode();

    public abstract String getMessage();

    public abstract Status getStatus();

    public enum Status {OK, BAD_CONFIG, AUTH_ERROR}

    public abstract static class Builder {

        public abstract Builder setCode(long code);

        public abstract Builder setMessage(String message);

        public abstract Builder setStatus(Status status);

        public abstract CheckResult build();
    }
}

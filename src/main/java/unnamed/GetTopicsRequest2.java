package unnamed;

import java.util.Objects;

/**
 * Topics API request.
 */
public final class GetTopicsRequest2 {
    public final String mAdsSdkName;
    public final boolean mShouldRecordObservation;

    public GetTopicsRequest2(String adsSdkName, boolean shouldRecordObservation) {
        // A null name fails here. The constructor accepts an empty name; only the builder setter
        // checks for one.
        mAdsSdkName = Objects.requireNonNull(adsSdkName);

        mShouldRecordObservation = shouldRecordObservation;
    }

    /**
     * Returns the Ads SDK name.
     */
    public String getAdsSdkName() {
        return mAdsSdkName;
    }

    /**
     * Returns {@code true} if the returned topics needs to be recorded as the apps observed topic
     * for use in later epochs for Topics generation; {@code false} otherwise.
     */
    public boolean getShouldRecordObservation() {
        return mShouldRecordObservation;
    }

    /**
     * Returns {@code true} if {@code o} is a {@link GetTopicsRequest2} with the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof GetTopicsRequest2)) {
            return false;
        } else {
            GetTopicsRequest2 that = (GetTopicsRequest2) o;
            // Compares the same two fields that hashCode uses. The name cannot be null after
            // construction, so equals is called on it directly.
            return (mAdsSdkName.equals(that.mAdsSdkName)
                    && (mShouldRecordObservation == that.mShouldRecordObservation));
        }
    }

    /**
     * Returns a hash code of {@link GetTopicsRequest2}.
     */
    @Override
    public int hashCode() {
        // The name hash times 31, plus the Boolean hash (1231 for true, 1237 for false).
        return mAdsSdkName.hashCode() * 31
                + Boolean.hashCode(mShouldRecordObservation);
    }

    /**
     * Returns a {@link String} describing {@link GetTopicsRequest2}.
     */
    @Override
    public String toString() {
        return "GetTopicsRequest: adsSdkName=" + mAdsSdkName
                + ", shouldRecordObservation=" + mShouldRecordObservation;
    }

    /**
     * Builder for {@link GetTopicsRequest2} objects.
     */
    public static final class Builder {
        public String mAdsSdkName;
        public boolean mShouldRecordObservation;

        /**
         * Sets the Ads SDK name; an empty name is reported as an error.
         */
        public Builder setAdsSdkName(String adsSdkName) {
            Objects.requireNonNull(adsSdkName);

            // Only a non-empty name is stored. Otherwise ArgumentChecks.fail is called and the
            // stored name is left as it was.
            if (adsSdkName.length() > 0) {
                this.mAdsSdkName = adsSdkName;
                return this;
            }
            ArgumentChecks.fail("adsSdkName must be set");
            return null;
        }

        /**
         * Sets a boolean which indicates whether returned topics needs to be recorded as the apps
         * observed topic for use in later epochs for Topics generation.
         */
        public Builder setShouldRecordObservation(boolean shouldRecordObservation) {
            this.mShouldRecordObservation = shouldRecordObservation;
            return this;
        }

        /**
         * Builds a {@link GetTopicsRequest2} instance.
         */
        public GetTopicsRequest2 build() {
            return new GetTopicsRequest2(
                    this.mAdsSdkName,
                    this.mShouldRecordObservation);
        }

        /**
         * Creates a {@link Builder} for {@link GetTopicsRequest2} objects.
         */
        public Builder() {
            // Defaults are an empty name with recording on. build() without setAdsSdkName
            // therefore gives a request whose name is empty.
            this.mAdsSdkName = "";
            this.mShouldRecordObservation = true;
        }
    }
}

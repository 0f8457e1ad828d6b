/*
 * Returns a fresh ad-services DeletionRequest builder for callers to configure.
 */
package app.privacy;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
	public static DeletionRequest.Builder newBuilder() {
		return new DeletionRequest.Builder();
	}
}

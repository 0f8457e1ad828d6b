/*
 * Asks separately whether an exception or a NodeResult warrants another attempt.
 */
package unnamed;

public interface RetryPolicy {
    boolean shouldRetry(Exception exception);

    boolean shouldRetryResult(NodeResult result);
}

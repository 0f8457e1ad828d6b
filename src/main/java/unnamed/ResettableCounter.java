/*
 * Contract for a counter whose long value can be read and reset.
 */
package unnamed;

public interface ResettableCounter {
    long getValue();

    void reset();
}

/*
 * Contract for a pending step that tests candidates, then applies or cancels.
 */
package unnamed;

public interface Operation {
    boolean isComplete();

    boolean accepts(Candidate candidate);

    void apply();

    void cancel();
}

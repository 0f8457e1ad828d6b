/*
 * Interface that reports hasMore and returns a suggestion list for a given call id.
 */
package unnamed;

import java.util.List;

public interface SuggestionSource {
    boolean hasMore();

    List getSuggestions(Integer callId);
}

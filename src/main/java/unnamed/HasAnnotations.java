/*
 * Declares access to a list of annotations, returned as a raw List.
 */
package unnamed;

import java.util.List;

public interface HasAnnotations {
    List getAnnotations();
}

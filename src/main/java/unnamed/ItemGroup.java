/*
 * Read-only description of a group of row items with its key, order, size, name and enabled flag.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemGroup {
   int getKey();

   int getOrder();

   int getSize();

   boolean isEnabled();

   String getName();

   ArrayList getRowItems();
}

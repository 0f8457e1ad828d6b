/*
 * Callback that reports a changed item by its index and long id.
 */
package unnamed;

public interface ChangeListener {
  void onItemChanged(int index, long id);
}

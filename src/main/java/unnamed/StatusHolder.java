/*
 * Contract for something that can be refreshed and reports an hd6 status.
 */
package unnamed;

public interface StatusHolder {
    void refresh();

    hd6 getStatus();
}

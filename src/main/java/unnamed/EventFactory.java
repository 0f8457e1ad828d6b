/*
 * Single-method factory that turns an EventContext into an EventHandler.
 */
package unnamed;

public interface EventFactory {
    EventHandler create(EventContext eventContext);
}

package app.event;

/**
 * Sends {@link Event}s.
 */
public interface EventHandler {

  /**
   * Sends an event without a callback.
   */
  void handle(Event poolEvent);

  /**
   * Sends an event with a callback.
   */
  void handleWithCallback(Event poolEvent, EventCallback callback);
}

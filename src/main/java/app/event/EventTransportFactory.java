package app.event;

/**
 * Creates an {@link EventHandler} for the given name, event class, encoder and transformer.
 */
public interface EventTransportFactory {
  /**
   * poolEventClass is a raw Class, so any class is accepted without generic checks.
   */
  EventHandler newTransport(
      String name,
      Class poolEventClass,
      EventEncoder messageEncoder,
      EventTransformer messageTransformer);

}

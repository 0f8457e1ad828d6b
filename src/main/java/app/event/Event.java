/*
 * Abstract event with an optional code, a payload and a priority; both factories build an
 * ImmutableEvent with no code, product data or context, and differ only in priority.
 */
package app.event;

public abstract class Event {
  public static Event ofDefault(Object payload) {
    return new ImmutableEvent(null, payload, Priority.DEFAULT, null, null);
  }

  public static Event ofHighest(Object payload) {
    return new ImmutableEvent(null, payload, Priority.HIGHEST, null, null);
  }

  public abstract Integer getCode();

  public abstract Object getPayload();

  public abstract Priority getPriority();

  public abstract ProductData getProductData();

  public abstract EventContext getEventContext();
}

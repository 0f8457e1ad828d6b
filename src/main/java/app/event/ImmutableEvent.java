/*
 * Value implementation of Event that keeps code, payload and priority. The productData and
 * eventContext given to the constructor are not stored, and both getters return null. Equality,
 * hashing and toString work from the three stored fields, and code may be null.
 */
package app.event;

final class ImmutableEvent extends Event {
  private final Integer code;
  private final Object payload;
  private final Priority priority;

  ImmutableEvent(
      Integer code,
      Object payload,
      Priority priority,
      ProductData productData,
      EventContext eventContext) {
    this.code = code;
    // Payload and priority are required so that equals and hashCode can call methods on them
    // without null checks; a null code is allowed.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;

  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public ProductData getProductData() {

      return null;
    
  }

  @Override
  public Object getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public EventContext getEventContext() {
    
      return null;
    
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // Code is compared null-safely. Any Event with matching code, payload and priority counts as
      // equal, whatever its product data or context.
      if (((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
           && (this.payload.equals(that.getPayload()))
           && (this.priority.equals(that.getPriority()))) {
        that.getProductData();
        that.getEventContext();
        return true;
      }
      return false;
    }
    return false;

  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed into the running value, which is then multiplied by 1000003. The
    // last two terms are 0 here because both getters return null.
    int h1 = 1000003;
    h1 ^= (code == null) ? 0 : code.hashCode();
    h1 *= 1000003;
    h1 ^= payload.hashCode();
    h1 *= 1000003;
    h1 ^= priority.hashCode();
    h1 *= 1000003;
    h1 ^= (getEventContext() == null) ? 0 : getEventContext().hashCode();
    h1 *= 1000003;
    h1 ^= (getProductData() == null) ? 0 : getProductData().hashCode();
    return h1;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority + ", "
        + "productData=" + getProductData() + ", "
        + "eventContext=" + getEventContext()
        + "}";
  }


}

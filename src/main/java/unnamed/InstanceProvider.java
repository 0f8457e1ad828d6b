/*
 * Factory that returns the same stored object on every get. of rejects null, while EMPTY holds
 * null through the constructor.
 */
package unnamed;

public final class InstanceProvider implements Factory {
  public static final InstanceProvider EMPTY = new InstanceProvider(null);

  public final Object instance;

  public InstanceProvider(Object instance) {
    this.instance = instance;
  }

  public static Factory of(Object instance) {
    return new InstanceProvider(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public Object get() {
    return instance;
  }
}

/*
 * Style with an enabled toggle and a tint. Builder checks its name, then ignores it, the enabled
 * flag and the tint passed to create, returning itself and Tints.DEFAULT.
 */
package unnamed;

public abstract class Style {

  public abstract Style withEnabled(boolean enabled);
  public abstract Tint getTint();

  public static final class Builder extends Style {

    public Builder(String name) {
      Checks.checkParameter(name, "name");
    }

    public static Style.Builder create(String string, Tint tint) {
      return new Style.Builder(string);
    }

    @Override
    public Style withEnabled(boolean enabled) {
      return this;
    }

    @Override
    public Tint getTint() {
      return Tints.DEFAULT;
    }
  }
}

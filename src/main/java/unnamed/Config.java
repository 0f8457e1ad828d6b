/*
 * Configuration holding an enabled flag and a maximum size, built through a builder that presets
 * defaults.
 */
package unnamed;

public abstract class Config {
  public abstract boolean isEnabled();

  public abstract int getMaxSize();

  public abstract static class ConfigBuilder {
    public abstract Config build();

    public abstract ConfigBuilder setEnabled(boolean enabled);
  }

  /**
   * Presets maxSize to size and enabled to false; a caller may change enabled before calling
   * build().
   */
  public static ConfigBuilder builder(int size) {
    ConfigBuilderImpl configBuilder = new ConfigBuilderImpl();
    configBuilder.setMaxSize(size);
    configBuilder.setEnabled(false);
    return configBuilder;
  }

  public static Config create(int size) {
    return builder(size).build();
  }
}

/*
 * TypeProvider that also exposes a Class through getType.
 */
package unnamed;

public interface ClassProvider extends TypeProvider {
  Class getType();
}

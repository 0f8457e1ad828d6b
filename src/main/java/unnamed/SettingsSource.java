/*
 * Marker interface with no members of its own, extending MarkerBase.
 */
package unnamed;

public interface SettingsSource extends MarkerBase {
}

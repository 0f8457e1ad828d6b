/*
 * Marker interface adding nothing to MarkerBase.
 */
package unnamed;

public interface IndicatorCallback extends MarkerBase {
}

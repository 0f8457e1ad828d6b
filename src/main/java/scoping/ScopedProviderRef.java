/*
 * Marker type extending Provider that declares no members of its own.
 */
package scoping;

import inject.Provider;

public interface ScopedProviderRef<T> extends Provider<T> {
}

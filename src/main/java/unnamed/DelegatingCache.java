/*
 * Wraps another Cache and passes contains, getEntry, asMap and get straight to it. The stored
 * callback runs only when notifyCallback is called, never as a side effect of a cache access.
 */
package unnamed;

import java.util.Map;

public final class DelegatingCache implements Cache {

  public final Cache delegate;
  public final Callback callback;

  public DelegatingCache(Cache delegate, Callback callback) {
    this.delegate = delegate;
    this.callback = callback;
  }

  @Override
  public boolean contains(Object obj) {
    return delegate.contains(obj);
  }

  @Override
  public Cache.Result getEntry(String obj, Callback provider) {
    return delegate.getEntry(obj, provider);
  }

  public final void notifyCallback() {
    callback.invoke();
  }

  @Override
  public Map asMap() {
    return delegate.asMap();
  }

  @Override
  public Object get(String obj) {
    return delegate.get(obj);
  }
}

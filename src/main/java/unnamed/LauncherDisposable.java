/*
 * Disposal handle returned by registerLauncher; a() calls c() on the holder it was built with.
 */
package unnamed;

public final class LauncherDisposable implements ji2 {
    public final fh holder;

    public LauncherDisposable(fh holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
        this.holder.c();
    }
}

/*
 * Declares one versioned migration step: a subclass implements migrate to take db from
 * startVersion to endVersion.
 */
package app.migration;

import v5.g_2;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(g_2 db);
}

/*
 * Builds the absolute path of the app's 7Habits.db database file from a package name, and wraps
 * any path string in a File.
 */
package app.drivesync;

import java.io.File;

import xd.t_2;

public abstract class DatabasePathsKt {

    public static final String databasePath(String packageName) {

        String sep = File.separator;

        // Example: with '/' as the separator and "com.example", the result is
        // "/data/data/com.example/databases/7Habits.db". A null name yields a literal "null"
        // segment.
        return sep + "data" + sep + "data" + sep
                + packageName + sep + "databases" + sep
                + "7Habits.db";
    }

    public static final File toFile(String path) {
        t_2.g(path, "path");

        return new File(path);
    }
}

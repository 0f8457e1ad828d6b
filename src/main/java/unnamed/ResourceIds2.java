/*
 * Holds a single mutable static int holding a theme resource id.
 */
package unnamed;

public abstract class ResourceIds2 {
    public static int themeResId = 2132017461;
}

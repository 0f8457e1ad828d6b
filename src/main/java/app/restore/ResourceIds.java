/*
 * Holds the view tag key under which a SavedStateOwner is stored.
 */
package app.restore;

public abstract class ResourceIds {
    public static final int viewTreeOwnerTagId = 2131297403;
}

/*
 * Read-only media entry: title, artist, playability flag and duration.
 */
package unnamed;

public interface MediaItem {
    String getTitle();

    String getArtist();

    boolean isPlayable();

    Duration getDuration();
}

package unnamed

/** The v2 screen that V2MainActivity shows; SettingsStore keeps the current one. */
enum class Destination {
    MORE
}

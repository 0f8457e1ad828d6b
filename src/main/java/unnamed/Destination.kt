package unnamed

/** The v2 screen that V2MainActivity shows; SettingsStore keeps the current one. The first is the default. */
enum class Destination(val label: String) {
    TODAY("Today"), WEEK("Week"), GOALS("Goals"), MISSION("Mission"), MORE("More")
}

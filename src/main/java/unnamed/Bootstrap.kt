package unnamed

/** Prepares the database for the v2 screens: the settings table that SettingsStore and Language read. */
object Bootstrap {
    fun bootstrap(db: DbAdapter) {
        SettingsStore(db)
    }
}

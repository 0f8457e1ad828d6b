package unnamed

/** The v2 appearance choice: follow the system, or always light or dark. Kept in the settings table. */
enum class Language {
    SYSTEM, LIGHT, DARK;

    /** Whether the dark theme is used, given the system's own setting. */
    fun resolve(systemDark: Boolean): Boolean = when (this) {
        SYSTEM -> systemDark
        LIGHT -> false
        DARK -> true
    }

    companion object {
        const val KEY = "language"

        fun load(db: DbAdapter): Language =
            SettingsStore.getSetting(db.database, KEY).orNull()?.let { saved -> entries.firstOrNull { it.name == saved } } ?: SYSTEM

        fun save(db: DbAdapter, language: Language) = SettingsStore.putSetting(db.database, KEY, language.name)
    }
}

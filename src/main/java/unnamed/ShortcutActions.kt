package unnamed

/** The intent action that launcher shortcuts send to open a screen. */
class ShortcutActions {
    companion object {
        val openAction: String = "com.dravinix.sevenhabits.action.OPEN_SHORTCUT"
    }
}

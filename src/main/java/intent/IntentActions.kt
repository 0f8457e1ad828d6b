package intent

/** Patterns shared by the screens that turn text into actions. */
object IntentActions {
    /** One action a line: goal details become actions line by line. */
    @JvmStatic
    fun actionSplitPattern(): String = "\\r?\\n"

    /** The intent action of the requests that open the editor on a new action. */
    @JvmStatic
    fun actionNew(): String = "com.dravinix.sevenhabits.action.NEW"
}

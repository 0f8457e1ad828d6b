package intent

import com.dravinix.sevenhabits.activity.action.FtfColorSchemes

/** Patterns shared by the screens that turn text into actions. */
object IntentActions {
    /** One action a line: goal details become actions line by line. */
    @JvmStatic
    fun actionSplitPattern(): String = "\\r?\\n"

    /** The intent action of the requests that open the editor on a new action. */
    @JvmStatic
    fun actionNew(): String = "com.dravinix.sevenhabits.action.NEW"

    /** The First Things colour scheme chosen in Settings, General; MyApplication sets it as it loads or changes it. */
    var ftfScheme: FtfColorSchemes.ColorScheme = FtfColorSchemes.ColorScheme.SCHEME_ONE

    /** Square number (1 to 4) to the colour resource of the chosen scheme. */
    fun getSquareColors(): Map<Int, Int> = (1..4).associateWith { ftfScheme.colorForSlot(it) }
}

package unnamed;

/** Separators (regular expressions) that split an action's details into lines or items. */
public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();

    public String getLineSeparator() {
        return "\\r?\\n";
    }

    public String getItemSeparator() {
        return "[,;]";
    }
}

/*
 * Hands out the home-screen widgets' intent action strings through one shared instance.
 */
package unnamed;

/** Intent actions of the home-screen widgets. */
public final class WidgetActions {
    public static final WidgetActions INSTANCE = new WidgetActions();

    public String getWidgetAction() {
        return "com.dravinix.sevenhabits.WIDGET";
    }

    public String getSquareAction() {
        return "com.dravinix.sevenhabits.WIDGET_SQUARE";
    }
}

package unnamed;

import com.dravinix.sevenhabits.R;

import java.util.HashMap;
import java.util.Map;

/** Priority letters: the colour of the first three, and the priority that the "today" button sets. */
public final class Priorities {
    public static final Priorities INSTANCE = new Priorities();

    private final Map<String, Integer> colors = new HashMap<>();
    private final Map<Integer, String> buttonPriorities = new HashMap<>();

    private Priorities() {
        colors.put("A", R.color.redPrimary);
        colors.put("B", R.color.orangePrimary);
        colors.put("C", R.color.yellowPrimaryDark);
        buttonPriorities.put(R.id.todayPriority, "A");
    }

    /** The colour resource of a priority, or null when it has none. */
    public Integer getColor(String priority) {
        return colors.get(priority);
    }

    public Map<Integer, String> getButtonPriorities() {
        return buttonPriorities;
    }
}

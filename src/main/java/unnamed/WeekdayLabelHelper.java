/*
 * Loads localized names for a no-day entry, Monday to Sunday, today and tomorrow into fullNames,
 * then derives shortNames from them. It uses both arrays to show a day label and to parse label
 * text back into a day index. Indices 1 to 7 follow Joda's day-of-week numbering, 0 means no day,
 * and 8 and 9 are today and tomorrow. It also formats LocalDate values as day and month text,
 * adding the year only for dates outside the current year.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.dravinix.sevenhabits.MainWorkActivity;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;
import org.joda.time.MutableDateTime;

public class WeekdayLabelHelper {
    public final Activity activity;
    /**
     * Ten slots: 0 for no day, 1 to 7 for Monday to Sunday, 8 for today and 9 for tomorrow.
     * shortNames uses the same layout.
     */
    public final String[] fullNames = new String[10];
    public final String[] shortNames = new String[10];
    public final Context context;
    public int viewId;
    public TextView textView;
    public int textSize = 12;
    /**
     * SparseIntArray returns 0 for a missing key, so an unmapped day reads back as the no-day
     * index.
     */
    public static final SparseIntArray dayOfWeekToIndex = new SparseIntArray();
    /**
     * Slots 8 and 9 keep their default 0, and mapIndex with an index of 10 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] dayIndices = new int[10];

    // Joda day-of-week values map directly onto label indices
    static {
        dayOfWeekToIndex.put(0, 0);
        dayOfWeekToIndex.put(1, 1);
        dayOfWeekToIndex.put(2, 2);
        dayOfWeekToIndex.put(3, 3);
        dayOfWeekToIndex.put(4, 4);
        dayOfWeekToIndex.put(5, 5);
        dayOfWeekToIndex.put(6, 6);
        dayOfWeekToIndex.put(7, 7);

        dayIndices[0] = 0;
        dayIndices[1] = 1;
        dayIndices[2] = 2;
        dayIndices[3] = 3;
        dayIndices[4] = 4;
        dayIndices[5] = 5;
        dayIndices[6] = 6;
        dayIndices[7] = 7;
    }

    /**
     * Uses the application context for strings and looks up the TextView once here. loadNames runs
     * last because it needs context.
     */
    public WeekdayLabelHelper(Activity activity, int viewId, int textSize) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.viewId = viewId;
        textView = activity.findViewById(viewId);
        this.textSize = textSize;
        loadNames();
    }

    /**
     * viewId stays 0 and textView stays null, so setVisibility does nothing and setDate needs a
     * bound view.
     */
    public WeekdayLabelHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
        loadNames();
    }

    /**
     * activity is null here, so the view lookups in findDayIndexFromView, and in showLabel when
     * textView is unset, need one of the activity constructors instead.
     */
    public WeekdayLabelHelper(Context context) {
        this.context = context;
        activity = null;
        loadNames();
    }

    public static int mapIndex(int index) {
        return dayIndices[index];
    }

    public static int getTodayIndex() {
        DateTime today = DateTime.now();
        return getDayOfWeekIndex(today);
    }

    public static int getDayOfWeekIndex(DateTime dateTime) {
        int dayOfWeek = dateTime.getDayOfWeek();
        // Joda returns 1 for Monday through 7 for Sunday, which lands on the matching fullNames
        // slot.
        return dayOfWeekToIndex.get(dayOfWeek);
    }

    public void setVisibility(int visibility) {
        if (textView != null)
            textView.setVisibility(visibility);
    }

    /**
     * Matching ignores case and checks short, then full names for indices 0 to 7 first. The today
     * and tomorrow labels resolve to a real weekday index, and unmatched text gives 0; e.g. the
     * tomorrow label read on a Friday returns 6.
     */
    public int findDayIndex(String text) {
        for (int i = 0; i < 8; i++) {
            if (shortNames[i].equalsIgnoreCase(text) || fullNames[i].equalsIgnoreCase(text)) {
                return i;
            }
        }
        if (shortNames[8].equalsIgnoreCase(text) || fullNames[8].equalsIgnoreCase(text)) {
            return getTodayIndex();
        } else if (shortNames[9].equalsIgnoreCase(text) || fullNames[9].equalsIgnoreCase(text)) {
            MutableDateTime today = MutableDateTime.now();
            // Adding one day in the current zone wraps Sunday (7) to Monday (1).
            today.add(DurationFieldType.days(), 1);
            return getDayOfWeekIndex(today.toDateTime());
        } else {
            return 0;
        }
    }

    public String getFullName(int actionDay) {
        return fullNames[actionDay];
    }

    /**
     * Looks the view up again by viewId each call instead of using textView, so a non-null
     * activity is required.
     */
    public int findDayIndexFromView() {
        TextView label;
        label = activity.findViewById(viewId);
        return findDayIndex(label.getText().toString());
    }

    public String[] getFullNames() {
        return fullNames;
    }

    public String getSixthName() {
        return fullNames[5];
    }

    public String getSecondName() {
        return fullNames[1];
    }

    public String getSeventhName() {
        return fullNames[6];
    }

    public String getEighthName() {
        return fullNames[7];
    }

    public String getFifthName() {
        return fullNames[4];
    }

    public String getTodayName() {
        return fullNames[8];
    }

    public String getTomorrowName() {
        return fullNames[9];
    }

    public String getThirdName() {
        return fullNames[2];
    }

    public String getFirstName() {
        return fullNames[0];
    }

    public String getFourthName() {
        return fullNames[3];
    }

    /**
     * Fills every full name before deriving short names. zh and ko locales keep full names as
     * short ones, and other languages take the first three characters.
     */
    public final void loadNames() {
        fullNames[0] = context.getString(StringRes.noDay);
        fullNames[1] = context.getString(StringRes.monday);
        fullNames[2] = context.getString(StringRes.tuesday);
        fullNames[3] = context.getString(StringRes.wednesday);
        fullNames[4] = context.getString(StringRes.thursday);
        fullNames[5] = context.getString(StringRes.friday);
        fullNames[6] = context.getString(StringRes.saturday);
        fullNames[7] = context.getString(StringRes.sunday);
        fullNames[8] = context.getString(StringRes.today);
        fullNames[9] = context.getString(StringRes.tomorrow);

        Locale locale = FilterUtils.getLocale(this.context);
        // Abbreviating fails when a name is shorter than three characters
        try {
            if ("zh".equalsIgnoreCase(locale.getLanguage()) || "ko".equalsIgnoreCase(locale.getLanguage())) {
                useFullNamesAsShort();
            } else {
                abbreviateNames();
            }
        } catch (StringIndexOutOfBoundsException ex) {
            String actual = locale.getLanguage();
            Log.e(MainWorkActivity.COMPANION.getTag(), "Error initting weekday constants, actual language is: " + actual, ex);
            useFullNamesAsShort();
        }
    }

    public final void useFullNamesAsShort() {
        shortNames[0] = fullNames[0];
        shortNames[1] = fullNames[1];
        shortNames[2] = fullNames[2];
        shortNames[3] = fullNames[3];
        shortNames[4] = fullNames[4];
        shortNames[5] = fullNames[5];
        shortNames[6] = fullNames[6];
        shortNames[7] = fullNames[7];
        shortNames[8] = fullNames[8];
        shortNames[9] = fullNames[9];
    }

    public final void abbreviateNames() {
        shortNames[0] = fullNames[0];
        // Index 0 is copied whole, so only indices 1 to 9 must have at least three characters;
        // "Monday" becomes "Mon".
        shortNames[1] = fullNames[1].substring(0, 3);
        shortNames[2] = fullNames[2].substring(0, 3);
        shortNames[3] = fullNames[3].substring(0, 3);
        shortNames[4] = fullNames[4].substring(0, 3);
        shortNames[5] = fullNames[5].substring(0, 3);
        shortNames[6] = fullNames[6].substring(0, 3);
        shortNames[7] = fullNames[7].substring(0, 3);
        shortNames[8] = fullNames[8].substring(0, 3);
        shortNames[9] = fullNames[9].substring(0, 3);
    }

    public void setDateFromString(String value) {
        LocalDate date = DateFormats.parseLocalDate(value);
        // Writes into the bound textView, which must be non-null.
        formatDateInto(date, textView);
    }

    public void setDateFromStringInto(String value, TextView targetView) {
        LocalDate date = DateFormats.parseLocalDate(value);
        formatDateInto(date, targetView);
    }

    public void setDate(LocalDate date) {
        formatDateInto(date, textView);
    }

    public void formatDateInto(LocalDate date, TextView targetView) {
        LocalDate now = new LocalDate();
        // Month abbreviations come from the app locale. The year is appended only when the date's
        // year differs from today's.
        String format = (date.getYear() == now.getYear()) ? "dd MMM" : "dd MMM, yyyy";
        String formatted = date.toString(format, FilterUtils.getLocale(context));
        targetView.setText(formatted);
    }

    /**
     * A negative viewId turns the label off. Otherwise the TextView is looked up once, cached in
     * textView and reused afterwards.
     */
    public void showLabel(int actionDay, int visibility) {
        if (viewId < 0)
            return;
        if (textView == null) {
            textView = activity.findViewById(viewId);
        }
        textView.setVisibility(visibility);
        setLabelText(actionDay, textView);
    }

    public void setLabelText(int actionDay, TextView targetView) {
        // actionDay 0 or below shows empty text and 1 to 9 show the short name. A value of 10 or
        // more is outside shortNames. The size is applied as scaled pixels through
        // setTextSize(float).
        targetView.setText(actionDay <= 0 ? "" : shortNames[actionDay]);
        targetView.setTextSize(textSize);
    }

}

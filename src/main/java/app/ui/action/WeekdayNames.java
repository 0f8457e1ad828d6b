/*
 * Maps weekdays to index numbers and to localized names, and writes day or date text into
 * TextViews. Indices run 0 for unset, 1 Monday to 7 Sunday, 8 today and 9 tomorrow. dayNames holds
 * the full resource strings; shortDayNames holds the form shown by setWeekdayText, cut to three
 * characters except in Chinese and Korean. indexOfName turns text back into an index, and
 * formatDateOn shows a date as day and month. The target view comes from the three-argument
 * constructor or is passed on each call.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.TextView;

import app.core.AppUtils;
import app.core.DateUtils;

import com.dravinix.sevenhabits.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;
import org.joda.time.MutableDateTime;

public class WeekdayNames {

    /**
     * Maps Joda's day-of-week numbers, 1 for Monday to 7 for Sunday, onto the same numbers, plus 0
     * for unset.
     */
    private final static SparseIntArray dayOfWeekIndex = new SparseIntArray();
    private final static int[] dayIndexArray = new int[10];

    static {
        dayOfWeekIndex.put(0, 0);
        dayOfWeekIndex.put(DateTimeConstants.MONDAY, 1);
        dayOfWeekIndex.put(DateTimeConstants.TUESDAY, 2);
        dayOfWeekIndex.put(DateTimeConstants.WEDNESDAY, 3);
        dayOfWeekIndex.put(DateTimeConstants.THURSDAY, 4);
        dayOfWeekIndex.put(DateTimeConstants.FRIDAY, 5);
        dayOfWeekIndex.put(DateTimeConstants.SATURDAY, 6);
        dayOfWeekIndex.put(DateTimeConstants.SUNDAY, 7);

        dayIndexArray[0]= 0;
        dayIndexArray[1]= 1;
        dayIndexArray[2]= 2;
        dayIndexArray[3]= 3;
        dayIndexArray[4]= 4;
        dayIndexArray[5]= 5;
        dayIndexArray[6]= 6;
        dayIndexArray[7]= 7;
    }

    public static int getTodayIndex() {
        return getIndexOf(DateTime.now());
    }

    /**
     * @param dateTime to be checked
     * @return datetime day of week index, 1 for monday up to 7 for sunday
     */
    public static int getIndexOf(DateTime dateTime) {
        // SparseIntArray.get returns 0 for a key it doesn't hold, so an unmapped value would read
        // as unset; a Wednesday gives 3.
        int day = dateTime.getDayOfWeek();

        // 0 - unset, 1 - monday, 2 - tuesday, 3 - wednesday, 4 - thursday, 5 - friday, 6 - saturday, 7 - sunday 8 - today, 9 - tomorrow
        return dayOfWeekIndex.get(day);
    }

    private final String[] dayNames = new String[10];

    private final String[] shortDayNames = new String[10];

    /**
     * Text size used by setWeekdayText, in scaled pixels; it stays 12 unless the three-argument
     * constructor sets it.
     */
    private int textSize = 12;

    /**
     * Stays 0 unless the three-argument constructor sets it; getIndexFromView and showText look
     * the view up in activity by this id.
     */
    private int viewId;

    private final Activity activity;

    private final Context context;

    private TextView textView;

    public WeekdayNames(Activity activity) {
        this.activity = activity;
        this.context = activity;

        loadDayNames();
    }

    public WeekdayNames(Activity activity, int viewId, int textSize) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.viewId = viewId;
        this.textView = activity.findViewById(viewId);
        this.textSize = textSize;

        loadDayNames();
    }

    /**
     * @param context to be used for accessing resources
     */
    public WeekdayNames(Context context) {
        this.context = context;
        this.activity = null;

        loadDayNames();
    }

    /**
     * Fills both name arrays; every constructor runs it before any lookup, since all the other
     * methods read these arrays.
     */
    private void loadDayNames() {
        dayNames[0] = context.getString(R.string.week_day_action__unset);
        dayNames[1] = context.getString(R.string.week_day_action__monday);
        dayNames[2] = context.getString(R.string.week_day_action__tuesday);
        dayNames[3] = context.getString(R.string.week_day_action__wednesday);
        dayNames[4] = context.getString(R.string.week_day_action__thursday);
        dayNames[5] = context.getString(R.string.week_day_action__friday);
        dayNames[6] = context.getString(R.string.week_day_action__saturday);
        dayNames[7] = context.getString(R.string.week_day_action__sunday);
        dayNames[8] = context.getString(R.string.week_day_action__today);
        dayNames[9] = context.getString(R.string.week_day_action__tomorrow);

        Locale locale = AppUtils.getAppLocale(context);

        // Chinese and Korean names are kept whole, others are cut to three chars
        try {
            // substring(0, 3) throws when a name has fewer than three characters, and the catch
            // then falls back to full names. useShortNames may already have written some entries
            // before failing, but useFullNames overwrites all ten.
            if ("zh".equalsIgnoreCase(locale.getLanguage()) || "ko".equalsIgnoreCase(locale.getLanguage())) {
                useFullNames();
            } else {
                useShortNames();
            }
        } catch (StringIndexOutOfBoundsException e) {
            String tag = "MainWorkActivity";
            Log.e(tag, "Error initting weekday constants, actual language is: " + locale.getLanguage(), e);

            // Assume short names cause error
            useFullNames();
        }
    }

    private void useFullNames() {
        shortDayNames[0] = dayNames[0];
        shortDayNames[1] = dayNames[1];
        shortDayNames[2] = dayNames[2];
        shortDayNames[3] = dayNames[3];
        shortDayNames[4] = dayNames[4];
        shortDayNames[5] = dayNames[5];
        shortDayNames[6] = dayNames[6];
        shortDayNames[7] = dayNames[7];
        shortDayNames[8] = dayNames[8];
        shortDayNames[9] = dayNames[9];
    }

    private void useShortNames() {
        // Only index 0 stays whole here, so the unset text is never cut.
        shortDayNames[0] = dayNames[0];
        shortDayNames[1] = dayNames[1].substring(0, 3);
        shortDayNames[2] = dayNames[2].substring(0, 3);
        shortDayNames[3] = dayNames[3].substring(0, 3);
        shortDayNames[4] = dayNames[4].substring(0, 3);
        shortDayNames[5] = dayNames[5].substring(0, 3);
        shortDayNames[6] = dayNames[6].substring(0, 3);
        shortDayNames[7] = dayNames[7].substring(0, 3);
        shortDayNames[8] = dayNames[8].substring(0, 3);
        shortDayNames[9] = dayNames[9].substring(0, 3);
    }

    public int indexOfName(String name) {
        // Indices 0 to 7 are matched case-insensitively against both forms, so either the short or
        // the full Tuesday string gives 2.
        for (int i = 0; i < 8; i++) {
            if (shortDayNames[i].equalsIgnoreCase(name) || dayNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }

        // Today and tomorrow resolve to a real weekday index from 1 to 7, never 8 or 9. For
        // tomorrow on a Sunday, adding one day gives Monday, so the result is 1.
        if (shortDayNames[8].equalsIgnoreCase(name) ||
                dayNames[8].equalsIgnoreCase(name)) {
            // if its value is Today, set it to today's index (starting with 1)
            return getTodayIndex();
        }

        if (shortDayNames[9].equalsIgnoreCase(name) ||
                dayNames[9].equalsIgnoreCase(name)) {
            // if its value is Tomorrow, set it to tomorrow's index (starting with 1)
            MutableDateTime mutableDateTime = MutableDateTime.now();
            mutableDateTime.add(DurationFieldType.days(), 1);
            return getIndexOf(mutableDateTime.toDateTime());
        }

        // return unset
        return 0;
    }

    public String getDayName(int index) {
        return dayNames[index];
    }

    public int getIndexFromView() {
        // Needs an instance built with an activity and a view id; activity is null when the
        // Context constructor was used.
        TextView dayTextView = activity.findViewById(viewId);

        return indexOfName(dayTextView.getText().toString());
    }

    public String getFriday() {
        return dayNames[5];
    }

    public String getMonday() {
        return dayNames[1];
    }

    public String getSaturday() {
        return dayNames[6];
    }

    public String getSunday() {
        return dayNames[7];
    }

    public String getThursday() {
        return dayNames[4];
    }

    public String getToday() {
        return dayNames[8];
    }

    public String getTomorrow() {
        return dayNames[9];
    }

    public String getTuesday() {
        return dayNames[2];
    }

    public String getUnset() {
        return dayNames[0];
    }

    public String getWednesday() {
        return dayNames[3];
    }

    public String[] getDayNames() {
        // Returns the array itself, so any change the caller makes alters this instance's names.
        return dayNames;
    }

    public void setDateText(String dateText) {
        // DateUtils does the parsing; the result goes to textView, which only the three-argument
        // constructor sets.
        LocalDate date = DateUtils.parseDate(dateText);

        formatDateOn(date, textView);
    }

    public void setDateTextOn(String dateText, TextView view) {
        LocalDate date = DateUtils.parseDate(dateText);

        formatDateOn(date, view);
    }

    public void setDate(LocalDate date) {
        formatDateOn(date, textView);
    }

    public void formatDateOn(LocalDate date, TextView view) {
        StringBuilder builder = new StringBuilder();

        LocalDate today = new LocalDate();

        // Dates in the current year get day and abbreviated month only; any other year also gets
        // the four-digit year after a comma.
        if (date.getYear() != today.getYear()) {
            builder.append("dd MMM");

            builder.append(", yyyy");
        } else {
            builder.append("dd MMM");
        }

        Locale locale = AppUtils.getAppLocale(context);

        // Joda formats with the locale from AppUtils, so month abbreviations follow that locale.
        String localizedName = date.toString(builder.toString(), locale);

        view.setText(localizedName);
    }

    public void showText(int dayIndex, int visibility) {
        if (viewId < 0) return; // Don't crash on no view

        // The view is looked up on first use, so it doesn't have to exist when the object is
        // built.
        if (textView == null) {
            textView = activity.findViewById(viewId);
        }

        textView.setVisibility(visibility);

        setWeekdayText(dayIndex, textView);
    }

    public void setWeekdayText(int dayIndex, TextView view) {
        // Index 0 or below gives empty text, and 1 to 9 give the short name, so the index must not
        // exceed 9; setTextSize with a float uses scaled pixels.
        view.setText(dayIndex > 0 ? shortDayNames[dayIndex] : "");
        view.setTextSize(textSize);
    }

    public void setVisibility(int visibility) {
        if (textView == null) {
            // Don't crash
            return;
        }

        textView.setVisibility(visibility);
    }
}

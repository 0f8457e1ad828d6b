/*
 * Summarizes a day's list of TimeWindow work sessions. The constructor stores the list and
 * computes the formatted first and last time ranges once. The other methods work out count,
 * average, minimum/maximum and total minutes from that same list each time they are called. Every
 * element is cast to TimeWindow, so a list holding another type throws ClassCastException when it
 * is read.
 */
package app.pomodoro.ui;

import android.content.Context;

import app.core.AppUtils;
import app.model.TimeWindow;

import com.dravinix.sevenhabits.R;

import java.util.List;

import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class PomoDaySummary {

    private String startTime;
    private String endTime;

    /**
     * Kept as the caller's reference without a copy, so later changes to that list show up in the
     * computed figures but not in startTime and endTime, which are fixed at construction.
     */
    private final List sessions;

    public PomoDaySummary(List sessions) {
        this.sessions = sessions;
        computeTimeRange(sessions);
    }

    /**
     * startTime comes from the last element and endTime from element 0, so a list ordered newest
     * first yields the earliest and latest sessions; an empty list leaves both null.
     */
    private void computeTimeRange(List timeWindows) {

        if (timeWindows.isEmpty()) {
            return;
        }

        TimeWindow first = (TimeWindow)timeWindows.get(timeWindows.size()-1);
        startTime = formatRange(first);
        TimeWindow last = (TimeWindow)timeWindows.get(0);
        endTime = formatRange(last);
    }

    /**
     * The first four characters of each time are split into two pairs: "0930" and "1005" give
     * "09:30 - 10:05", and a blank end leaves the open range "09:30 - ".
     */
    private String formatRange(TimeWindow timeWindow) {
        String start = timeWindow.getStart();
        String end = timeWindow.getEnd();

        if (AppUtils.isNotBlank(end)) {
            return String.format("%s:%s - %s:%s",
                    start.substring(0, 2),
                    start.substring(2, 4),
                    end.substring(0, 2),
                    end.substring(2, 4));
        } else {
            return String.format("%s:%s - ",
                    start.substring(0, 2),
                    start.substring(2, 4));
        }
    }

    public int averageMinutes() {
        if (sessions == null || sessions.size() <=0 ) {
            return 0;
        }

        int sessionTotal = 0;
        for (int i=0;i< sessions.size();i++) {
            TimeWindow session = (TimeWindow)sessions.get(i);
            sessionTotal += session.getMinutes();
        }

        // Integer division truncates: sessions of 25 and 26 minutes total 51 and average 25.
        int avarage = sessionTotal / sessions.size();
        return avarage;
    }

    public String getStartTime() {

        return startTime;
    }

    public String getEndTime() {

        return endTime;
    }

    public String formatMinMax() {
        if (sessions.size() <= 0) {
            return "0 / 0";
        }
        TimeWindow minSession = (TimeWindow)sessions.get(0);
        TimeWindow maxSession = minSession;

        // Element 0 seeds both extremes and strict comparisons keep the earlier session on ties;
        // 25, 20, 30 gives "20 / 30".
        for (int i=1;i<sessions.size();i++) {
            TimeWindow session = (TimeWindow)sessions.get(i);
            if (session.getMinutes() > maxSession.getMinutes()) {
                maxSession = session;
            }
            if (session.getMinutes() < minSession.getMinutes()) {
                minSession = session;
            }
        }

        return minSession.getMinutes()+" / "+ maxSession.getMinutes();
    }

    public int getSessionCount() {
        if (sessions == null) {
            return 0;
        }
        return sessions.size();
    }

    public int totalMinutes() {
        if (sessions.size() <= 0) {
            return 0;
        }
        int total = 0;
        for ( TimeWindow session: (List<TimeWindow>)sessions) {
            total += session.getMinutes();
        }
        return total;
    }

    public String formatTotalTime(Context context) {
        // normalizedStandard splits the minutes into hours and minutes, so 135 prints as 2 hours
        // and 15 minutes with the plural suffixes joined by ", ", and a value of 1 takes the
        // singular string.
        Period period = new Period(Minutes.minutes(totalMinutes()));

        PeriodFormatter minutesAndSeconds = new PeriodFormatterBuilder()
                .appendHours()
                .appendSuffix(" "+context.getString(R.string.common_hour), " "+context.getString(R.string.common_hours))
                .appendSeparator(", ")
                .appendMinutes()
                .appendSuffix(" "+context.getString(R.string.common_minute), " "+context.getString(R.string.common_minutes))
                .toFormatter();

        String elapsedMinutes = minutesAndSeconds.print(period.normalizedStandard());

        return elapsedMinutes;
    }

}

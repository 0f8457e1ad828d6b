package com.dravinix.sevenhabits.activity.filter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

import unnamed.AnimRes;
import unnamed.ColorRes;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.ResourceIds;
import unnamed.StringRes;
import app.ui.action.WeekdayNames;

/**
 * Lets the user pick a day filter and returns it through setResult with "FTF_FILTER_TYPE" =
 * "FILTER_BY_DAYS" and a "day" long. A concrete date is sent as epoch millis. Other choices are
 * negative codes: -1 any/cancel, -2 today, -3 tomorrow, -4 the dayHelper entry, -5 "Recurring", -8
 * this week.
 */
public class DayChooseActivity extends AppCompatActivity {

    public WeekdayNames dayHelper;

    /**
     * Static so that view holders, which hold only an activity reference, can end the activity
     * with a chosen day.
     */
    public static void finishWithDay(DayChooseActivity activity, long day, int result) {
        activity.setFilterResult(day, result);
    }

    /**
     * Sends -1 like the "any day" button, but with RESULT_CANCELED, so callers must check the
     * result code to tell the two apart.
     */
    private void cancel() {
        setFilterResult(-1, RESULT_CANCELED);
    }

    private void onAnyDaySelected(View v) {
        setFilterResult(-1, RESULT_OK);
    }

    private void onCancelClicked(View v) {
        cancel();
    }

    /**
     * Always finishes the activity, so each button or row can pick at most once.
     */
    private void setFilterResult(long day, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("FTF_FILTER_TYPE", "FILTER_BY_DAYS");
        bundle.putLong("day", day);
        Intent extraResultData = new Intent();
        extraResultData.putExtras(bundle);
        setResult(result, extraResultData);
        finish();
    }

    private void bindButtons() {
        ((Button) findViewById(ResourceIds.btn_any_day)).setOnClickListener(v -> {
            onAnyDaySelected(v);
        });

        ((Button) findViewById(ResourceIds.btn_cancel)).setOnClickListener(v -> {
            onCancelClicked(v);
        });
    }

    private void refreshAppState() {
        ((MyApplication)getApplication()).refreshState();
    }

    /**
     * Rebuilds every row and a new adapter on each call. Called from onResume, so the date labels
     * follow the current day after the screen comes back.
     */
    public final void populateDayList() {

        List<DayItem> dayItems = new ArrayList<>();

        LocalDate today = new LocalDate();

        Locale locale = FilterUtils.getLocale(this);


        // i runs 1..3, giving the three days after today. If today is Monday, these are Tuesday,
        // Wednesday and Thursday. Tomorrow is added here as millis, separate from the -3 entry
        // below.
        for (int i = 1; i < 4; i++) {
            LocalDate d = today.plusDays(i);
            // toDateTimeAtCurrentTime keeps the current time of day, so millis is not midnight.
            // The pattern gives two lines: the weekday name, then "(MMM dd)" in the app locale.
            dayItems.add(new DayItem(d.toDateTimeAtCurrentTime().getMillis(), d.toString("EEEE\n(MMM dd) ", locale)));
        }

        // dayHelper is only set in onCreate, so this must not run before onCreate.
        dayItems.add(new DayItem(-4L, dayHelper.getUnset()));

        dayItems.add(new DayItem(-5L, "Recurring"));


        // Yesterday is sent as concrete millis, unlike today and tomorrow, which use negative
        // codes.
        LocalDate yesterday = today.plusDays(-1);

        String optYesterday = getString(StringRes.yesterday);

        // Only the heading word, range 0..optYesterday.length(), is bold. The date lines after the
        // "\n" stay plain.
        Spannable yesterdaySpannable = new SpannableStringBuilder(optYesterday + "\n" + yesterday.toString("EEEE\n(MMM dd) ", locale));
        yesterdaySpannable.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                optYesterday.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        dayItems.add(new DayItem(yesterday.toDateTimeAtCurrentTime().getMillis(), yesterdaySpannable));

        String optToday = getString(StringRes.today);

        Spannable todaySpannable = new SpannableStringBuilder(optToday + "\n" + today.toString("EEEE\n(MMM dd) ", locale));
        todaySpannable.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                optToday.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        // Today and tomorrow headings are also accent-coloured. Yesterday is only bold.
        todaySpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.colorAccent)), // Span to add
                0, // Start of the span (inclusive)
                optToday.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        // Today is sent as -2 rather than a timestamp.
        dayItems.add(new DayItem(-2L, todaySpannable));

        String optTomorrow = getString(StringRes.tomorrow);

        Spannable tomorrowSpannable = new SpannableStringBuilder(optTomorrow + "\n" + today.plusDays(1).toString("EEEE\n(MMM dd) ", locale));
        tomorrowSpannable.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                optTomorrow.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        tomorrowSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.colorAccent)), // Span to add
                0, // Start of the span (inclusive)
                optTomorrow.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        dayItems.add(new DayItem(-3L, tomorrowSpannable));

        String optThisWeek = getString(StringRes.this_week);

        // Joda ISO weeks run Monday=1 to Sunday=7, so this is Monday to Sunday of the current week
        // whatever the locale. For Wednesday the 10th, that is the 8th to the 14th.
        LocalDate startDate = today.withDayOfWeek(1);
        LocalDate endDate = today.withDayOfWeek(7);

        SpannableStringBuilder thisWeek = new SpannableStringBuilder(optThisWeek);
        // No locale is passed here, unlike the day labels, so month names use the JVM default
        // locale.
        thisWeek.append("\n").append(startDate.toString("MMM, dd")).append("\n").append(endDate.toString("MMM, dd"));

        thisWeek.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                optThisWeek.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        thisWeek.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.md_grey_600)), // Span to add
                0, // Start of the span (inclusive)
                optThisWeek.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        dayItems.add(new DayItem(-8L, thisWeek));

        String optThisMonth = getString(StringRes.this_month);

        startDate = today.dayOfMonth().withMinimumValue();
        endDate = today.dayOfMonth().withMaximumValue();
        SpannableStringBuilder thisMonth = new SpannableStringBuilder(optThisMonth);
        thisMonth.append("\n").append(startDate.toString("MMM, dd")).append("\n").append(endDate.toString("MMM, dd"));

        thisMonth.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                optThisMonth.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        thisMonth.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.md_grey_600)), // Span to add
                0, // Start of the span (inclusive)
                optThisMonth.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        // Nine rows in two columns: three future days, -4, -5, yesterday, today, tomorrow, this
        // week.
        int numColumns = 2;

        RecyclerView dayView = findViewById(ResourceIds.list_day);
        dayView.setLayoutManager(new GridLayoutManager(this, numColumns));
        dayView.setAdapter(new DayAdapter(dayItems, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView so inflated text uses it.
        LocaleHelper.applyLocale(this);
        overridePendingTransition(AnimRes.animate_slide_in_left, AnimRes.animate_slide_out_left);

        setContentView(LayoutRes.activity_choose_day);

        // Must be set before onResume calls populateDayList.
        dayHelper = new WeekdayNames(this);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);

        bindButtons();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for every menu item, before the home check.
        refreshAppState();
        if (item.getItemId() == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Slides out the opposite way from the entry animation set in onCreate.
        overridePendingTransition(AnimRes.animate_slide_in_right, AnimRes.animate_slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        populateDayList();
    }

    /**
     * Click target for one row. millis and activity are null/zero until bound.
     */
    public static class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView label;

        public long millis;

        public DayChooseActivity activity;

        public DayViewHolder(View v) {
            super(v);
            label = v.findViewById(ResourceIds.lbl_day);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            finishWithDay(activity, millis, RESULT_OK);
        }
    }

    public static class DayAdapter extends RecyclerView.Adapter {
        public final List items;

        public final DayChooseActivity activity;

        public DayAdapter(List items, DayChooseActivity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.row_day, parent, false);
            return new DayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DayViewHolder vh = (DayViewHolder)holder;
            bindDayItem(vh, position);
        }


        /**
         * Sets all three fields on every bind because holders are recycled between rows.
         */
        public void bindDayItem(DayViewHolder holder, int position) {
            ((DayViewHolder)holder).label.setText(((DayItem)items.get(position)).label);
            ((DayViewHolder)holder).millis = ((DayItem)items.get(position)).millis;
            ((DayViewHolder)holder).activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class DayItem {

        public CharSequence label;

        public long millis;

        public DayItem(long millis, CharSequence label) {
            this.label = label;
            this.millis = millis;
        }
    }

}

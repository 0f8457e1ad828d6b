/*
 * Runs the week-plan screen: a calendar bounded to a three-month window, day headers for the whole
 * week and Monday to Sunday, and a spinner that switches among goals, actions and reminders
 * fragments kept under fixed tags. selectedDate, filter, shortView and viewMode are shared state.
 * Calendar picks, the Today button, the filter callback and toolbar items write them, and they are
 * then pushed into an existing fragment or packed into a new fragment's arguments. onCreate opens
 * the database and computes the window before onResume builds the calendar, restores the saved
 * view and relabels the headers.
 */
package com.dravinix.sevenhabits.activity.weekplan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.f;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.squareup.timessquare.CalendarPickerView;

import java.util.BitSet;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;

import unnamed.ActionQueries;
import unnamed.ActivityHost;
import unnamed.AdBannerHelper;
import unnamed.ArrayResources;
import unnamed.ContextDrawables;
import unnamed.DataChangeListener;
import unnamed.DbAdapter;
import unnamed.DrawableResources;
import unnamed.FilterDialogFragment;
import unnamed.FilterUtils;
import unnamed.IntentActions;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.MenuResources;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.RemindersFragment;
import unnamed.ResourceIds;
import unnamed.SortComparator;
import unnamed.TintUtils;
import unnamed.ViewTransforms;
import unnamed.WeekPlanBinding;
import unnamed.WeekPlanListener;

public final class WeekPlanActivity extends BaseDrawerActivity implements AdapterView.OnItemSelectedListener, ActivityHost, CalendarPickerView.j, FilterDialogFragment.Listener, WeekPlanListener {
	/**
	 * Runs closeDrawerPanel 20 ms after d0 and the header relabel 250 ms after scheduleRefresh;
	 * built with the no-argument constructor, it posts to the looper of the thread that constructs
	 * the activity.
	 */
	public final Handler handler = new Handler();

	public static final Companion companion = new Companion();

	static {
		// WEEK_VIEW_COUNT matches the eight entries of DAY_VIEW_IDS and DAY_INDEXES; the MENU_
		// values are plain item ids that onOptionsItemSelected checks alongside the resource ids.
		WEEK_VIEW_COUNT = 8;
		MENU_ADD_ACTION = 1;
		MENU_FILTER = 2;
		MENU_DRAWER = 3;
		MENU_TOGGLE_VIEW = 4;
	}

	public static final Comparator SORT_COMPARATOR = new SortComparator();

	/**
	 * Preference file and key holding the last spinner position, written by saveViewMode and read
	 * by restoreViewMode.
	 */
	public static final String PREFS_NAME = "LATEST_VIEW";
	public static final String PREFS_KEY_LATEST_VIEW = "latest_view";

	/**
	 * Entry i holds i, so for i from 1 to 7 it serves as the Joda day of week (1 Monday, 7 Sunday)
	 * in refreshWeekDays; entry 0 is not read here.
	 */
	public static final int[] DAY_INDEXES = {0, 1, 2, 3, 4, 5, 6, 7};

	public static final String ACTIONS_FRAGMENT_TAG = "actionsFragment";
	public static final String GOALS_FRAGMENT_TAG = "goalsFragment";
	public static final String REMINDERS_FRAGMENT_TAG = "remindersFragment";

	public static final int WEEK_VIEW_COUNT;

	public static final int MENU_ADD_ACTION;
	public static final int MENU_FILTER;
	public static final int MENU_DRAWER;
	public static final int MENU_TOGGLE_VIEW;

	// Index 0 is the whole week, indexes 1..7 are the days Monday..Sunday
	public static final int[] DAY_VIEW_IDS = {
			ResourceIds.WEEK_HEADER,
			ResourceIds.MONDAY_HEADER,
			ResourceIds.TUESDAY_HEADER,
			ResourceIds.WEDNESDAY_HEADER,
			ResourceIds.THURSDAY_HEADER,
			ResourceIds.FRIDAY_HEADER,
			ResourceIds.SATURDAY_HEADER,
			ResourceIds.SUNDAY_HEADER
	};

	/**
	 * initFlags sets bit 0 here and splits indexes 0 to 7 between colorFlagsA {0,3,5,6} and
	 * colorFlagsB {1,2,4,7}, so each index lands in exactly one of the two sets.
	 */
	public final BitSet defaultFlags = new BitSet(1);
	public final BitSet colorFlagsA = new BitSet(1 * WEEK_VIEW_COUNT);
	public final BitSet colorFlagsB = new BitSet(1 * WEEK_VIEW_COUNT);

	/**
	 * Captured once when the activity is constructed and never updated; the Today button, the
	 * month title and selectTodayIfVisible all compare against this value.
	 */
	public final LocalDate today = LocalDate.now();
	public CalendarPickerView calendarPicker;
	/**
	 * Both bounds are always day 1 of a month, with rangeEnd three months after rangeStart;
	 * computeRange is their only writer.
	 */
	public LocalDate rangeStart;
	public LocalDate rangeEnd;

	/**
	 * 0 means the whole week and 1 to 7 a day from Monday to Sunday, matching the positions in
	 * DAY_VIEW_IDS.
	 */
	public int selectedWeekDay;
	public boolean shortView;

	public Spinner viewSpinner;

	public WeekPlanFragment actionsFragment;
	public WeekPlanFragment2 goalsFragment;
	public RemindersFragment remindersFragment;
	/**
	 * Each show method sets this to the fragment it just showed; onDayHeaderClick dereferences it,
	 * so one of those methods must have run before a header is clicked.
	 */
	public DataChangeListener currentFragment;
	/**
	 * Spinner position: 0 goals, 1 actions, 2 reminders; it picks the branch in onFilterSelected,
	 * d0 and toggleShortView.
	 */
	public int viewMode;

	/**
	 * Starts at FilterValues' first value, 0; onFilterSelected overwrites it with whatever index
	 * it receives.
	 */
	public int filter = FilterValues.INSTANCE.getFirstValue();
	/**
	 * Not null after onCreate, because setSelectedDate substitutes today; the show methods,
	 * refreshWeekDays and startActionActivity dereference it.
	 */
	public LocalDate selectedDate;

	public Locale locale;
	public DbAdapter dbAdapter;
	public PurchaseDao checker;

	public WeekPlanBinding binding;

	private final void setupToolbar() {
		calendarPicker = (CalendarPickerView) findViewById(ResourceIds.CALENDAR_VIEW);
		binding.menuToolbar.U0(MenuResources.WEEK_PLAN);
		Menu menu = binding.menuToolbar.getMenu();
		// Tinted right after U0 and getMenu, so every item present in the menu at that moment gets
		// the icon color.
		updateMenuIcons(menu);
		// Toolbar clicks go through onToolbarItemSelected, which recognises only the resource ids
		// and not the numeric MENU_ constants.
		binding.menuToolbar.setOnMenuItemClickListener((item) -> onToolbarItemSelected(this, item));
	}

	private final void setupAdBanner() {
		// requireNonNull throws if the database is null, so dbAdapter must already be open;
		// onCreate calls open before reaching this point.
		checker = new PurchaseDaoImpl(Objects.requireNonNull(dbAdapter.getDatabase()));
		// A recorded purchase hides the ad container; otherwise the banner is shown in it.
		if (checker.isPurchased()) {
			FrameLayout frameLayout = binding.adBinding.adContainer;
			AdBannerHelper.hide(frameLayout);
			return;
		}

		FrameLayout frameLayout2 = binding.adBinding.adContainer;
		AdBannerHelper.show(this, frameLayout2);
	}

	@Override
	public void refresh() {
		// The cast requires the application object to be a MyApplication; refreshState runs at the
		// start of most user actions in this activity.
		Application application = getApplication();
		((MyApplication) application).refreshState();
	}

	public final void startActionActivity(int actionType) {
		refresh();

		// Extras: addNew true, squareId 2, actionDate in epoch milliseconds, fromWeekplan true and
		// actionType from the caller.
		Intent intent = new Intent(this, ActionActivity.class);
		intent.setAction(IntentActions.INSTANCE.getAddAction());
		intent.putExtra("addNew", true);
		intent.putExtra("squareId", 2);

		int weekDay = selectedWeekDay;
		LocalDate actionDate = selectedDate;

		LocalDate referenceDate = actionDate;

		LocalDate nextSelectedDate = referenceDate;

		// A week day above 0 means a single day is selected rather than the whole week
		if (weekDay > 0) {
			// withDayOfWeek stays in the Monday-based week of selectedDate: a Thursday with
			// selectedWeekDay 1 gives that week's Monday, and with 7 that week's Sunday.
			nextSelectedDate = nextSelectedDate.withDayOfWeek(selectedWeekDay);
		}

		// The date is paired with the current time of day, so the millisecond value differs
		// between calls even for the same date.
		intent.putExtra("actionDate", nextSelectedDate.toDateTimeAtCurrentTime().getMillis());
		intent.putExtra("fromWeekplan", true);
		intent.putExtra("actionType", actionType);

		startActivity(intent);
	}

	/**
	 * Bolds the header at position and sets every other header to normal (style 1 is
	 * Typeface.BOLD, 0 is NORMAL); a position outside 0 to 7 leaves all headers normal.
	 */
	@Override
	public void onWeekDaySelected(int position) {
		this.selectedWeekDay = position;

		int length = DAY_VIEW_IDS.length;
		int i = 0;

		while (i < length) {
			int id = DAY_VIEW_IDS[i];
			// Each header must be a ViewGroup whose first child is the TextView label, or the
			// casts fail.
			ViewGroup viewGroup = (ViewGroup) this.findViewById(id);
			View view = viewGroup.getChildAt(0);

			TextView textView = (TextView) view;
			if (i == position) {
				textView.setTypeface((Typeface) null, 1);
			} else {
				textView.setTypeface((Typeface) null, 0);
			}

			++i;
		}
	}

	/**
	 * Passes any existing actions and reminders fragments to o. The goals fragment is created with
	 * arguments on first use and added under its tag with b, or passed to v when it already
	 * exists. k then ends the transaction.
	 */
	public final void showGoalsFragment() {
		FragmentManager fm = e1();
		f ft = fm.o();

		Fragment fragment;

		fragment = fm.i0(ACTIONS_FRAGMENT_TAG);
		if (fragment != null) {
			ft.o(fragment);
		}

		fragment = fm.i0(REMINDERS_FRAGMENT_TAG);
		if (fragment != null) {
			ft.o(fragment);
		}

		fragment = fm.i0(GOALS_FRAGMENT_TAG);
		// Arguments are read only at creation, so later changes to selectedDate or filter reach an
		// existing instance through selectDate and setFilter instead.
		if (fragment == null) {
			goalsFragment = new WeekPlanFragment2();

			Bundle bundle = new Bundle();
			LocalDate date = selectedDate;

			bundle.putLong("selectedDay", date.toDateTimeAtCurrentTime().getMillis());
			// Unlike showActionsFragment, shortView is not passed here.
			bundle.putInt("filter", filter);

			goalsFragment.a2(bundle);
			fragment = goalsFragment;
			ft.b(ResourceIds.FRAGMENT_CONTAINER, fragment, GOALS_FRAGMENT_TAG);
		} else {
			ft.v(fragment);
		}

		// The cast requires each fragment shown here to implement DataChangeListener;
		// currentFragment is assigned before k runs.
		currentFragment = (DataChangeListener) fragment;

		ft.k();
	}

	public final void showActionsFragment() {
		FragmentManager fm = e1();
		f ft = fm.o();

		Fragment fragment;

		fragment = fm.i0(GOALS_FRAGMENT_TAG);
		if (fragment != null) {
			ft.o(fragment);
		}

		fragment = fm.i0(REMINDERS_FRAGMENT_TAG);
		if (fragment != null) {
			ft.o(fragment);
		}

		fragment = fm.i0(ACTIONS_FRAGMENT_TAG);
		if (fragment == null) {
			actionsFragment = new WeekPlanFragment();

			Bundle bundle = new Bundle();
			LocalDate date = selectedDate;

			bundle.putLong("selectedDay", date.toDateTimeAtCurrentTime().getMillis());
			bundle.putInt("filter", filter);
			// shortView reaches the fragment only through these creation arguments; an existing
			// fragment gets changes through setShortView in toggleShortView.
			bundle.putBoolean("shortView", shortView);

			actionsFragment.a2(bundle);
			fragment = actionsFragment;
			ft.b(ResourceIds.FRAGMENT_CONTAINER, fragment, ACTIONS_FRAGMENT_TAG);
		} else {
			ft.v(fragment);
		}

		currentFragment = (DataChangeListener) fragment;

		ft.k();
	}

	public final void showRemindersFragment() {
		FragmentManager supportFragmentManager = e1();
		f transaction = supportFragmentManager.o();

		Fragment fragment = supportFragmentManager.i0(GOALS_FRAGMENT_TAG);
		if (fragment != null) {
			transaction.o(fragment);
		}

		fragment = supportFragmentManager.i0(ACTIONS_FRAGMENT_TAG);
		if (fragment != null) {
			transaction.o(fragment);
		}

		fragment = supportFragmentManager.i0(REMINDERS_FRAGMENT_TAG);
		// The reminders fragment is created without arguments, so selectedDate and filter are not
		// passed to it.
		if (fragment == null) {
			RemindersFragment reminders = new RemindersFragment();
			fragment = reminders;
			remindersFragment = reminders;
			transaction.b(ResourceIds.FRAGMENT_CONTAINER, fragment, REMINDERS_FRAGMENT_TAG);
		} else {
			transaction.v(fragment);
		}

		currentFragment = (DataChangeListener) fragment;

		transaction.k();
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		// Positions use the same numbering as viewMode; any other position switches no fragment
		// but is still stored and saved.
		switch (position) {
			case 0:
				showGoalsFragment(); break;
			case 1:
				showActionsFragment(); break;
			case 2:
				showRemindersFragment(); break;
		}

		viewMode = position;
		saveViewMode(viewMode);
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	public final void saveViewMode(int mode) {
		// Negative modes are skipped; preference mode 0 is Context.MODE_PRIVATE, and apply writes
		// asynchronously.
		if (mode < 0) {
			return;
		}
		SharedPreferences sharedPreferences = this.getSharedPreferences(PREFS_NAME, 0);
		sharedPreferences.edit().putInt(PREFS_KEY_LATEST_VIEW, mode).apply();
	}

	public final void restoreViewMode() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(PREFS_NAME, 0);
		// Defaults to 0, the goals view, when nothing was saved; the fragment itself is shown by
		// onItemSelected when the spinner reports the selection.
		viewMode = sharedPreferences.getInt(PREFS_KEY_LATEST_VIEW, 0);

		viewSpinner.setSelection(viewMode);
	}

	public final void setupCalendar() {
		CalendarPickerView picker = calendarPicker;
		Date startDate = rangeStart.toDate();
		Date endDate = rangeEnd.toDate();

		// The window bounds go to M, this activity is registered as the date listener, and the
		// dates from loadHighlightedDates go to L, so the highlights cover the current window.
		picker.M(startDate, endDate);

		calendarPicker.setOnDateSelectedListener(this);

		List highlightedDates = this.loadHighlightedDates();

		calendarPicker.L(highlightedDates);
	}


	/**
	 * A null argument, such as a missing selectedDate extra, falls back to today; the two log
	 * lines tell which case ran.
	 */
	public final void setSelectedDate(LocalDate newSelectedDate) {
		if (newSelectedDate != null) {
			Log.d(MainWorkActivity.COMPANION.getTag(), "1");
			selectedDate = newSelectedDate;
		} else {
			Log.d(MainWorkActivity.COMPANION.getTag(), "2");

			LocalDate today = this.today;
			selectedDate = today;
		}

		// Rebuilds the window one month back from the chosen date, so the window starts in the
		// month before it.
		computeRange(selectedDate, 1, false);
	}

	/**
	 * Moves date numMonths back or forward and snaps it to day 1 for rangeStart; rangeEnd is day 1
	 * three months later. Example: a date in month 5 with 1 backward gives month 4 to month 7, and
	 * day 1 of month 4 with 3 forward gives month 7 to month 10.
	 */
	public final void computeRange(LocalDate date, int numMonths, boolean forward) {
		LocalDate monthStart;

		if (forward) {
			monthStart = date.plusMonths(numMonths).withDayOfMonth(1);

			rangeStart = monthStart;
		} else {
			monthStart = date.minusMonths(numMonths).withDayOfMonth(1);
			rangeStart = monthStart;
		}

		monthStart = rangeStart.plusMonths(3).withDayOfMonth(1);

		rangeEnd = monthStart;
	}


	public final List loadHighlightedDates() {

		// The upper bound is rangeEnd minus one day, the last day of the window's third month;
		// both bounds carry the current time of day.
		List plannedDatesBetween = ActionQueries.getPlannedDatesBetween(this.dbAdapter.getDatabase(), this.rangeStart.toDateTimeAtCurrentTime(), this.rangeEnd.minusDays(1).toDateTimeAtCurrentTime());

		return plannedDatesBetween;
	}

	@Override
	public void onFilterSelected(int filterIndex) {
		filter = filterIndex;

		// An existing goals or actions fragment gets the new filter plus a delayed relabel; a
		// missing one is created and reads filter from its arguments. The reminders view is
		// reshown without the filter.
		switch (viewMode) {
			case 0:
				FragmentManager supportFragmentManager = e1();
				WeekPlanFragment2 goalsFragment2 = (WeekPlanFragment2) supportFragmentManager.i0(GOALS_FRAGMENT_TAG);
				if (goalsFragment2 != null) {
					goalsFragment2.setFilter(filter);
					scheduleRefresh();
				} else {
					showGoalsFragment();
				}
				break;
			case 1:
				FragmentManager sfm = e1();
				WeekPlanFragment actionsFragment = (WeekPlanFragment) sfm.i0(ACTIONS_FRAGMENT_TAG);
				if (actionsFragment != null) {
					actionsFragment.setFilter(filter);
					scheduleRefresh();
				} else {
					showActionsFragment();
				}
				break;
			case 2:
				showRemindersFragment();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The binding must exist before the toolbar assignment and before setupToolbar,
		// setupNavigationButtons and setupAdBanner, which all read from it.
		binding = WeekPlanBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		toolbar = binding.headerBinding.toolbar;

		// Opened before setupAdBanner and before setupCalendar in onResume, both of which use its
		// database.
		dbAdapter = new DbAdapter(this);
		dbAdapter.open();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// The extra must hold a LocalDate or the cast fails; when there are no extras,
			// selectedDate stays null and setSelectedDate substitutes today.
			selectedDate = (LocalDate) extras.getSerializable("selectedDate");
		}

		locale = FilterUtils.getLocale(this);

		// Computes the date window here, before onResume hands it to the calendar.
		setSelectedDate(selectedDate);

		this.initFlags();

		setupToolbar();

		setupDayClickListeners();

		setupNavigationButtons();

		// The adapter is set first and then the listener, which wires the spinner to
		// onItemSelected; restoreViewMode in onResume sets its position.
		viewSpinner = (Spinner) findViewById(ResourceIds.VIEW_SPINNER);

		ArrayAdapter arrayAdapter = ArrayAdapter.createFromResource(this, ArrayResources.VIEW_MODE_ARRAY, LayoutRes.SPINNER_ITEM);

		viewSpinner.setAdapter(arrayAdapter);

		viewSpinner.setOnItemSelectedListener(this);

		TodaysRemindersRegisteringWorker.Companion.enqueuePeriodic(this);

		setupAdBanner();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The calendar needs the window from onCreate, and today can be selected only after the
		// calendar has that window; restoring the view mode then picks the fragment before the
		// headers are relabelled.
		setupCalendar();
		selectTodayIfVisible();
		restoreViewMode();
		showCurrentDate();
		refreshWeekDays();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Persists viewMode so that the next onResume restores the same spinner position.
		saveViewMode(viewMode);
	}


	public final void selectTodayIfVisible() {
		// Both comparisons are strict, so today is selected only when it lies after rangeStart and
		// before rangeEnd; when today equals rangeStart it is not selected.
		if (today.isAfter(rangeStart) && today.isBefore(rangeEnd)) {
			selectCalendarDate(today);
		}
	}

	public final void selectCalendarDate(LocalDate date) {

		Date calendarDate = date.toDate();
		CalendarPickerView picker = calendarPicker;

		picker.Z(calendarDate);
		CalendarPickerView sameCalendarPicker = calendarPicker;
		sameCalendarPicker.V(calendarDate);
	}

	/**
	 * Pattern E writes the short day name into child 0 and pattern d writes the unpadded day of
	 * month into child 1, both in activeLocale; with setNumber false, child 1 keeps its previous
	 * text.
	 */
	public final void setDayLabel(int index, LocalDate date, Locale activeLocale, boolean setNumber) {
		ViewGroup viewGroup = (ViewGroup) this.findViewById(DAY_VIEW_IDS[index]);

		String dayDateString = "E";
		View dayNameView = viewGroup.getChildAt(0);
		((TextView) dayNameView).setText(date.toString(dayDateString, activeLocale));

		if (setNumber) {
			String numberString = "d";
			View dayNumberView = viewGroup.getChildAt(1);
			((TextView) dayNumberView).setText(date.toString(numberString, activeLocale));
		}
	}


	@Override
	public void h0(Date date) {
	}

	@Override
	public void d0(Date date) {
		// Replaces selectedDate without recomputing the window, so rangeStart and rangeEnd stay as
		// they were.
		selectedDate = new LocalDate(date);

		updateMonthTitle();
		handler.postDelayed(() -> closeDrawerPanel(this), 20L);

		// An existing fragment receives the date and filter, and the headers are relabelled 250 ms
		// later; a missing one is created from the new selectedDate, and that branch schedules no
		// relabel.
		switch (viewMode) {
			case 0: {
				FragmentManager supportFragmentManager = e1();
				WeekPlanFragment2 goalsFragment2 = (WeekPlanFragment2) supportFragmentManager.i0(GOALS_FRAGMENT_TAG);

				if (goalsFragment2 != null) {
					LocalDate currentSelectedDate = selectedDate;

					// The goals fragment takes a DateTime at the current time of day, while the
					// actions fragment takes the LocalDate itself.
					DateTime dateTime = currentSelectedDate.toDateTimeAtCurrentTime();

					goalsFragment2.selectDate(dateTime);

					goalsFragment2.setFilter(filter);

					scheduleRefresh();
				} else {
					showGoalsFragment();
				}
				break;
			}
			case 1: {
				FragmentManager supportFragmentManager = e1();
				WeekPlanFragment actionsFragment = (WeekPlanFragment) supportFragmentManager.i0(ACTIONS_FRAGMENT_TAG);

				if (actionsFragment != null) {
					LocalDate selectedDate = this.selectedDate;

					actionsFragment.setSelectedDate(selectedDate);
					actionsFragment.setFilter(filter);

					scheduleRefresh();
				} else {
					showActionsFragment();
				}
				break;
			}
			case 2: {
				showRemindersFragment();
				break;
			}
		}
	}

	@Override
	public int getFilter() {
		return filter;
	}

	@Override
	public void refreshWeekDays() {
		FilterValues filterValues = FilterValues.INSTANCE;

		// Day numbers are only written when the filter is not the third filter value
		boolean setNumber = filter != filterValues.getThirdValue();

		// Index 0, the week header, is skipped; headers 1 to 7 get the Monday-to-Sunday dates of
		// the week that holds selectedDate. For a Wednesday selection, header 1 shows that week's
		// Monday.
		for (int i = 1; i < WEEK_VIEW_COUNT; ++i) {
			LocalDate date = selectedDate;

			int dayIndex = DAY_INDEXES[i];

			LocalDate dayDate = date.withDayOfWeek(dayIndex);

			setDayLabel(i, dayDate, locale, setNumber);
		}

	}

	/**
	 * Hidden (8 is View.GONE) and cleared when the selected month and year equal today's. Otherwise
	 * it shows the month name, with the year added when the years differ.
	 */
	public final void updateMonthTitle() {
		final int selectedMonth = selectedDate.getMonthOfYear();
		int todayMonth = today.getMonthOfYear();

		int selectedYear;
		int todayYear;

		TextView monthTitle = (TextView) findViewById(ResourceIds.MONTH_TITLE);

		// Example: today in month 5 and a selected date in month 5 of the next year match on month
		// but differ on year, so the title shows both month and year.
		if (selectedMonth != todayMonth || selectedDate.getYear() != today.getYear()) {
			selectedYear = selectedDate.getYear();
			todayYear = today.getYear();

			if (selectedYear != todayYear) {
				String yearMonthDateString = "MMMM, yyyy";
				LocalDate titleDate = selectedDate;

				monthTitle.setText(titleDate.toString(yearMonthDateString));
			} else {
				String monthDateString = "MMMM";
				LocalDate titleDate = selectedDate;

				monthTitle.setText(titleDate.toString(monthDateString));
			}

			// ShowViewListener makes the title visible when the animation ends, undoing the hidden
			// state that the other branch sets.
			ViewTransforms.animate(monthTitle).b(1.0F).l(500L).h(500L).j(new ShowViewListener(monthTitle)).n();
		} else {
			monthTitle.setVisibility(8);
			monthTitle.setText("");
		}
	}

	public final void showCurrentDate() {
		// Uses the current clock, not selectedDate or today, and formats it as an abbreviated
		// month and a two-digit day in locale.
		AbstractDateTime currentDate = new DateTime();

		String shortDateString = "MMM, dd";
		TextView currentDateLabel = (TextView) findViewById(ResourceIds.CURRENT_DATE);

		currentDateLabel.setText(currentDate.toString(shortDateString, locale));
	}

	/**
	 * Shifts the window three months back from its current start, for example from months 4..7 to
	 * months 1..4; M is called here and again inside setupCalendar, which also reloads the
	 * highlighted dates.
	 */
	public final void threeMonthsBack(View view) {
		LocalDate start = rangeStart;

		computeRange(start, 3, false);
		calendarPicker.M(rangeStart.toDate(), rangeEnd.toDate());
		setupCalendar();
	}

	/**
	 * The forward counterpart: months 4..7 become months 7..10.
	 */
	public final void threeMonthsForward(View view) {
		computeRange(rangeStart,3, true);
		calendarPicker.M(rangeStart.toDate(), rangeEnd.toDate());
		setupCalendar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// refresh runs for every item before dispatch, including items that are passed on to the
		// superclass.
		refresh();
		int id = menuItem.getItemId();

		// Each branch accepts either the numeric MENU_ constant set in the static block or the
		// matching resource id.
		if (id == MENU_ADD_ACTION) {
			startActionActivity(1);
			return true;
		}

		if (id == MENU_TOGGLE_VIEW || id == ResourceIds.MENU_TOGGLE_SHORT_VIEW) {
			toggleShortView(menuItem);
			return true;
		}

		if (id == MENU_FILTER || id == ResourceIds.MENU_FILTER_ACTIONS) {
			showFilterDialog();
			return true;
		}

		if (id == MENU_DRAWER || id == ResourceIds.MENU_TOGGLE_DRAWER) {
			toggleDrawer();
			return true;
		} else {
			return super.onOptionsItemSelected(menuItem);
		}
	}

	public final void toggleShortView(MenuItem menuItem) {

		// The flag flips in every view mode, even where only a toast is shown, and the icon always
		// follows the flag.
		shortView = shortView ? false : true;

		switch (viewMode) {
			case 0:
				FilterUtils.showToast(this, "Not yet supported");
				break;
			case 1:
				FragmentManager supportFragmentManager = e1();
				WeekPlanFragment actionsFragment = (WeekPlanFragment) supportFragmentManager.i0(ACTIONS_FRAGMENT_TAG);
				// A missing actions fragment is created and reads the new shortView from its
				// arguments.
				if (actionsFragment != null) {
					actionsFragment.setShortView(shortView);
				} else {
					showActionsFragment();
				}
				break;
			case 2:
				FilterUtils.showToast(this, "Not yet supported");
				break;
		}

		updateShortViewIcon(menuItem);
	}

	public final void updateShortViewIcon(MenuItem item) {
		// Uses ICON_SHORT when shortView is on and ICON_LONG otherwise; the new drawable is tinted
		// right after it is set.
		if (shortView) {
			item.setIcon(ContextDrawables.getDrawable(this, DrawableResources.ICON_SHORT));
		} else {
			item.setIcon(ContextDrawables.getDrawable(this, DrawableResources.ICON_LONG));
		}

		tintMenuIcon(item);
	}


	private final void setupNavigationButtons() {

		// Today goes through onTodayClick into d0 with today's date; the add button starts
		// ActionActivity with action type 1.
		binding.headerBinding.todayButton.setOnClickListener((view) -> onTodayClick(this, view));
		binding.addButton.setOnClickListener((view) -> onAddActionClick(this, view));
	}

	@Override
	public int getDrawerItemId() {
		return ResourceIds.NAV_WEEK_PLAN;
	}

	public final void showFilterDialog() {
		FilterDialogFragment dialogFragment = new FilterDialogFragment();
		FragmentManager supportFragmentManager = e1();
		String tag = "FilterActionsDialogFragment";

		dialogFragment.H2(supportFragmentManager, tag);
	}

	public final void setupDayClickListeners() {
		int i = 0;

		for (int length = DAY_VIEW_IDS.length; i < length; ++i) {
			final int id = DAY_VIEW_IDS[i];
			// index is a separate final copy because the lambda cannot capture the changing loop
			// variable i.
			final int index = i;
			ViewGroup viewGroup = (ViewGroup) this.findViewById(id);
			// Every header, including the week header at index 0, sends its index to
			// onDayHeaderClick.
			viewGroup.setOnClickListener((view) -> onDayHeaderClick(this, index, view));

			View labelView = viewGroup.getChildAt(0);
			TextView dayLabel = (TextView) labelView;

			// 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL
			dayLabel.setGravity(49);

			dayLabel.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	public final void toggleDrawer() {
		// 8388613 is Gravity.END
		if (drawerLayout.C(8388613)) {
			drawerLayout.d(8388613);
		} else {
			drawerLayout.J(8388613);
		}
	}

	public final void initFlags() {
		BitSet flags = this.defaultFlags;
		boolean value = true;
		flags.set(0, value);


		this.colorFlagsA.set(0, value);
		this.colorFlagsA.set(3, value);
		this.colorFlagsA.set(5, value);
		this.colorFlagsA.set(6, value);
		this.colorFlagsB.set(1, value);
		this.colorFlagsB.set(2, value);
		this.colorFlagsB.set(4, value);
		this.colorFlagsB.set(7, value);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Title display is turned off whenever m1 yields an ActionBar.
		if (m1() != null) {
			ActionBar actionBar = m1();
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * Each call posts its own task, so several quick changes trigger several relabels, each 250 ms
	 * after its change.
	 */
	public final void scheduleRefresh() {
		handler.postDelayed(() -> {
			refreshLabelsLater(this);
		}, 250L);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public MyApplication getMyApplication() {
		Application application = this.getApplication();
		return (MyApplication) application;
	}

	public final void tintMenuIcon(MenuItem item) {
		// Items without an icon are skipped; the tint color comes from LocaleHelper for this
		// context.
		if (item.getIcon() == null) {
			return;
		}

		Drawable icon = item.getIcon();

		int iconColor = LocaleHelper.from(this).getIconColor();

		TintUtils.tint(icon, iconColor);
	}

	public final void updateMenuIcons(Menu menu) {
		// size is the last index, and -1 for an empty menu, which skips the loop. The
		// post-increment comparison visits each index once: with 3 items, indexes 0, 1 and 2 are
		// tinted, and the loop stops when the compared index equals 2.
		int size = menu.size() - 1;

		if (0 <= size) {
			int index = 0;

			do {
				MenuItem menuItem = menu.getItem(index);
				tintMenuIcon(menuItem);
			} while (index++ != size);

		}
	}

	public static final class Companion {
		public Companion() {
		}

		public final Comparator getSortComparator() {
			return WeekPlanActivity.SORT_COMPARATOR;
		}

		/**
		 * Returns the shared array itself, so a caller that writes into it changes what
		 * refreshWeekDays reads.
		 */
		public final int[] getDayIndexes() {
			return WeekPlanActivity.DAY_INDEXES;
		}
	}

	/**
	 * Filter codes: 0 is the initial value of the filter field, and 2 stops refreshWeekDays from
	 * writing day numbers.
	 */
	public static final class FilterValues {
		public static final int firstValue;
		public static final FilterValues INSTANCE;
		public static final int secondValue;
		public static final int thirdValue;

		static {
			firstValue = 0;
			INSTANCE = new FilterValues();
			secondValue = 1;
			thirdValue = 2;
		}

		public final int getFirstValue() {
			return firstValue;
		}

		public final int getSecondValue() {
			return secondValue;
		}

		public final int getThirdValue() {
			return thirdValue;
		}
	}

	/**
	 * Takes the same d0 path as a calendar pick, so today becomes selectedDate and the current
	 * fragment follows it.
	 */
	public static void onTodayClick(WeekPlanActivity activity, View view) {
		activity.refresh();

		Date todayDate = activity.today.toDate();

		activity.d0(todayDate);
	}

	public static void onAddActionClick(WeekPlanActivity activity, View view) {
		activity.startActionActivity(1);
	}

	/**
	 * Forwards the header index, 0 for the week and 1 to 7 for Monday to Sunday, to
	 * currentFragment; onWeekDaySelected is not called from here.
	 */
	public static void onDayHeaderClick(WeekPlanActivity activity, int index, View view) {
		DataChangeListener fragment = activity.currentFragment;

		fragment.setCurrentDay(index);
	}

	public static void refreshLabelsLater(WeekPlanActivity activity) {
		activity.refreshWeekDays();
	}

	public static void closeDrawerPanel(WeekPlanActivity activity) {
		View drawerView = activity.findViewById(ResourceIds.CALENDAR_DRAWER);
		activity.drawerLayout.f(drawerView);
	}

	/**
	 * Handles only the resource ids, not the MENU_ constants, and has no add-action case;
	 * returning false leaves every other item unhandled.
	 */
	public static boolean onToolbarItemSelected(WeekPlanActivity activity, MenuItem item) {
		activity.refresh();
		int itemId = item.getItemId();
		if (itemId == ResourceIds.MENU_TOGGLE_SHORT_VIEW) {
			activity.toggleShortView(item);
			return true;
		} else if (itemId == ResourceIds.MENU_FILTER_ACTIONS) {
			activity.showFilterDialog();
			return true;
		} else if (itemId == ResourceIds.MENU_TOGGLE_DRAWER) {
			activity.toggleDrawer();
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Lets the user view and edit how one action repeats, identified by the "_id" long extra in the
 * launching intent. onResume reads the stored type, week day, month day, repeat limit and chosen
 * days from the database into fields, then redraws the panels and summary from those fields.
 * Dialogs, a popup menu and check boxes change the fields in memory only. Save, Clear and the
 * Today confirmation write them back through saveRecurrenceToDb, which refreshes widgets and
 * closes the screen after a short delay.
 */
package com.dravinix.sevenhabits.activity.action;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.TransitionManager;

import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRecurrenceBinding;
import unnamed.AnimRes;
import unnamed.ArrayRes;
import unnamed.BaseDialogFragment;
import unnamed.CollectionHelper;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LocaleHelper;
import unnamed.MaxCountDialog;
import unnamed.PopupMenuWrapper;
import unnamed.RecurrenceAnalytics;
import unnamed.RecurrenceDao;
import unnamed.RecurrenceType;
import unnamed.ResourceIds;
import unnamed.StringHelper;
import unnamed.StringRes;
import unnamed.WeekdayLabelHelper;

public final class RecurrenceActivity extends AppCompatActivity implements MaxCountDialog.Listener {
    public static final Companion Companion = new Companion();

    /**
     * Labels for the month-day dialog; the item at index which stands for day which + 1, so index
     * 0 is day 1.
     */
    public static final CharSequence[] MONTH_DAY_ITEMS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    };

    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set from the intent in onCreate; any value of zero or below makes onCreate show a toast and
     * call finish.
     */
    public long actionId;
    public long recurrenceId;
    /**
     * Labels indexed by recurrence type id minus one; see loadRecurrenceTypeItems.
     */
    public String[] recTypeItems;
    public String[] weekDayItems;
    /**
     * Falls back to ONCE until a stored row is loaded; updateRecurrenceViews also resets any value
     * of zero or below to ONCE.
     */
    public int recType = RecurrenceType.ONCE.getId();
    /**
     * Week day 1..7, in the Monday-first order of weekDayItems, or -1 when the current type uses
     * none.
     */
    public int weekDay = -1;
    /**
     * Day of month 1..31, or -1 when the current type uses none.
     */
    public int monthDay = -1;
    /**
     * Repeat limit; zero or below is shown as indefinitely.
     */
    public int maxCount;
    /**
     * Integer days 1..7 for SELECT_WEEKDAY; stays null until loadSelectedDays runs.
     */
    public List selectedDays;
    public DbAdapter dbHelper;
    public int occurrenceCount;
    public ActivityRecurrenceBinding binding;

    /**
     * Type read from the database on load, or 0 if no row has ever been read; onSaveClicked
     * compares it to recType.
     */
    public int originalRecType;
    /**
     * Becomes true only in clearRecurrence and is then passed as saveNextActions by a later plain
     * save.
     */
    public boolean recurrenceReset;
    public WeekdayLabelHelper dayNames;
    // Check boxes for the days 1..7, in week day order
    public final int[] dayCheckBoxIds = new int[] {
            ResourceIds.mondayCheckBox, ResourceIds.tuesdayCheckBox, ResourceIds.wednesdayCheckBox, ResourceIds.thursdayCheckBox,
            ResourceIds.fridayCheckBox, ResourceIds.saturdayCheckBox, ResourceIds.sundayCheckBox
    };
    /**
     * Created on the activity's thread and used for the delayed fade-in and the delayed finish
     * after saving.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this);
        ActivityRecurrenceBinding c = ActivityRecurrenceBinding.inflate(getLayoutInflater());
        binding = c;
        setContentView(c.getRoot());

        // With no extras, actionId keeps its default of 0 and fails the check below.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            actionId = extras.getLong("_id", -1L);
        }

        if (actionId <= 0) {
            FilterUtils.showToast(this, "No action while trying to set recurrence");
            finish();
        }

        // The adapter is opened here and is used by every load and save below.
        dbHelper = new DbAdapter(this);
        dbHelper.open();

        loadRecurrenceTypeItems();
        // Must exist before loadWeekDayItems, which reads every label from it.
        dayNames = new WeekdayLabelHelper(this, ResourceIds.weekdayNames, 14);
        loadWeekDayItems();
        setSupportActionBar((Toolbar) findViewById(ResourceIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);

        setupAnimations();
        setupListeners();
    }

    private final void refreshApplication() {
        Application application = getApplication();
        ((MyApplication)application).refreshState();
    }

    private final void setupAnimations() {
        ((ViewGroup)this.findViewById(ResourceIds.weekDayCheckBoxes)).setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, AnimRes.weekDaysLayoutAnimation));
        // The switcher calls this factory for each child it creates, so both children share the
        // same text style.
        binding.summarySwitcher.setFactory(() -> makeTextView(this));
    }

    public static View makeTextView(RecurrenceActivity activity) {
        TextView tv = new TextView(activity);
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 + 1).
        tv.setGravity(49);
        tv.setTextSize(16.0f);
        return tv;
    }

    public final void loadRecurrenceTypeItems() {
        // The first resource entry is dropped so that type id n maps to index n - 1; for example,
        // id 3 reads recTypeItems[2], which is array[3].
        String[] array = getResources().getStringArray(ArrayRes.recurrenceTypes);
        recTypeItems = (String[]) FilterUtils.INSTANCE.copyOfRange(array, 1, array.length);
    }

    /**
     * Redraws the panels for recType and clears whichever of weekDay and monthDay the type does
     * not use, so stale values are not saved later.
     */
    public final void updateRecurrenceViews() {
        if (recType <= 0) {
            recType = RecurrenceType.ONCE.getId();
        }
        TextView textView = binding.recTypeText;
        textView.setText(recTypeItems[recType - 1]);
        ViewGroup recTypeGroup = (ViewGroup)findViewById(ResourceIds.weekDayCheckBoxes);

        // The repeat-count panel is shown for every type except NOT_SET, ONCE and TODAY, and the
        // stored limit and occurrence count are written into it.
        if (recType != RecurrenceType.NOT_SET.getId() && recType != RecurrenceType.ONCE.getId() && recType != RecurrenceType.TODAY.getId()) {
            binding.repeatPanel.setVisibility(0);
            showMaxCount();
            showOccurrenceCount();
        }
        else {
            binding.repeatPanel.setVisibility(8);
        }
        if (recType == RecurrenceType.NOT_SET.getId() || recType == RecurrenceType.ONCE.getId() ||
                recType == RecurrenceType.TODAY.getId() || recType == RecurrenceType.DAILY.getId() ||
                recType == RecurrenceType.WEEKDAY.getId() || recType == RecurrenceType.WEEKEND.getId()) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            binding.weeklyPanel.setVisibility(8);
            binding.monthlyPanel.setVisibility(8);
            binding.selectWeekdaysPanel.setVisibility(8);
            recTypeGroup.setVisibility(8);
            weekDay = -1;
            monthDay = -1;
        }
        else if (recType == RecurrenceType.WEEKLY.getId()) {
            binding.weeklyPanel.setVisibility(0);
            binding.monthlyPanel.setVisibility(8);
            binding.selectWeekdaysPanel.setVisibility(8);
            recTypeGroup.setVisibility(8);
            // A weekDay of -1 leaves the label as it was; onRecTypeSelected sets 1 so a new weekly
            // choice starts on the first label.
            if (weekDay > 0) {
                TextView textView2 = binding.weekDayText;
                textView2.setText(weekDayItems[weekDay - 1]);
            }
            monthDay = -1;
        }
        else if (recType == RecurrenceType.MONTHLY.getId()) {
            binding.weeklyPanel.setVisibility(8);
            binding.monthlyPanel.setVisibility(0);
            binding.selectWeekdaysPanel.setVisibility(8);
            recTypeGroup.setVisibility(8);
            if (monthDay > 0) {
                binding.monthDayText.setText(MONTH_DAY_ITEMS[monthDay - 1]);
            }
            weekDay = -1;
        }
        else if (recType == RecurrenceType.SELECT_WEEKDAY.getId()) {
            binding.weeklyPanel.setVisibility(8);
            binding.monthlyPanel.setVisibility(8);
            binding.selectWeekdaysPanel.setVisibility(0);
            weekDay = -1;
            monthDay = -1;
            // The check box row fades in after 400 ms rather than appearing at the same moment as
            // the panel.
            handler.postDelayed(() -> fadeInGroup(recTypeGroup), 400L);

            List list = selectedDays;
            if (list != null) {
                // Days are 1-based, so day 3 ticks dayCheckBoxIds[2]. Boxes are only ever ticked
                // here, never cleared.
                for (Number element : (List<Number>) list) {
                    int day = element.intValue();
                    CheckBox box = (CheckBox)findViewById(dayCheckBoxIds[day - 1]);
                    box.setChecked(true);
                }
            }
        }
        else {
            StringHelper.concat("Unknown recurrence type: ", recType);
        }
    }

    public static void fadeInGroup(ViewGroup group) {
        // Starting the transition before the visibility change is what makes the change animate.
        TransitionManager.beginDelayedTransition(group);
        group.setVisibility(0);
    }

    public final void loadWeekDayItems() {
        WeekdayLabelHelper d = dayNames;
        WeekdayLabelHelper e = dayNames;
        WeekdayLabelHelper j = dayNames;
        WeekdayLabelHelper wdj = dayNames;
        WeekdayLabelHelper wdl = dayNames;
        WeekdayLabelHelper wdm = dayNames;
        WeekdayLabelHelper wdn = dayNames;

        // The order must match dayCheckBoxIds and the 1-based weekDay values: index 0 is Monday
        // and index 6 is Sunday.
        weekDayItems = new String[] {
                d.mondayName(),
                e.tuesdayName(),
                j.wednesdayName(),
                wdj.thursdayName(),
                wdl.fridayName(),
                wdm.saturdayName(),
                wdn.sundayName()
        };
    }

    private final void setupListeners() {
        // Every control goes through a static helper that receives this activity.
        binding.recTypeText.setOnClickListener(view -> onRecTypeClicked(this, view));

        binding.weekDayText.setOnClickListener(view -> onWeekDayClicked(this, view));

        binding.monthDayText.setOnClickListener(view -> onMonthDayClicked(this, view));

        binding.maxCountText.setOnClickListener(view -> onMaxCountClicked(this, view));

        findViewById(ResourceIds.saveButton).setOnClickListener(view -> onDoneClicked(this, view));
        findViewById(ResourceIds.clearButton).setOnClickListener(view -> onClearClicked(this, view));
        findViewById(ResourceIds.cancelButton).setOnClickListener(view -> onCancelClicked(this, view));
    }

    /**
     * Called from onResume, so each return to the screen reloads the stored values over any
     * unsaved edits. If the cursor has no row, the fields keep their current values and
     * originalRecType is left unchanged.
     */
    public final void loadRecurrence() {
        int weekDayIndex;
        int monthDayIndex;
        int maxCountIndex;
        DbAdapter dbHelper = this.dbHelper;
        Cursor recCursor = RecurrenceDao.getRecurrence(dbHelper.getDatabase(), actionId);

        try {
            if (recCursor.moveToFirst()) {
                int columnIndexRowId = recCursor.getColumnIndex("_id");
                recurrenceId = recCursor.getLong(columnIndexRowId);
                int recTypeIndex = recCursor.getColumnIndex("rec_type_id");
                recType = recCursor.getInt(recTypeIndex);
                originalRecType = recType;
                weekDayIndex = recCursor.getColumnIndex("week_day");
                weekDay = recCursor.getInt(weekDayIndex);
                monthDayIndex = recCursor.getColumnIndex("month_day");
                monthDay = recCursor.getInt(monthDayIndex);
                maxCountIndex = recCursor.getColumnIndex("max_count");
                maxCount = recCursor.getInt(maxCountIndex);
            }
        }
        finally {
            recCursor.close();
        }

        // Chosen days live in a separate query and are fetched only when the stored type uses
        // them.
        if (recType == RecurrenceType.SELECT_WEEKDAY.getId()) {
            loadSelectedDays();
        }

        // The count must be loaded before updateRecurrenceViews, because that method shows it for
        // repeating types.
        loadOccurrenceCount();
        updateRecurrenceViews();
        updateSummary();
    }

    /**
     * Rebuilds selectedDays from the cursor; an empty result gives an empty list, so the list is
     * non-null after this runs.
     */
    public final void loadSelectedDays() {
        DbAdapter dbHelper = this.dbHelper;
        Cursor c = dbHelper.fetchSelectedDays(actionId);

        try {
            if (c.moveToFirst()) {
                // Sized to the row count so the loop below does not grow the list.
                selectedDays = new ArrayList(c.getCount());

                do {
                    int columnIndex = c.getColumnIndex("day");
                    int day = c.getInt(columnIndex);
                    List list = selectedDays;
                    list.add(Integer.valueOf(day));
                } while (c.moveToNext());
            }
            else {
                selectedDays = new ArrayList();
            }
        }
        finally {
            c.close();
        }
    }

    private final void loadOccurrenceCount() {
        DbAdapter dbHelper = this.dbHelper;
        occurrenceCount = RecurrenceDao.getOccurrenceCount(dbHelper.getDatabase(), actionId);
    }

    /**
     * Resets the fields to NOT_SET, hides the option panels and saves at once with saveNextActions
     * true; that save also schedules the screen to close.
     */
    public final void clearRecurrence() {
        // Setting the flag makes any later plain save also pass true.
        recurrenceReset = true;
        refreshApplication();
        recType = RecurrenceType.NOT_SET.getId();
        binding.recTypeText.setText("");
        TextView textView = binding.recTypeText;
        String string = getString(StringRes.recurrenceNotSetHint);
        textView.setHint(string);
        monthDay = -1;
        weekDay = -1;
        binding.weeklyPanel.setVisibility(8);
        binding.monthlyPanel.setVisibility(8);
        binding.repeatPanel.setVisibility(8);
        maxCount = 0;
        saveRecurrenceToDb(true);
    }

    /**
     * selectedItem 0 (Monday) becomes weekDay 1, keeping the 1-based convention.
     */
    public static void onWeekDaySelected(RecurrenceActivity activity, DialogInterface dialog, int selectedItem) {
        TextView textView = activity.binding.weekDayText;
        textView.setText(activity.weekDayItems[selectedItem]);
        activity.weekDay = selectedItem + 1;
        activity.updateRecurrenceViews();
        dialog.dismiss();
    }

    /**
     * which 0 becomes monthDay 1, so the label and the stored day agree.
     */
    public static void onMonthDaySelected(RecurrenceActivity activity, DialogInterface dialog, int which) {
        ActivityRecurrenceBinding binding = activity.binding;
        binding.monthDayText.setText(MONTH_DAY_ITEMS[which]);
        activity.monthDay = which + 1;
        activity.updateRecurrenceViews();
        dialog.dismiss();
    }

    /**
     * Reached through the 700 ms delay posted by saveRecurrenceToDb.
     */
    public static void onSaveFinished(RecurrenceActivity activity) {
        activity.finish();
    }

    private final void updateWidgets() {
        // Both widget providers are asked to redraw so they show the new recurrence.
        TodayActionsAppWidgetProvider.requestUpdate(this);
        FirstThingsFirstWidgetProvider.requestUpdate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecurrence();
    }

    /**
     * If a saved type exists and the user switched it to TODAY, the save waits for the
     * confirmation dialog; otherwise it runs at once.
     */
    private void onSaveClicked() {
        refreshApplication();
        int i = originalRecType;
        if (i > 0 && recType != i && recType == RecurrenceType.TODAY.getId()) {
            showChangeToTodayConfirmation();
        }
        else {
            saveRecurrenceToDb(recurrenceReset);
        }
    }

    /**
     * Writes the fields to the database and, when the returned id is positive, records analytics,
     * refreshes widgets and updates the summary. The finish is posted after 700 ms whether or not
     * the save returned an id.
     */
    public final void saveRecurrenceToDb(boolean saveNextActions) {
        // Days are read from the check boxes, not from selectedDays, so ticks made on this screen
        // are included; other types save an empty list.
        List days = recType == RecurrenceType.SELECT_WEEKDAY.getId()
                ? getSelectedWeekDays()
                : CollectionHelper.emptyList();

        RecurrenceType type = RecurrenceType.fromId(recType);
        RecurrenceDao dao = RecurrenceDao.INSTANCE;
        recurrenceId = dao.saveRecurrence(
                dbHelper.getDatabase(),
                actionId,
                type,
                weekDay,
                monthDay,
                saveNextActions,
                days,
                maxCount
        );

        // Only a positive id counts as a successful save for the steps below.
        if (recurrenceId > 0) {
            RecurrenceAnalytics.INSTANCE.trackRecurrenceChange(
                    this, "classic", originalRecType, type, days, monthDay, maxCount
            );
            updateWidgets();
            updateSummary();
        }
        handler.postDelayed(() -> onSaveFinished(this), 700L);
    }

    /**
     * Returns the 1-based positions of the ticked boxes; for example, Monday and Wednesday ticked
     * give [1, 3]. A box that cannot be found is skipped.
     */
    public final List getSelectedWeekDays() {
        List days = new ArrayList();

        for (int i = 0; i < 7; i++) {
            CheckBox cb = (CheckBox)findViewById(dayCheckBoxIds[i]);
            if (cb != null && cb.isChecked()) {
                days.add(Integer.valueOf(i + 1));
            }
        }
        return days;
    }

    public static void onCancelClicked(RecurrenceActivity activity, View view) {
        activity.refreshApplication();
        // 0 is Activity.RESULT_CANCELED; nothing is saved on this path.
        activity.setResult(0);
        activity.finish();
    }

    public static void onRecTypeClicked(RecurrenceActivity activity, View view) {
        activity.showRecurrenceTypeDialog();
    }

    public static void onWeekDayClicked(RecurrenceActivity activity, View view) {
        activity.showWeekDayDialog();
    }

    public static void onMonthDayClicked(RecurrenceActivity activity, View view) {
        activity.showMonthDayDialog();
    }

    public static void onMaxCountClicked(RecurrenceActivity activity, View view) {
        activity.showMaxCountMenu();
    }

    public static void onDoneClicked(RecurrenceActivity activity, View view) {
        activity.onSaveClicked();
    }

    public static void onClearClicked(RecurrenceActivity activity, View view) {
        activity.clearRecurrence();
    }

    /**
     * A count of zero leaves whatever text the view already shows.
     */
    public final void showOccurrenceCount() {
        if (occurrenceCount > 0) {
            ActivityRecurrenceBinding binding = this.binding;
            binding.occurrenceCountText.setText(String.valueOf(occurrenceCount));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        refreshApplication();

        // The toolbar up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setMaxCount(int count) {
        maxCount = count;
    }

    public final void showMaxCount() {
        ActivityRecurrenceBinding binding;
        // The test uses > 0, so any value of zero or below shows as "indefinitely".
        if (maxCount > 0) {
            binding = this.binding;
            binding.maxCountText.setText(String.valueOf(maxCount));
        }
        else {
            binding = this.binding;
            binding.maxCountText.setText("indefinitely");
        }
    }

    public final void showCustomMaxCountDialog() {
        MaxCountDialog dlg = new MaxCountDialog();
        dlg.show(getSupportFragmentManager(), "customMaxCountDlg");
    }

    /**
     * Callback from MaxCountDialog with the typed count; it updates only the field and label, not
     * the database.
     */
    @Override
    public void onCountPicked(BaseDialogFragment dialog, int count) {
        setMaxCount(count);
        showMaxCount();
    }

    @Override
    public void onCancelled(BaseDialogFragment dialog) {
    }

    /**
     * For the numeric entries the item id equals the count in the title. Id 1 means indefinitely
     * and id 100 opens the custom dialog; onMaxCountItemSelected relies on these ids.
     */
    public final void showMaxCountMenu() {
        ActivityRecurrenceBinding binding = this.binding;
        TextView g = binding.maxCountText;
        PopupMenuWrapper popup = new PopupMenuWrapper(this, g);
        Menu strRes = popup.getMenu();
        strRes.add(0, 1, 0, getString(StringRes.indefinitely));
        strRes.add(0, 2, 0, "2");
        strRes.add(0, 3, 0, "3");
        strRes.add(0, 5, 0, "5");
        strRes.add(0, 10, 0, "10");
        strRes.add(0, 25, 0, "25");
        strRes.add(0, 50, 0, "50");
        strRes.add(0, 100, 0, getString(StringRes.customCount));
        popup.show();
        popup.setOnMenuItemClickListener(item -> onMaxCountItemSelected(this, item));
    }

    /**
     * For numeric items the count is parsed from the title, so choosing "25" sets maxCount to 25.
     * Ids 1 and 100 are handled first because their titles are not numbers.
     */
    public static boolean onMaxCountItemSelected(RecurrenceActivity activity, MenuItem item) {
        String msg = String.valueOf(item.getTitle());
        switch (item.getItemId()) {
            case 1:
                activity.maxCount = 0;
                activity.showMaxCount();
                return true;

            case 100:
                activity.showCustomMaxCountDialog();
                return true;

            default:
                activity.maxCount = Integer.parseInt(msg);
                activity.showMaxCount();
                return true;
        }
    }

    public final void showMonthDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes.selectMonthDayTitle));
        builder.setItems(
                MONTH_DAY_ITEMS,
                (dialog, which) -> onMonthDaySelected(this, dialog, which)
        );
        builder.create().show();
    }

    /**
     * The dialog names the old and new type labels by their ids minus one. Because it cannot be
     * dismissed, the user must choose Yes or No.
     */
    public final void showChangeToTodayConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder strRes = builder.setTitle(getString(StringRes.confirmChangeTitle));
        String msg = getString(StringRes.changeToTodayMessageStart)
                + recTypeItems[originalRecType - 1]
                + getString(StringRes.changeToTodayMessageMiddle)
                + recTypeItems[RecurrenceType.TODAY.getId() - 1]
                + getString(StringRes.changeToTodayMessageEnd);
        strRes.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                        getString(StringRes.yes),
                        (dialog, which) -> onConfirmYes(this, dialog, which)
                )
                .setNegativeButton(getString(StringRes.no), RecurrenceActivity::onConfirmNo);
        builder.create().show();
    }

    /**
     * Yes saves with saveNextActions forced to true, whatever recurrenceReset holds.
     */
    public static void onConfirmYes(RecurrenceActivity activity, DialogInterface dialog, int which) {
        activity.saveRecurrenceToDb(true);
    }

    /**
     * No only closes the dialog and leaves the screen open with the edits unsaved.
     */
    public static void onConfirmNo(DialogInterface dialogInterface, int i) {
    }

    // recurrence type selection dialog
    public final void showRecurrenceTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes.selectRecurrenceTypeTitle));
        String[] strArr = recTypeItems;
        builder.setItems((CharSequence[])strArr, (dialog, which) -> onRecTypeSelected(this, dialog, which));
        builder.create().show();
    }

    /**
     * The list position plus one is the type id, so the third item gives id 3. Weekly and monthly
     * start on day 1, so their labels are filled in straight away.
     */
    public static void onRecTypeSelected(RecurrenceActivity activity, DialogInterface dialog, int location) {
        activity.recType = RecurrenceType.fromId(location + 1).getId();

        if (activity.recType == RecurrenceType.WEEKLY.getId()) {
            activity.weekDay = 1;
        }
        else if (activity.recType == RecurrenceType.MONTHLY.getId()) {
            activity.monthDay = 1;
        }
        activity.updateRecurrenceViews();
        dialog.dismiss();
    }

    // weekday selection dialog
    public final void showWeekDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes.selectWeekDayTitle));
        String[] strArr = weekDayItems;
        builder.setItems((CharSequence[])strArr, (dialog, which) -> onWeekDaySelected(this, dialog, which));
        builder.create().show();
    }

    /**
     * Shows the label for recType, or an empty string when recType is zero or below; the switcher
     * animates between the two texts.
     */
    public final void updateSummary() {
        ActivityRecurrenceBinding binding;
        if (recType > 0) {
            binding = this.binding;
            TextSwitcher textSwitcher = binding.summarySwitcher;
            textSwitcher.setText(recTypeItems[recType - 1]);
        }
        else {
            binding = this.binding;
            binding.summarySwitcher.setText("");
        }
    }

    /**
     * Empty holder exposed as the static Companion field; it has no members of its own.
     */
    public static final class Companion {
        public Companion() {
        }
    }

}

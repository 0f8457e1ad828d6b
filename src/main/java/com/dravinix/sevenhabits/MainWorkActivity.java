/*
 * Drives the classic main screen: onCreate either forwards to V2MainActivity when the v2 flag is
 * set, or inflates MainBinding, wires the buttons, slides three cards in and starts a
 * PomodoroServiceController that reports back through updateProgress and the show methods. Each
 * onResume reloads preferences, may open the lock screen, reloads and sorts today's actions into a
 * new adapter, and rebuilds the count and stats texts. Password and in-app update results come
 * back through onActivityResult, keyed by the REQUEST constants. binding, pomoControls and
 * repository are set in onCreate and must exist before the helpers that read them run.
 */
package com.dravinix.sevenhabits;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.HelpActivity;
import com.dravinix.sevenhabits.activity.PasswordActivity;
import com.dravinix.sevenhabits.activity.ReleaseNotesActivity;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FirstThingsActivity;
import com.dravinix.sevenhabits.activity.backup.BackupActivity;
import com.dravinix.sevenhabits.activity.backup.ManageBackupsActivity;
import com.dravinix.sevenhabits.activity.backup.RestoreActivity;
import com.dravinix.sevenhabits.activity.compose.mission.MyMissionComposeActivity;
import com.dravinix.sevenhabits.activity.concern.MyInfluenceActivity;
import com.dravinix.sevenhabits.activity.note.NotesActivity;
import com.dravinix.sevenhabits.activity.preference.SettingsActivity;
import com.dravinix.sevenhabits.activity.role.MyRolesActivity;
import com.dravinix.sevenhabits.activity.weekplan.WeekPlanActivity;
import app.pomodoro.ui.PomoView;

import com.dravinix.sevenhabits.pomo.PomoActivity;
import com.dravinix.sevenhabits.pomo.service.PomodoroService;
import com.dravinix.sevenhabits.service.worker.TodaysRemindersRegisteringWorker;
import com.dravinix.sevenhabits.sync.drive.DriveSyncComposeActivity;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.v2.V2MainActivity;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import app.action.data.ActionQueries;
import app.action.list.ActionListListener;
import app.analytics.Analytics;
import app.binding.MainBinding;
import app.binding.MainBottomListBinding;
import app.binding.PomodoroBinding;
import app.binding.YouHaveDoneBinding;
import app.habits.db.HabitsDatabase;
import app.model.Action;
import app.ui.action.ActionHost;
import app.ui.action.TodayActionsAdapter;

import unnamed.ActionIntents;
import unnamed.ActivityHost;
import unnamed.AnalyticsTracker;
import unnamed.ConsentManager;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.Maybe;
import unnamed.PomoPresenter;
import unnamed.PomoState;
import unnamed.PomodoroServiceController;
import unnamed.SettingsStore;
import unnamed.WeekdayLabelHelper;

/**
 * The activity implements the host and view interfaces itself: TodayActionsAdapter receives this
 * instance as host and action updater, and PomodoroServiceController receives it as the PomoView
 * whose updateProgress and show methods it calls.
 */
public final class MainWorkActivity extends BaseDrawerActivity implements ActivityHost,
    ActionHost, ActionListListener, PomoView {
    /**
     * Three public names refer to one shared Companion instance, and each getter on it returns one
     * of the constants below.
     */
    public static final Companion Companion = new Companion();
    public static final Companion COMPANION = Companion;
    public static final Companion companion = Companion;
    /** The log tag the whole program writes under. */
    public static final String TAG = "MyHabits";

    public static final String APP_TITLE = "My Effectiveness Habits";
    public static final String DATA_FOLDER_NAME = "MyHabits";
    /**
     * File.separator is "/" on Android, so this is "MyHabits/export"; BACKUP_FOLDER_PATH below is
     * built the same way and becomes "MyHabits/backup".
     */
    public static final String EXPORT_FOLDER_PATH =
        DATA_FOLDER_NAME + File.separator + "export";
    public static final String BACKUP_FOLDER_PATH =
        DATA_FOLDER_NAME + File.separator + "backup";
    /**
     * Every options-menu item is added in group MENU_GROUP_ID, and onOptionsItemSelected and
     * onPrepareOptionsMenu match items by these ids, so each id must differ from the others.
     */
    public static final int MENU_GROUP_ID = 0;
    public static final int MENU_SETTINGS = 1;
    public static final int MENU_SAVE_PASSWORD = 2;
    public static final int MENU_CHECK_PASSWORD = 3;
    public static final int MENU_SYNC_BACKUP = 4;
    public static final int MENU_HELP = 5;
    public static final int MENU_ADD_ACTION = 6;
    public static final int MENU_RELEASE_NOTES = 7;
    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on, so they must
     * differ from each other; reusing the menu ids' numbers does no harm because menu items and
     * results are matched separately.
     */
    public static final int REQUEST_SAVE_PASSWORD = 1;
    public static final int REQUEST_CHECK_PASSWORD = 2;
    public static final int REQUEST_VERIFY_PASSWORD = 3;
    public static final int REQUEST_UPDATE = 5;

    /**
     * Opened in onCreate and kept for the activity's lifetime; the count, stats and v2 prompt code
     * all read from it.
     */
    public DbAdapter repository;
    public WeekdayLabelHelper timeHelper;
    public ConsentManager consentManager;
    /**
     * Today's actions as last loaded and sorted by loadActions; it stays null until then, and
     * updateCounts counts its undone entries.
     */
    public List<Action> actions;
    public TodayActionsAdapter adapter;
    public BottomSheetBehavior<?> bottomSheetBehavior;
    /**
     * Cached main password, where null means none is cached; ensurePasswordLoaded refills it from
     * the application on demand.
     */
    public String password;
    public PomoPresenter pomoPresenter;
    public MainBinding binding;
    public PomodoroBinding pomoControls;
    /**
     * Records which show method last ran, and updateProgress compares against it so the card is
     * restyled only when the presenter reports a different state.
     */
    public PomoState pomoState;
    /**
     * Captured once at construction, so the today and tomorrow week-plan links keep this date even
     * if the screen stays open past midnight.
     */
    public final LocalDate today;

    public MainWorkActivity()
    {
        // Starting at INITIAL means the presenter's first report of any other state counts as a
        // change in updateProgress.
        pomoState = PomoState.INITIAL;
        today = LocalDate.now();
    }

    /**
     * Needs binding and pomoControls already assigned, since updatePomoDisplay reads pomoControls;
     * onCreate assigns both before calling this.
     */
    public final void initBottomSheet() {
        MainBinding binding = this.binding;
        // from requires the container to be a child of a CoordinatorLayout with a
        // BottomSheetBehavior attached; otherwise it throws IllegalArgumentException.
        this.bottomSheetBehavior = BottomSheetBehavior.from(binding.mainContents.mainBottomList.container);
        updatePomoDisplay();
        hideDrawerItem();
    }

    public final void hideDrawerItem() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        // GONE, so the header takes no space in the drawer.
        navigationView.getHeaderView(0).setVisibility(View.GONE);
    }

    /**
     * Called from onCreate and again after a correct password. Each setOnClickListener call
     * replaces any earlier listener, so repeated calls don't stack. The today and tomorrow panels
     * open the week plan at those dates, and the pomodoro card opens PomoActivity.
     */
    private void bindClickListeners() {
        MainBinding binding = this.binding;

        binding.mainContents.mainContentsButton.myMission.setOnClickListener(v -> openMission());
        binding.mainContents.mainContentsButton.myInfluence.setOnClickListener(v -> openInfluence());
        binding.mainContents.mainContentsButton.firstThings.setOnClickListener(v -> openFirstThings());
        binding.mainContents.mainContentsButton.weekPlan.setOnClickListener(v -> openWeekPlan());
        binding.mainContents.mainContentsButton.myRoles.setOnClickListener(v -> openRoles());
        binding.mainContents.mainContentsButton.mainNotes.setOnClickListener(v -> openNotes());
        binding.mainContents.mainBottomList.mainNotifyPanel.todayPanel.setOnClickListener(v -> openTodayWeekPlan());
        binding.mainContents.mainBottomList.mainNotifyPanel.tomorrowPanel.setOnClickListener(v -> openTomorrowWeekPlan());
        getPomoControls().container.setOnClickListener(v ->
            startActivity(new Intent(this, PomoActivity.class)));
    }

    /**
     * Today's count is taken from the in-memory actions list, so loadActions must have run first,
     * while tomorrow's count is queried fresh from the database; if every action is done, the
     * panel shows 0.
     */
    public final void updateCounts() {
        DateTime now = DateTime.now();
        int todayIndex = WeekdayLabelHelper.getTodayIndex();
        int activeCount = 0;
        if (!actions.isEmpty()) {
            for (Action action : actions) {
                if (!action.isDone()) {
                    activeCount++;
                }
            }
        }

        int finalActiveCount = activeCount;
        binding.mainContents.mainBottomList.mainNotifyPanel.todayCount.setText(
            String.valueOf(finalActiveCount)
        );

        int tomorrowCount = 0;
        // Day of week wraps from 7 back to 1
        int tomorrowJoda = todayIndex + 1;
        // Example: with todayIndex 7, tomorrowJoda becomes 8, and 8 % 7 gives 1; any value up to 7
        // is left unchanged.
        if (tomorrowJoda > 7) {
            tomorrowJoda %= 7;
        }

        // Tomorrow's day of month comes from the calendar, so on the 31st it becomes 1 of the next
        // month rather than 32.
        int tomorrowDate = now.plusDays(1)
            .toLocalDate()
            .getDayOfMonth();

        // Queries actions for tomorrow's weekday and day of month from the repository's database,
        // and only the undone results are counted.
        List<Action> tomorrowActions = ActionQueries.readTodaysActions(now, tomorrowJoda, tomorrowDate, false, 0, repository.getDb());
        if (!tomorrowActions.isEmpty()) {
            for (Action action : tomorrowActions) {
                if (!action.isDone()) {
                    tomorrowCount++;
                }
            }
        }

        int finalTomorrowCount = tomorrowCount;
        binding.mainContents.mainBottomList.mainNotifyPanel.tomorrowCount.setText(
            String.valueOf(finalTomorrowCount)
        );
    }

    /**
     * Builds two coloured texts. The first shows the counts of roles, goals and undone top-level
     * actions; the second shows the week and today done counts from the application. Each count is
     * followed by a space and a string resource.
     */
    public final void updateStatsCard() {
        int desc = repository.countRoles();
            String descText = String.valueOf(desc) + " " + getString(R.string.done_actions_roles);
        int activity = repository.countGoals();
            String actText = String.valueOf(activity) + " " + getString(R.string.done_actions_goals);
        int influence = repository.countUndoneTopLevelActions();
            String influenceText = String.valueOf(influence) + " " + getString(R.string.done_actions_actions);

            SpannableStringBuilder coloredText = new SpannableStringBuilder()
                .append(descText)
                .append(", ")
                .append(actText)
                .append(", ")
                .append(influenceText);

            // coloredText is laid out as descText, ", ", actText, ", ", influenceText, so the
            // first two commas sit at descLen and at descLen + 2 + actLen.
            int descLen = descText.length();
            int actLen = actText.length();

            // Span ends are exclusive, so [0, descLen + 1) covers descText and its comma; for a
            // 7-character descText that is [0, 8).
            coloredText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.stats_count_primary)),
                0,
                descLen + 1,
                0
            );

            // Starts after ", " at descLen + 2 and again takes one extra character for the comma;
            // with descLen 7 and actLen 7 the span is [9, 17).
            coloredText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.stats_count_secondary)),
                descLen + 2,
                descLen + 2 + actLen + 1,
                0
            );

            // Skips the second comma and its space, so influenceText starts at descLen + actLen +
            // 4, which is index 18 in the example, and is coloured to the end.
            coloredText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.pomo_work)),
                descLen + 2 + actLen + 1 + 1,
                coloredText.length(),
                0
            );

            MainBinding binding = this.binding;

            YouHaveDoneBinding stats = binding.mainContents.mainYouHavePanel;

            stats.youHaveView.setText(coloredText);

        // getDailyTarget returns the application's done count for today, and getWeeklyTarget
        // returns the count for the week.
        int dailyCount = getDailyTarget();
            String dailyCountText = String.valueOf(dailyCount) + " " + getString(R.string.done_actions_of_them_today) + " ";

        int weeklyCount = getWeeklyTarget();
            String weeklyCountText = String.valueOf(weeklyCount) + " " + getString(R.string.done_actions_actions) + ", ";

            // The weekly text comes first, so its span starts at 0, and the daily span is measured
            // back from the end.
            SpannableStringBuilder coloredTargets = new SpannableStringBuilder()
                .append(weeklyCountText)
                .append(dailyCountText);

                coloredTargets.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.weekly_target)),
                    0,
                    weeklyCountText.length(),
                    0
                );

                // length minus dailyCountText.length() is where the daily text begins, so this
                // span colours exactly the daily part, including its trailing space.
                coloredTargets.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.pomo_break)),
                    coloredTargets.length() - dailyCountText.length(),
                    coloredTargets.length(),
                    0
                );

                stats.youHaveDoneView.setText(coloredTargets);
    }

    /**
     * Reloads from the database and then replaces the adapter, so the list shows the fresh, sorted
     * actions.
     */
    public final void refreshActions() {
        loadActions();
        setupActionsList();
    }

    public final void loadActions() {
        actions = ActionQueries.getTodaysActions(repository.getDb());
        // Sorted with WeekPlanActivity's comparator, and onActionUpdated relies on this order to
        // find where an edited action moved; Collections.sort needs the returned list to be
        // modifiable.
        Collections.sort(actions, WeekPlanActivity.getComparator());
    }

    /**
     * Creates a new layout manager and adapter on every call, dropping the previous adapter, and
     * registers this activity as the adapter's host and action updater.
     */
    public final void setupActionsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        MainBinding binding = this.binding;
        MainBottomListBinding todaysList = binding.mainContents.mainBottomList;
        todaysList.todayActionsList.setLayoutManager(layoutManager);
        todaysList.todayActionsList.setItemAnimator(new DefaultItemAnimator());

        adapter = new TodayActionsAdapter(actions, this, HabitsDatabase.open(this),
            today, this, false);
        adapter.setActionUpdater(this);
        todaysList.todayActionsList.setAdapter(adapter);
    }

    /**
     * Clears the stored password only while the current date is before the fixed cutoff in the
     * condition, and only when a password is required.
     */
    public final void maybeShowMigration() {
        if (getMyApplication().shouldRequirePassword() &&
                new LocalDate().isBefore(new LocalDate(2020, 1, 23))) {
            clearPassword();
        }
    }

    /**
     * Handles the check-password menu result. A matching password rebinds the buttons and then
     * clears the stored password, and invalidateOptionsMenu lets onPrepareOptionsMenu drop the
     * check item. A missing extra counts as a mismatch.
     */
    public final void verifyPasswordFromIntent(Intent data) {
        ensurePasswordLoaded();
        Bundle extras = data != null ? data.getExtras() : null;
        String passwordVerify = extras != null ? extras.getString("password") : null;

        // password is null when none is stored, and that case also ends in the failure toast.
        if (password == null || !password.equals(passwordVerify)) {
            FilterUtils.showToast(this, "Probably, wrong password, sorry");
            return;
        }

        bindClickListeners();
        clearPassword();
        invalidateOptionsMenu();
    }

    /**
     * Reads from the application only while the field is null, so a cached value is not read
     * again; clearPassword resets the field to null, which forces the next read.
     */
    public final void ensurePasswordLoaded() {
        String currentPassword = password;

        if (currentPassword == null) {
            currentPassword = getMyApplication().getMainPassword();
        }

        password = currentPassword;
    }

    /**
     * Handles the result of the lock screen started by checkPasswordOnResume. A match calls
     * setWasLocked(true) and rebinds the buttons. Anything else shows a toast, calls
     * setWasLocked(false) and closes the activity.
     */
    private void onLaunchPasswordResult(Intent data) {
        ensurePasswordLoaded();
        Bundle extras = data != null ? data.getExtras() : null;
        String passwordVerify = extras != null ? extras.getString("password") : null;
        boolean success = password != null && password.equals(passwordVerify);

        if (success) {
            getMyApplication().setWasLocked(true);

            bindClickListeners();
            return;
        }

        String failMessage = getString(R.string.wrong_password_exit);

        FilterUtils.showToast(this, failMessage);
        getMyApplication().setWasLocked(false);
        finish();
    }

    /**
     * Handles the save-password result by passing the returned password to setMainPassword. Only
     * if that returns true does it cache the password, show a toast and rebuild the menu so the
     * check item appears.
     */
    public final void verifyPasswordFromIntentLegacy(Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        String password = extras != null ? extras.getString("password") : null;
        MyApplication application = getMyApplication();
        // Throws NullPointerException when the result carries no password extra, before anything
        // is stored.
        Objects.requireNonNull(password);
        if (application.setMainPassword(password)) {
            this.password = password;
            getMyApplication().setWasLocked(true);
            String passwordSet = getString(R.string.you_set_password);
            FilterUtils.showToast(this, passwordSet);
            invalidateOptionsMenu();
        }
    }

    /**
     * Clears both the application's copy and the cached field.
     */
    public final void clearPassword() {
        getMyApplication().clearMainPassword();
        password = null;
    }

    /**
     * Only the application's shouldRequirePassword flag decides; a result other than RESULT_OK for
     * this request makes onActivityResult finish the activity.
     */
    private void checkPasswordOnResume() {
        if (getMyApplication().shouldRequirePassword()) {
            Intent passwordIntent = new Intent(this, PasswordActivity.class);
            passwordIntent.putExtra("origin", "MAIN_PASSWORD");
            startActivityForResult(passwordIntent, REQUEST_CHECK_PASSWORD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMyApplication().loadPreferences();
        checkForAppUpdate();
        checkPasswordOnResume();
        // The lock screen is only launched above, not awaited, so the list and counts are still
        // refreshed behind it; refreshActions must come before updateCounts, which counts the
        // loaded actions.
        refreshActions();
        updateCounts();
        updateStatsCard();
        onResumeNoOp();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The boolean stored through setColorScheme by setPomoRunningState and setPomoIdleState
        // picks the alarm button label; an absent or false value gives the disabled label and
        // stores false again.
        if (getMyApplication().getColorScheme().isPresent()
                && (Boolean) getMyApplication().getColorScheme().get()) {
            setPomoRunningState();
            return;
        }
        setPomoIdleState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void onResumeNoOp() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null when onCreate returned early to open V2MainActivity, hence
        // the check.
        if (pomoPresenter != null) {
            pomoPresenter.stop();
        }
    }

    public final int getDailyTarget() {
        return getMyApplication().getTodayDoneCount();
    }

    public final int getWeeklyTarget() {
        return getMyApplication().getWeekDoneCount();
    }

    /**
     * Shows the configured length as whole minutes, so 25 becomes "25:00"; it reads pomoControls,
     * so that field must be set first.
     */
    public final void updatePomoDisplay() {
        PomodoroBinding pomo = pomoControls;
        TextView label = pomo.progressText;
        MyApplication application = getMyApplication();
        int durationMinutes = application.getPomodoroMinutes();
        label.setText(durationMinutes + ":00");
    }

    /**
     * INITIAL starts a new pomodoro, and a paused or resumable state resumes it; any state that is
     * neither leaves the presenter untouched.
     */
    private void togglePomodoro() {
        if (pomoState == PomoState.INITIAL) {
            startPomodoro();
            return;
        }
        boolean isPaused = pomoState.isPaused();
        if (isPaused || pomoState.isResumable()) {
            resumePomodoro();
        }
    }

    /**
     * Each show method records its own state in pomoState, except that showInitial does so through
     * resetPomoView; a state not listed changes nothing.
     */
    public final void applyPomoState(PomoState state) {
        switch (state) {
            case WORK:
                showWork();
                return;
            case WORK_AFTER_PAUSE:
                showWorkAfterPause();
                return;
            case BREAK:
                showBreak();
                return;
            case PAUSE:
                showPause();
                return;
            case INITIAL:
                showInitial();
                return;
        }
    }

    @Override
    public void attach(Object presenter) {
        // The cast is unchecked, so a presenter of another type throws ClassCastException.
        setPresenter((PomoPresenter) presenter);
    }

    public void setPresenter(PomoPresenter presenter) {
        pomoPresenter = presenter;
    }

    /**
     * Start/stop goes through togglePomodoro, fast-forward skips the current period and the pause
     * button calls stopPomodoro; all three need pomoPresenter, which onCreate creates before this
     * call.
     */
    public final void bindPomoControls() {
        MainBinding binding = this.binding;

        PomodoroBinding pomo = binding.mainContents.pomoControls;
        pomo.startStopButton.setOnClickListener((view) -> startPomo(view));
        pomo.fastForwardButton.setOnClickListener((view) -> skipPomo(view));
        pomo.pauseButton.setOnClickListener((view) -> stopPomo(view));
    }

    /**
     * These four methods pass straight to pomoPresenter and throw NullPointerException if it was
     * never created.
     */
    public final void startPomodoro() {
        pomoPresenter.startPomodoro();
    }

    public final void resumePomodoro() {
        pomoPresenter.resumePomodoro();
    }

    public final void skipPomodoro() {
        pomoPresenter.skipPomodoro();
    }

    public final void stopPomodoro() {
        pomoPresenter.stopPomodoro();
    }

    @Override
    public void updateProgress(int progress, int maxProgress, String title, String timeText, PomoState state) {
        MainBinding binding = this.binding;

        PomodoroBinding pomo = binding.mainContents.pomoControls;
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max.
        pomo.progress.setMax(maxProgress);

        PomoState savedState = pomoState;
        // The state is applied before the texts and progress are set, because the show methods
        // reset progress to 0 and resetPomoView writes its own time text and status; the calls
        // below then overwrite them with the reported values.
        if (savedState != state) {
            applyPomoState(state);
        }

        pomo.progressText.setText(timeText);
        pomo.status.setText(title);
        pomo.progress.setProgress(progress);
    }

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful results are routed by request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SAVE_PASSWORD) {
                verifyPasswordFromIntentLegacy(data);
                return;
            } else if (requestCode == REQUEST_CHECK_PASSWORD) {
                onLaunchPasswordResult(data);
                return;
            } else if (requestCode == REQUEST_VERIFY_PASSWORD) {
                verifyPasswordFromIntent(data);
                return;
            } else if (requestCode == REQUEST_UPDATE) {
                String sample = "Update success!";

                FilterUtils.showToast(this, sample);
                return;
            }
        } else if (requestCode == REQUEST_CHECK_PASSWORD) {
            finish();
            return;
        } else if (requestCode == REQUEST_UPDATE) {
            String sample = "Update error: ";
            String msg = sample + resultCode;
            FilterUtils.showToast(this, msg);
        }
    }

    @Override 
    public void showInitial() {
        resetPomoView();
    }

    /**
     * INVISIBLE, so the hidden buttons keep their layout space.
     */
    @Override 
    public void showPause() {
        pomoState = PomoState.PAUSE;

        PomodoroBinding pomo = pomoControls;
        // Progress goes to 0 under the pause drawable, and updateProgress then sets the reported
        // value.
        pomo.progress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.pomo_progress_pause));
        pomo.progress.setProgress(0);
        pomo.startStopButton.setVisibility(View.INVISIBLE);
        pomo.fastForwardButton.setVisibility(View.INVISIBLE);
        pomo.pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override 
    public void showWork() {
        // Shows all three buttons in the work colours with the pause label; showWorkAfterPause
        // builds on this.
        pomoState = PomoState.WORK;

        PomodoroBinding pomo = pomoControls;
        pomo.startStopButton.setTextColor(getResources().getColor(R.color.pomo_work));
        pomo.progressText.setTextColor(getResources().getColor(R.color.pomo_work));
        pomo.progress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.pomo_progress_work));
        pomo.startStopButton.setText(getString(R.string.pausePomo));
        pomo.startStopButton.setVisibility(View.VISIBLE);
        pomo.fastForwardButton.setVisibility(View.VISIBLE);
        pomo.pauseButton.setVisibility(View.VISIBLE);
    }

    @Override 
    public void showWorkAfterPause() {
        // showWork must run first, because it sets pomoState to WORK and shows the pause button;
        // both are overridden just after.
        showWork();

        pomoState = PomoState.WORK_AFTER_PAUSE;

        pomoControls.pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override 
    public void showBreak() {
        // Only the pause button is hidden; the start/stop and fast-forward buttons keep whatever
        // visibility they had.
        pomoState = PomoState.BREAK;

        PomodoroBinding pomo = pomoControls;
        pomo.progress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.pomo_progress_break));
        pomo.startStopButton.setTextColor(getResources().getColor(R.color.pomo_break));
        pomo.progressText.setTextColor(getResources().getColor(R.color.pomo_break));
        pomo.progress.setProgress(0);
        pomo.startStopButton.setText(getString(R.string.pausePomo));
        pomo.pauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Skip and stop use View.GONE here, unlike the INVISIBLE used while paused.
     */
    public void resetPomoView() {
        pomoState = PomoState.INITIAL;

        PomodoroBinding pomo = pomoControls;
        pomo.progress.setProgress(0);
        pomo.startStopButton.setText(getString(R.string.startPomo));
        pomo.startStopButton.setTextColor(getResources().getColor(R.color.pomo_start));
        pomo.progressText.setTextColor(getResources().getColor(R.color.pomo_time_idle));
        pomo.progressText.setTextColor(getResources().getColor(R.color.pomo_time_idle));
        pomo.status.setText(getString(R.string.habit_within_your_area));
        pomo.startStopButton.setVisibility(View.VISIBLE);
        pomo.fastForwardButton.setVisibility(View.GONE);
        pomo.pauseButton.setVisibility(View.GONE);
        // Called last so the idle card shows the configured length, such as "25:00", instead of
        // the last countdown text.
        updatePomoDisplay();
    }

    /**
     * Sets the alarm button to its enabled label and stores TRUE through setColorScheme, and
     * onStart reads that value back to restore the label.
     */
    public final void setPomoRunningState() {
        PomodoroBinding pomo = pomoControls;
        pomo.alarmButton.setText(getResources().getString(R.string.alarmEnabled));

        MyApplication application = getMyApplication();
        Maybe optionalColorScheme = Maybe.of(Boolean.TRUE);
        application.setColorScheme(optionalColorScheme);
    }

    /**
     * Mirror of setPomoRunningState, with the disabled label and FALSE.
     */
    public final void setPomoIdleState() {
        PomodoroBinding pomo = pomoControls;
        pomo.alarmButton.setText(getResources().getString(R.string.alarmDisabled));

        MyApplication application = getMyApplication();
        Maybe optionalColorScheme = Maybe.of(Boolean.FALSE);
        application.setColorScheme(optionalColorScheme);
    }

    /**
     * Adds the check-password entry under id MENU_CHECK_PASSWORD, the id onPrepareOptionsMenu uses
     * to find or remove it.
     */
    public final void addPasswordMenuItem(Menu menu) {
        MenuItem passwordItem = menu.add(MENU_GROUP_ID, MENU_CHECK_PASSWORD, 0, getString(R.string.checkPassword));
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_check_password);
        passwordItem.setIcon(icon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the add-action item is always shown in the bar; every other item sits in a submenu
        // whose own item is shown when there is room.
        int groupId = MENU_GROUP_ID;
        MenuItem addItem = menu.add(groupId, MENU_ADD_ACTION, 0, getString(R.string.addAction))
            .setIcon(R.drawable.ic_add_action);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        SubMenu subMenu = menu.addSubMenu("Menu");
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_menu));

        subMenu.add(groupId, MENU_SYNC_BACKUP, 0, getString(R.string.backupOptions))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_backup));
        subMenu.add(groupId, MENU_SAVE_PASSWORD, 0, getString(R.string.setPassword))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_password));

        // The check-password item is added only when a password is stored.
        ensurePasswordLoaded();
        if (password != null) {
            addPasswordMenuItem(subMenu);
        }

        subMenu.add(groupId, MENU_SETTINGS, 0, getString(R.string.settings))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_settings));
        subMenu.add(groupId, MENU_HELP, 0, getString(R.string.help))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_help));
        subMenu.add(groupId, MENU_RELEASE_NOTES, 0, getString(R.string.releaseNotes))
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_release_notes));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This also runs after invalidateOptionsMenu, so the check item follows password changes.
        // It is removed when no password is cached, and added only if no item with its id is
        // found, which avoids a duplicate.
        ensurePasswordLoaded();
        if (password == null) {
            menu.removeItem(MENU_CHECK_PASSWORD);
        } else if (menu.findItem(MENU_CHECK_PASSWORD) == null) {
            addPasswordMenuItem(menu);
        }
        return true;
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refreshes application state before every menu choice, including the ones the superclass
        // handles.
        refresh();

        int id = item.getItemId();

        if (id == MENU_SETTINGS) {
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == MENU_SAVE_PASSWORD) {
            Intent intent = new Intent(this, PasswordActivity.class);
            // Sent with save=true; the result comes back under REQUEST_SAVE_PASSWORD and is
            // handled by verifyPasswordFromIntentLegacy.
            intent.putExtra("save", true);
            startActivityForResult(intent, REQUEST_SAVE_PASSWORD);
            return true;
        } else if (id == MENU_CHECK_PASSWORD) {
            Intent intent = new Intent(this, PasswordActivity.class);
            // Uses the same origin extra as the lock screen on resume but a different request
            // code, so a match here clears the password instead of unlocking the screen.
            intent.putExtra("origin", "MAIN_PASSWORD");
            startActivityForResult(intent, REQUEST_VERIFY_PASSWORD);
            return true;
        } else if (id == MENU_SYNC_BACKUP) {
            showBackupMenu();
            return true;
        } else if (id == MENU_HELP) {
            openHelp(false);
            return true;
        } else if (id == MENU_ADD_ACTION) {
            openAddAction();
            return true;
        } else if (id == MENU_RELEASE_NOTES) {
            openReleaseNotes();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first collapses an expanded sheet, and only leaves the screen when the sheet is already
     * collapsed.
     */
    @Override 
    public void onBackPressed() {
        BottomSheetBehavior behavior = bottomSheetBehavior;
        // Any state other than expanded, such as dragging or settling, goes straight to the
        // default back handling.
        int state = behavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior = bottomSheetBehavior;
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before the v2 check because the v2 flag is read from this database.
        DbAdapter appDb = new DbAdapter(this).open();

        SettingsStore settings = new SettingsStore(appDb);

        // Users who already switched to v2 go straight there
        if (settings.getV2Enabled().getValue()) {
            Intent intent = new Intent(this, V2MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        new AnalyticsTracker(this).trackSessionStarted("classic", "main_activity");

        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        // binding must be assigned before anything below, since most helpers read this.binding.
        this.binding = binding;

        setContentView(binding.getRoot());

        final PomodoroBinding pomoBinding = this.binding.mainContents.pomoControls;
        // pomoControls is set before initBottomSheet and animateCards, which both read it.
        this.pomoControls = pomoBinding;
        this.repository = appDb;
        this.timeHelper = new WeekdayLabelHelper(this);

        // Besides the sheet behaviour, this sets the idle time text and hides the drawer header.
        initBottomSheet();
        bindClickListeners();
        animateCards();
        maybeShowMigration();

        // Created before bindPomoControls, so the buttons have a presenter to call; this activity
        // is handed over as its view.
        pomoPresenter = new PomodoroServiceController(this, this);
        pomoPresenter.start();
        bindPomoControls();

        // Enqueues the periodic reminder worker each time this screen is created.
        TodaysRemindersRegisteringWorker.Companion.enqueuePeriodic(this);

        checkUpdateAvailability();

        ConsentManager.Companion companion = ConsentManager.Companion;
        Context context = getApplicationContext();
        ConsentManager consentManager = companion.getInstance(context);
        this.consentManager = consentManager;

        // A consent form error is only logged, and the screen continues either way.
        consentManager.gatherConsent(this, (formError) -> {
            if (formError != null) {
                Log.e("MainActivity", "Error gathering consent: " + formError);
            }
        });

        // At most one of the alarm dialog and the v2 prompt is opened here: the prompt is posted
        // only when the alarm dialog was not shown, and posting runs it after onCreate has
        // returned.
        boolean alarmDialogShown = maybeRequestExactAlarm();
        if (!alarmDialogShown) {
            View root = this.binding.getRoot();
            root.post(() -> showV2Prompt());
        }
    }

    /**
     * Returns true only when the dialog was shown. That happens on API 31 and later when exact
     * alarms can't be scheduled and "Don't show again" was never chosen; below API 31 it returns
     * false.
     */
    public final boolean maybeRequestExactAlarm() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 31) {
            boolean dontShowAlarmDialog = getSharedPreferences("prefs", MODE_PRIVATE)
                .getBoolean("dont_show_alarm_permission_dialog", false);
            if (dontShowAlarmDialog) {
                return false;
            }

            // canScheduleExactAlarms exists only from API 31, which the version check above
            // guarantees.
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            if (!alarmManager.canScheduleExactAlarms()) {
                new AlertDialog.Builder(this)
                    .setMessage("You can set reminders for the actions in the MyEffectiveness. To be able to do that, please enable the 'SCHEDULE_EXACT_ALARM' permission for the app in the settings.\n\nUsually it means enabling 'Alarms and Reminders' for the app in the settings.")
                    .setPositiveButton("Go to settings", (dialog, which) -> {
                        // Opens the system page for exact-alarm permission; nothing here records
                        // the outcome, so the dialog appears again on a later start if the
                        // permission is still off.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                        startActivity(intent);
                    })
                    .setNegativeButton("Don't show again", (dialog, which) -> {
                        // Only this button sets the flag that suppresses the dialog on every later
                        // start.
                        getSharedPreferences("prefs", MODE_PRIVATE)
                            .edit()
                            .putBoolean("dont_show_alarm_permission_dialog", true)
                            .apply();
                    })
                    .show();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows at most once: it returns when v2 is already enabled or the prompt was shown before,
     * and it marks the prompt shown before the dialog opens, so closing it without a button also
     * counts.
     */
    public final void showV2Prompt() {
        DbAdapter repo = repository;
        if (repo == null) {
            return;
        }

        SettingsStore settings = new SettingsStore(repo);

        if (settings.getV2Enabled().getValue() || settings.wasPromptShown()) {
            return;
        }

        // The same params map tags the shown, accepted and dismissed events.
        Map<String, String> params = Collections.singletonMap("prompt_version", "onway");

        settings.markPromptShown();

        new AnalyticsTracker(this).logEventWithParams("v2_suggestion_prompt_shown", params);

        new AlertDialog.Builder(this)
            .setTitle("v2 is on the way")
            .setMessage("We're rebuilding the app around your daily flow. v2 is still in progress, but it's ready to try. We'll be moving to it fully down the line — your data and Classic stay right where they are in the meantime.")
            .setPositiveButton("Try v2", (dialog, which) -> {
                AnalyticsTracker tracker = new AnalyticsTracker(this);
                tracker.logEventWithParams("v2_suggestion_prompt_accepted", params);
                tracker.trackVersionSwitchAttempted("classic", "v2", "classic_prompt");
                tracker.trackVersionSwitch("classic", "v2", "classic_prompt");
                // setV2Enabled is saved between the attempted and completed events, and onCreate
                // reads this flag on the next start to go straight to V2MainActivity.
                settings.setV2Enabled(true);
                tracker.trackVersionSwitchCompleted("classic", "v2", "classic_prompt");
                Intent intent = new Intent(this, V2MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK clears the existing task, so back does not
                // return to the classic screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            })
            .setNegativeButton("Maybe later", (dialog, which) ->
                new AnalyticsTracker(this).logEventWithParams("v2_suggestion_prompt_dismissed", params))
            .show();
    }

    /**
     * The analytics event is logged before ActionActivity opens with the add-new action and the
     * addNew and squareId extras.
     */
    public final void openAddAction() {
        refresh();
        String eventName = "add_action_from_main";

        Analytics.INSTANCE.logEvent(this, eventName, "clicked", 1L);

        Intent intent = new Intent(this, ActionActivity.class);
        intent.setAction(ActionIntents.INSTANCE.getAddNewAction());
        intent.putExtra("addNew", true);
        intent.putExtra("squareId", 2);
        startActivity(intent);
    }

    public final void openManageBackups() {
        startActivity(new Intent(this, ManageBackupsActivity.class));
    }

    public final void openBackup() {
        startActivity(new Intent(this, BackupActivity.class));
    }

    /**
     * This and the two restore variants below differ only in which BackupActivity.keys extra they
     * set to true.
     */
    public final void openBackupWithFlag() {
        Intent intent = new Intent(this, BackupActivity.class);
        intent.putExtra(BackupActivity.keys.getFlagKey(), true);
        startActivity(intent);
    }

    public final void openRestore() {
        startActivity(new Intent(this, RestoreActivity.class));
    }

    public final void openRestoreWithDataFlag() {
        Intent intent = new Intent(this, RestoreActivity.class);
        intent.putExtra(BackupActivity.keys.getDataFlagKey(), true);
        startActivity(intent);
    }

    public final void openRestoreWithFileFlag() {
        Intent intent = new Intent(this, RestoreActivity.class);
        intent.putExtra(BackupActivity.keys.getFileFlagKey(), true);
        startActivity(intent);
    }

    /**
     * From API 30 the Drive sync screen replaces the list entirely. Below that, the dialog's item
     * index picks the screen, so R.array.backup_options must list its entries in the order of
     * cases 0 to 5; any higher index does nothing.
     */
    public final void showBackupMenu() {
        if (Build.VERSION.SDK_INT >= 30) {
            startActivity(new Intent(this, DriveSyncComposeActivity.class));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String backupOptions = getString(R.string.backupOptions);
        builder.setTitle(backupOptions);

        int options = R.array.backup_options;
        Resources resource = getResources();
        String[] backupOptionsList = resource.getStringArray(options);

        builder.setItems(backupOptionsList, (dialog, which) -> {
            switch (which) {
                case 0:
                    openBackup();
                    break;
                case 1:
                    openRestore();
                    break;
                case 2:
                    openManageBackups();
                    break;
                case 3:
                    openBackupWithFlag();
                    break;
                case 4:
                    openRestoreWithDataFlag();
                    break;
                case 5:
                    openRestoreWithFileFlag();
                    break;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openMission() {
        refresh();
        startActivity(new Intent(this, MyMissionComposeActivity.class));
    }

    private void openRoles() {
        refresh();
        startActivity(new Intent(this, MyRolesActivity.class));
    }

    private void openNotes() {
        startActivity(new Intent(this, NotesActivity.class));
    }

    private void openInfluence() {
        refresh();
        startActivity(new Intent(this, MyInfluenceActivity.class));
    }

    private void openWeekPlan() {
        refresh();
        startActivity(new Intent(this, WeekPlanActivity.class));
    }

    public final void openTodayWeekPlan() {
        refresh();
        LocalDate today = this.today;
        openWeekPlanForDate(today);
    }

    public final void openTomorrowWeekPlan() {
        refresh();
        // Adds one day to the date captured at construction, so the tomorrow link is one day after
        // the today link.
        LocalDate tomorrow = this.today.plusDays(1);
        openWeekPlanForDate(tomorrow);
    }

    /**
     * Passes any date as a Serializable extra under selectedDate; the today and tomorrow links are
     * just two callers.
     */
    public final void openWeekPlanForDate(LocalDate date) {
        Intent intent = new Intent(this, WeekPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedDate", date);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void openReleaseNotes() {
        startActivity(new Intent(this, ReleaseNotesActivity.class));
    }

    private void openFirstThings() {
        refresh();
        startActivity(new Intent(this, FirstThingsActivity.class));
    }

    /**
     * isShort is sent as the shortHelp extra, and the menu passes false.
     */
    public final void openHelp(boolean isShort) {
        refresh();
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("shortHelp", isShort);
        startActivity(intent);
    }

    /**
     * Called on every resume. It acts only when an immediate update started earlier is still in
     * progress, and it restarts that flow; a failure to launch the flow is logged and otherwise
     * ignored.
     */
    public final void checkForAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getContext());
        Task appUpdateInfo = appUpdateManager.getAppUpdateInfo();
        appUpdateInfo.addOnSuccessListener(result -> {
            AppUpdateInfo info = (AppUpdateInfo) result;
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, REQUEST_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "Update flow failed", e);
                }
            }
        });
    }

    /**
     * Runs once, from onCreate, and only for AppUpdateType.IMMEDIATE.
     */
    public final void checkUpdateAvailability() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getContext());
        Task appUpdateInfo = appUpdateManager.getAppUpdateInfo();
        appUpdateInfo.addOnSuccessListener(result -> {
            AppUpdateInfo info = (AppUpdateInfo) result;
            // Both conditions must hold, so an available update that does not allow the immediate
            // type is ignored.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, REQUEST_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "Update flow failed", e);
                }
            }
        });
    }

    @Override 
    public void onActionUpdated(long updatedHabitId, int position) {
        loadActions();
        // Find where the updated action ended up after re-sorting; -1 if it left today's list
        int firstIndex = -1;
        int iterationIndex = 0;

        for (Action action : actions) {
            if (action.getId() != updatedHabitId) {
                iterationIndex++;
            } else {
                firstIndex = iterationIndex;
                break;
            }
        }

        // The adapter gets the new list before any notify call, so the positions it reports refer
        // to the reloaded data.
        adapter.setActions(actions);
        if (firstIndex < 0) {
            // A removal is no move: the list is bound again from the reloaded actions.
            setupActionsList();
        } else {
            // Example: an action edited at position 3 that now sorts to index 0 gives
            // notifyItemChanged(3) and then notifyItemMoved(3, 0).
            adapter.notifyItemChanged(position);
            adapter.notifyItemMoved(position, firstIndex);

            MainBinding binding = this.binding;
            binding.mainContents.mainBottomList.todayActionsList.scrollToPosition(position);
        }

        // The counts and both home-screen widgets are refreshed in either branch.
        updateCounts();
        refreshWidgets();
    }

    public final void refreshWidgets() {
        TodayActionsAppWidgetProvider.requestUpdate(this);
        FirstThingsFirstWidgetProvider.requestUpdate(this);
    }

    /**
     * Each of the three cards slides up 500 pixels over 200 ms with a decelerating motion. They
     * start 200, 300 and 400 ms after this call, so they land at 400, 500 and 600 ms in that
     * order. Each listener shows its card when its own slide begins.
     */
    public final void animateCards() {
        MainBinding binding = this.binding;
        CardView backupCardClock = binding.mainContents.mainYouHavePanel.container;

        ObjectAnimator backupCardClockAnim = ObjectAnimator.ofFloat(backupCardClock, "translationY", 500.0f, 0.0f)
            .setDuration(200L);

        backupCardClockAnim.setStartDelay(200L);
        backupCardClockAnim.addListener(new FirstCardShowListener(backupCardClock));
        backupCardClockAnim.setInterpolator(new DecelerateInterpolator());
        backupCardClockAnim.start();

        PomodoroBinding pomoBinding = pomoControls;
        CardView pomoCardClock = pomoBinding.container;

        ObjectAnimator pomoCardClockAnim = ObjectAnimator.ofFloat(pomoCardClock, "translationY", 500.0f, 0.0f)
            .setDuration(200L);

        pomoCardClockAnim.setStartDelay(300L);
        pomoCardClockAnim.addListener(new SecondCardShowListener(pomoCardClock));
        pomoCardClockAnim.setInterpolator(new DecelerateInterpolator());
        pomoCardClockAnim.start();

        CardView nowLayout = binding.mainContents.mainBottomList.mainNotifyPanel.card;

        ObjectAnimator nowLayoutAnim = ObjectAnimator.ofFloat(nowLayout, "translationY", 500.0f, 0.0f)
            .setDuration(200L);

        nowLayoutAnim.setStartDelay(400L);
        nowLayoutAnim.addListener(new ThirdCardShowListener(nowLayout));
        nowLayoutAnim.setInterpolator(new DecelerateInterpolator());
        nowLayoutAnim.start();
    }

    @Override 
    public MyApplication getMyApplication() {
        // Casts the Application object, so this throws ClassCastException if the app's application
        // class is not MyApplication.
        return (MyApplication) getApplication();
    }

    @Override
    public MyApplication getApp() {
        return getMyApplication();
    }

    @Override
    public void onBeforeAction() {
        refresh();
    }

    @Override 
    public Activity getActivity() {
        return this;
    }

    @Override 
    public Context getContext() {
        return this;
    }

    @Override 
    public void refresh() {
        // Delegates to MyApplication.refreshState; onOptionsItemSelected, onBeforeAction and
        // several navigation helpers call it before acting.
        getMyApplication().refreshState();
    }

    /**
     * Reads through binding rather than the pomoControls field, so it works as soon as binding is
     * set.
     */
    public final PomodoroBinding getPomoControls() {
        MainBinding binding = this.binding;
        return binding.mainContents.pomoControls;
    }

    /**
     * Decides from the button's current text, compared case-insensitively with the disabled label:
     * the disabled label switches to running, and any other text switches to idle.
     */
    public final void switchPomoAlarmOnOff(View view) {
        boolean isAlarmDisabled = pomoControls.alarmButton.getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.alarmDisabled));
        if (isAlarmDisabled) {
            setPomoRunningState();
        } else {
            setPomoIdleState();
        }
    }

    private void skipPomo(View view) {
        skipPomodoro();
    }

    private void stopPomo(View view) {
        stopPomodoro();
    }

    private void startPomo(View view) {
        togglePomodoro();
    }

    /**
     * Holds no state, and its getters only return the outer constants; getTag, getTAG and
     * getLogTag all give TAG, and the three backup getters all give BACKUP_FOLDER_PATH.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getBackupFolderPath() {
            return BACKUP_FOLDER_PATH;
        }

        public final String getAppTitle() {
            return APP_TITLE;
        }

        public final String getTag() {
            return TAG;
        }

        public final String getTAG() {
            return TAG;
        }

        public final String getLogTag() {
            return TAG;
        }

        public final String getBackupFolder() {
            return BACKUP_FOLDER_PATH;
        }

        public final String getBackupDirName() {
            return BACKUP_FOLDER_PATH;
        }
    }
}

/*
 * Drives the pomodoro screen: a progress ring, start/stop, fast-forward, pause and alarm buttons,
 * and summary cards about today's work. The presenter passed to attach becomes its controls,
 * button clicks go to those controls, and the presenter calls back through updateProgress and the
 * show methods. The state field records the mode on screen, and updateProgress compares it with
 * the reported state to decide when to switch. Clicking the summary icon loads today's periods
 * into a PomoDaySummary and fades in its figures.
 */
package app.pomodoro.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.fragment.app.Fragment;

import app.action.data.WorkPeriodDao;
import app.core.DateUtils;
import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.pomo.PomoActivity;

import java.util.List;

import org.joda.time.DateTime;

import unnamed.OptionalValue;
import unnamed.PomoState;

public class PomoTodayFragment extends Fragment implements PomoView {
    // Cached views
    private TextView startStopButton;
    private TextView fastForwardButton;
    private TextView pauseButton;
    private ProgressBar progressBar;

    /**
     * Null until attach runs; onCreate, onDestroy and the button actions go through it.
     */
    private PomoControls controls;
    /**
     * Written by the show methods and resetView, and read by toggleStartStop and updateProgress to
     * decide what a click or a tick does.
     */
    private PomoState state = PomoState.INITIAL;

    // Activity state
    private PomoActivity activity;
    private HabitsDatabase presenter;

    private TextView progressText;
    private TextView statusText;
    private TextView alarmButton;

    // references to fields in the summary cards
    private View howIdidView;
    private ViewGroup workPeriodsDone;
    private ViewGroup averagePeriod;
    private ViewGroup minMaxPeriod;
    private ViewGroup firstPeriod;
    private ViewGroup lastPeriod;
    private ViewGroup totalTime;

    /**
     * Replaced with today's periods on each summary click.
     */
    private List sessions;

    private PomoDaySummary summary;

    /**
     * Slides the view in from 350 pixels to the right over 250 ms after the delay, and makes it
     * visible only once the slide starts.
     */
    private void animateCardIn(View view, int delay) {
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(view, "translationX", 350f, 0f)
                .setDuration(250);
        objectAnimator.setStartDelay(delay);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    private void animateCards(View view) {
        // All three cards share the same 100 ms delay, so they slide in together.
        animateCardIn(view.findViewById(R.id.cardOne), 100);
        animateCardIn(view.findViewById(R.id.cardTwo), 100);
        animateCardIn(view.findViewById(R.id.cardThree), 100);
    }

    private void fadeInGroup(ViewGroup viewGroup, int delay) {
        // Fades to full opacity over 500 ms after the delay, making the group visible when the
        // fade starts. onSummaryClick staggers the delays from 200 to 700 ms so rows appear one
        // after another.
        ViewCompat.animate(viewGroup).alpha(1.0f).setStartDelay(delay).setDuration(500).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fast forwards to the next state
     */
    private void fastForward() {
        controls.fastForward();
    }

    /**
     * Caches the views that we plan to modify
     */
    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.pomoProgress);
        startStopButton = view.findViewById(R.id.pomoStartStopButton);
        fastForwardButton = view.findViewById(R.id.pomoFastForwardButton);
        pauseButton = view.findViewById(R.id.pomoPauseButton);
        statusText = view.findViewById(R.id.pomoStatus);
        progressText = view.findViewById(R.id.pomoProgressText);
        alarmButton = view.findViewById(R.id.pomoAlarm);

        // The alarm setting lives in the application's getColorScheme optional, and only a present
        // true value turns it on. alarmOn and alarmOff write the chosen value back and set
        // alarmButton's text, so this must come after that button is found.
        if (activity.getMyApplication().getColorScheme().isPresent() && (Boolean) activity.getMyApplication().getColorScheme().get()) {
            alarmOn();
        } else {
            // the default or if we can't load the preference
            alarmOff();
        }

        howIdidView = view.findViewById(R.id.pomoHowIdid);

        workPeriodsDone = view.findViewById(R.id.workPeriodsDoneToday);

        averagePeriod = view.findViewById(R.id.averageWorkPeriod);
        minMaxPeriod = view.findViewById(R.id.minMaxPeriod);
        firstPeriod = view.findViewById(R.id.firstWorkPeriod);
        lastPeriod = view.findViewById(R.id.lastWorkPeriod);
        totalTime = view.findViewById(R.id.totalTimeWorked);
    }

    private void onAlarmClick(View view) {
        toggleAlarm();
    }

    private void onStartStopClick(View view) {
        toggleStartStop();
    }

    private void onFastForwardClick(View view) {
        fastForward();
    }

    private void onPauseClick(View view) {
        pause();
    }

    /**
     * Handles the summary view
     */
    private void onSummaryClick(View view) {
        // Rotates the icon from 0 to 540 degrees over 900 ms, so it ends upside down; each click
        // starts again from 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(howIdidView, "rotation", 0f, 360f + 180);
        objectAnimator.setDuration(900);
        objectAnimator.start();

        // Reloads on every click, so the figures include work finished since the previous click.
        loadSummary();

        // the second child of each group holds the value
        ((TextView) workPeriodsDone.getChildAt(1)).setText(String.valueOf(summary.getSessionCount()));
        fadeInGroup(workPeriodsDone, 200);

        ((TextView) averagePeriod.getChildAt(1)).setText(String.valueOf(summary.averageMinutes()));
        fadeInGroup(averagePeriod, 300);

        ((TextView) minMaxPeriod.getChildAt(1)).setText(summary.formatMinMax());
        fadeInGroup(minMaxPeriod, 400);

        ((TextView) firstPeriod.getChildAt(1)).setText(summary.getStartTime());
        fadeInGroup(firstPeriod, 500);

        ((TextView) lastPeriod.getChildAt(1)).setText(summary.getEndTime());
        fadeInGroup(lastPeriod, 600);

        ((TextView) totalTime.getChildAt(1)).setText(String.valueOf(summary.formatTotalTime(requireContext())));
        fadeInGroup(totalTime, 700);
    }

    private void loadSummary() {
        // The window spans the current day as DateUtils defines its start and end, so only today's
        // periods are counted.
        DateTime now = DateTime.now();

        DateTime nowStart = DateUtils.startOfDay(now);
        DateTime nowEnd = DateUtils.endOfDay(now);
        sessions = WorkPeriodDao.getWorkPeriodsBetween(presenter.getDatabase(), nowStart, nowEnd);

        summary = new PomoDaySummary(sessions);
    }

    private void pause() {
        controls.pause();
    }

    private void showPeriodLabel() {
        // Shows the configured period length as whole minutes, e.g. 25 becomes "25:00".
        progressText.setText(activity.getMyApplication().getPomodoroMinutes() + ":00");
    }

    private void bindClickListeners() {

        alarmButton.setOnClickListener(view -> onAlarmClick(view));
        startStopButton.setOnClickListener(view -> onStartStopClick(view));
        fastForwardButton.setOnClickListener(view -> onFastForwardClick(view));
        pauseButton.setOnClickListener(view -> onPauseClick(view));
        howIdidView.setOnClickListener(view -> onSummaryClick(view));
    }

    private void alarmOff() {
        alarmButton.setText(requireContext().getString(R.string.fa_bell_o));
        activity.getMyApplication().setColorScheme(OptionalValue.of(false));
    }

    private void alarmOn() {
        alarmButton.setText(requireContext().getString(R.string.fa_bell));
        activity.getMyApplication().setColorScheme(OptionalValue.of(true));
    }

    private void applyState(PomoState newState) {
        // Every listed case ends in a show method that sets state itself, so afterwards state
        // equals newState.
        switch (newState) {
            case WORK:
                showWork();
                break;
            case WORK_AFTER_PAUSE:
                showWorkAfterPause();
                break;
            case BREAK:
                showBreak();
                break;
            case PAUSE:
                showPause();
                break;
            case INITIAL:
                showInitial();
                break;
        }
    }

    @Override
    public void updateProgress(int currentPeriodTick, int totalPeriodTime, String statusText, String progressPhrase, PomoState newState) {
        // progress bar animation
        progressBar.setMax(totalPeriodTime);

        // The mode switch runs before the progress update because every show method resets the
        // progress to 0; switching afterwards would wipe this tick's value.
        if (state != newState) {
            // we are changing state
            applyState(newState);
        }

        // After a switch leaves the bar at 0, a tick of 60000 gives a diff above 4000 and is
        // animated over 900 ms. A tick only slightly ahead of the bar is applied at once. Either
        // way the bar shows 1000 more than the tick.
        int diff = currentPeriodTick - progressBar.getProgress();
        if (diff > 4000) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentPeriodTick + 1000);
            objectAnimator.setDuration(900);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
        } else {
            progressBar.setProgress(currentPeriodTick + 1000);
        }

        this.progressText.setText(progressPhrase);
        this.statusText.setText(statusText);
    }

    public void setControls(PomoControls presenter) {
        this.controls = presenter;
    }

    public void toggleStartStop() {
        // INITIAL starts the service. Any other state where neither isWorking nor isOnBreak holds
        // ignores the click.
        if (state == PomoState.INITIAL) {
            controls.startService();
        } else if (state.isWorking() || state.isOnBreak()) {
            controls.stopService();
        }
    }

    public void toggleAlarm() {
        // The button's glyph doubles as the alarm state: the bell-off glyph turns the alarm on,
        // and any other text turns it off.
        if (alarmButton.getText().toString().equalsIgnoreCase(requireContext().getString(R.string.fa_bell_o))) {
            alarmOn();
        } else {
            alarmOff();
        }
    }

    /**
     * Resets the view to the initial state
     */
    public void resetView() {
        // Only start/stop stays visible, in blue with the play glyph, and the label shows the full
        // period length.
        state = PomoState.INITIAL;
        progressBar.setProgress(0);
        startStopButton.setText(getString(R.string.fa_play));
        startStopButton.setTextColor(requireContext().getColor(R.color.blue_3));
        progressText.setTextColor(requireContext().getColor(R.color.gray));
        statusText.setText(getString(R.string.pomodoro__title));
        startStopButton.setVisibility(View.VISIBLE);
        fastForwardButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        showPeriodLabel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(MainWorkActivity.Companion.getTag(), "" + this.hashCode());
        activity = (PomoActivity) getActivity();
        presenter = new HabitsDatabase(activity);
        presenter.openDatabase();

        // Bus delivery starts here only if attach ran before onCreate; controls attached later are
        // not registered by this fragment.
        if (controls != null) {
            controls.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_pomo_today, container, false);
        bindViews(view);
        bindClickListeners();
        // The card slide-in replays each time the view is created.
        animateCards(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with controls.start() in onCreate, removing the presenter from the event bus.
        if (controls != null) {
            controls.stop();
        }
    }

    @Override
    public void showBreak() {
        // Each show method sets state first, so the next updateProgress compares against the mode
        // on screen. A break uses green, shows stop and fast-forward, and hides pause.
        state = PomoState.BREAK;
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.pomo_progress_circular_break));
        startStopButton.setTextColor(requireContext().getColor(R.color.greenPrimaryDark));
        progressText.setTextColor(requireContext().getColor(R.color.greenPrimaryDark));
        progressBar.setProgress(0);
        startStopButton.setText(getString(R.string.fa_stop));
        startStopButton.setVisibility(View.VISIBLE);
        fastForwardButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showInitial() {
        resetView();
    }

    @Override
    public void attach(Object value) {
        // Throws ClassCastException unless the object implements PomoControls.
        setControls((PomoControls) value);
    }

    @Override
    public void showWork() {
        // Work uses red and shows stop, fast-forward and pause.
        state = PomoState.WORK;
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.pomo_progress_circular_work));
        startStopButton.setTextColor(requireContext().getColor(R.color.redPrimary));
        progressText.setTextColor(requireContext().getColor(R.color.redPrimary));
        progressBar.setProgress(0);
        startStopButton.setText(getString(R.string.fa_stop));
        startStopButton.setVisibility(View.VISIBLE);
        fastForwardButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPause() {
        // Hides start/stop, fast-forward and pause, so none of them can be clicked until the
        // presenter reports the next state.
        state = PomoState.PAUSE;
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.pomo_progress_circular_pause));
        progressBar.setProgress(0);
        startStopButton.setVisibility(View.INVISIBLE);
        fastForwardButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWorkAfterPause() {
        // Reuses the work layout, then sets WORK_AFTER_PAUSE and hides pause, so a resumed period
        // cannot be paused again from here. The order matters because showWork sets state to WORK.
        showWork();
        state = PomoState.WORK_AFTER_PAUSE;
        pauseButton.setVisibility(View.INVISIBLE);
    }

}

/*
 * Shows a Pomodoro timer screen driven by a PomoPresenter, along with a summary of today's work
 * periods. onCreate opens the HabitsDatabase and starts the presenter if one is already attached;
 * onCreateView inflates the layout, looks up every view, wires the clicks and slides in three
 * controls. The presenter then calls back through the PomoView methods. updateProgress moves the
 * bar and labels and, when the reported state differs from the state field, routes it to one of
 * the show* methods, which restyle the screen and record the new state. User clicks go the other
 * way, as presenter start, skip, pause and stop calls chosen by the current state. The refresh
 * button reloads today's sessions from the database into a PomoDaySummary and fades six stat cards
 * in one after another.
 */
package unnamed;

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
import app.habits.db.HabitsDatabase;
import app.pomodoro.ui.PomoDaySummary;
import app.pomodoro.ui.PomoView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.pomo.PomoActivity;

import java.util.List;

import org.joda.time.DateTime;

public class PomoTimerFragment extends Fragment implements PomoView {

    /**
     * Opened in onCreate; reloadStats queries it, so it must be open before the refresh button is
     * used.
     */
    public HabitsDatabase repository;

    public PomoActivity activity;

    public ProgressBar progressBar;
    public TextView titleView;
    public TextView stopButton;
    public TextView pauseButton;
    public TextView statusText;
    public TextView timeText;
    public TextView toggleButton;

    public ViewGroup focusCard;
    public ViewGroup breakCard;
    public ViewGroup dailyCard;
    public ViewGroup weeklyCard;
    public ViewGroup monthlyCard;
    public ViewGroup totalCard;
    public View refreshButton;

    /**
     * Raw list returned by WorkPeriodDao for today's bounds, replaced on each reloadStats.
     */
    public List sessions;
    public PomoDaySummary stats;

    /**
     * Set through attach or setPresenter. onCreate and onDestroy skip it when it is null, but the
     * click handlers call it directly, so it must be set before the user can click.
     */
    public PomoPresenter presenter;
    /**
     * Mirrors the mode last shown. updateProgress compares against it to decide whether to
     * restyle, and onMainAction uses it to pick the presenter call.
     */
    public PomoState state = PomoState.INITIAL;

    private void onToggleClicked(View it) {
        toggleStartMode();
    }

    private void onMainClicked(View it) {
        onMainAction();
    }

    private void onStopClicked(View it) {
        stopSession();
    }

    private void onPauseClicked() {
        presenter.pausePomodoro();
    }

    /**
     * Shows the configured length as whole minutes; for example, 25 becomes "25:00".
     */
    private void updateTimeText() {
        timeText.setText(activity.getMyApplication().getPomodoroMinutes() + ":00");
    }

    private void bindClickListeners() {
        toggleButton.setOnClickListener(this::onToggleClicked);
        titleView.setOnClickListener(this::onMainClicked);
        stopButton.setOnClickListener(this::onStopClicked);
        // The pause button goes through onResetClicked, which ends in presenter.pausePomodoro.
        pauseButton.setOnClickListener(this::onResetClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * The label and the application-wide colour scheme flag change together, so bindViews can
     * restore the label from the flag when the view is rebuilt.
     */
    private void setIdleMode() {
        toggleButton.setText(requireContext().getString(StringRes.START_LABEL));
        activity.getMyApplication().setColorScheme(OptionalValue.of(false));
    }
    private void setActiveMode() {
        toggleButton.setText(requireContext().getString(StringRes.PAUSE_LABEL));
        activity.getMyApplication().setColorScheme(OptionalValue.of(true));
    }

    /**
     * Each show* method writes the state field itself, so after this call state equals newState.
     */
    private void dispatchState(PomoState newState) {
        switch (newState) {
            case WORK -> showWork();
            case WORK_AFTER_PAUSE -> showWorkAfterPause();
            case BREAK -> showBreak();
            case PAUSE -> showPause();
            case INITIAL -> showInitial();
        }
    }

    private void stopSession() {
        presenter.stopPomodoro();
    }

    public final void bindViews(View root) {
        progressBar = root.findViewById(ResourceIds.PROGRESS_BAR);
        titleView = root.findViewById(ResourceIds.TITLE_VIEW);
        stopButton = root.findViewById(ResourceIds.STOP_BUTTON);
        pauseButton = root.findViewById(ResourceIds.PAUSE_BUTTON);
        statusText = root.findViewById(ResourceIds.STATUS_TEXT);
        timeText = root.findViewById(ResourceIds.TIME_TEXT);
        toggleButton = root.findViewById(ResourceIds.TOGGLE_BUTTON);
        // An absent flag counts as false and gives the idle label.
        if (activity.getMyApplication().getColorScheme().isPresent() && (Boolean) activity.getMyApplication().getColorScheme().get()) {
            setActiveMode();
        } else {
            setIdleMode();
        }
        refreshButton = root.findViewById(ResourceIds.REFRESH_BUTTON);
        focusCard = root.findViewById(ResourceIds.FOCUS_CARD);
        breakCard = root.findViewById(ResourceIds.BREAK_CARD);
        dailyCard = root.findViewById(ResourceIds.DAILY_CARD);
        weeklyCard = root.findViewById(ResourceIds.WEEKLY_CARD);
        monthlyCard = root.findViewById(ResourceIds.MONTHLY_CARD);
        totalCard = root.findViewById(ResourceIds.TOTAL_CARD);
    }

    @Override
    public void attach(Object presenter) {
        // The argument must be a PomoPresenter; the cast fails otherwise.
        setPresenter((PomoPresenter) presenter);
    }

    public final void onResetClicked(View it) {
        onPauseClicked();
    }

    public final void onRefreshClicked(View it) {
        // One and a half turns (540 degrees) over 900 ms; the reload below runs right away on the
        // calling thread while the spin plays.
        ObjectAnimator spin = ObjectAnimator.ofFloat(
                refreshButton,
                "rotation",
                0f,
                360f + 180f
        );
        spin.setDuration(900L);
        spin.start();
        // Must come before the card updates, which all read the freshly built stats.
        reloadStats();
        // Each card's value is the TextView at child index 1. The cards fade in with delays of
        // 200, 300 and so on up to 700 ms, so they appear in order.
        TextView focusText = (TextView) focusCard.getChildAt(1);
        focusText.setText(String.valueOf(stats.getSessionCount()));
        animateCardIn(focusCard, 200);
        TextView breakText = (TextView) breakCard.getChildAt(1);
        breakText.setText(String.valueOf(stats.averageMinutes()));
        animateCardIn(breakCard, 300);

        TextView dailyText = (TextView) dailyCard.getChildAt(1);
        dailyText.setText(stats.formatMinMax());
        animateCardIn(dailyCard, 400);

        TextView weeklyText = (TextView) weeklyCard.getChildAt(1);
        weeklyText.setText(stats.getStartTime());
        animateCardIn(weeklyCard, 500);

        TextView monthlyText = (TextView) monthlyCard.getChildAt(1);
        monthlyText.setText(stats.getEndTime());
        animateCardIn(monthlyCard, 600);

        TextView totalText = (TextView) totalCard.getChildAt(1);
        totalText.setText(String.valueOf(stats.formatTotalTime(requireContext())));
        animateCardIn(totalCard, 700);
    }
    public final void reloadStats() {
        DateTime today = DateTime.now();

        // The bounds are the start and end of the current day in the default time zone, from
        // DateFormats, so only today's work periods are counted.
        sessions = WorkPeriodDao.getWorkPeriodsBetween(repository.getDatabase(), DateFormats.startOfDay(today), DateFormats.endOfDay(today));

        stats = new PomoDaySummary(sessions);
    }

    @Override
    public void showInitial() {
        resetToInitial();
    }

    public void setPresenter(PomoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateProgress(int elapsed, int total, String stateLabel, String timeLabel, PomoState state) {
        // Set before the progress value so that the new value is judged against the new total.
        progressBar.setMax(total);
        // Restyling only on a change keeps the show* methods, which reset the bar to 0, from
        // running on every tick. Because they run before currentVal is read, a state change makes
        // the bar start from 0 here.
        if (this.state != state) {
            dispatchState(state);
        }
        int currentVal = progressBar.getProgress();
        // Animate only when the jump is large
        int delta = elapsed - currentVal;
        // Example: a bar at 1000 and elapsed 6000 give a delta of 5000, so the bar animates to
        // 7000 over 900 ms. Elapsed 2000 gives a delta of 1000, and the bar is set to 3000 at
        // once. A negative delta never animates.
        boolean largeJump = delta > 4000;
        // The bar is shown 1000 ahead of the elapsed value
        int newVal = elapsed + 1000;
        if (largeJump) {
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", newVal);
            anim.setDuration(900L);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        } else {
            // Small changes are applied directly
            progressBar.setProgress(newVal);
        }

        timeText.setText(timeLabel);
        statusText.setText(stateLabel);
    }

    public void onMainAction() {
        // Only INITIAL starts a session and only work or break states skip; in any other state,
        // where isWork and isBreak are both false, the presenter is left untouched.
        if (state == PomoState.INITIAL) {
            presenter.startPomodoro();
        }
        else if (state.isWork() || state.isBreak()) {
            presenter.skipPomodoro();
        }
    }
    @Override
    public void showWork() {
        state = PomoState.WORK;
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, DrawableRes.PROGRESS_WORK));
        titleView.setTextColor(requireContext().getColor(ColorRes.WORK));
        timeText.setTextColor(requireContext().getColor(ColorRes.WORK));
        progressBar.setProgress(0);
        titleView.setText(getString(StringRes.WORK_LABEL));
        titleView.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    public void toggleStartMode() {
        // The current label text decides the mode, compared case-insensitively with the Start
        // string, so the button flips between the two labels and flag values.
        String currentLabel = toggleButton.getText().toString();
        if (currentLabel.equalsIgnoreCase(requireContext().getString(StringRes.START_LABEL))) {
            setActiveMode();
        } else {
            setIdleMode();
        }

    }

    public void resetToInitial() {
        // Returns the screen to the idle look: both buttons hidden, idle colours, and the full
        // configured time shown.
        state = PomoState.INITIAL;
        progressBar.setProgress(0);
        titleView.setText(getString(StringRes.READY_LABEL));
        titleView.setTextColor(requireContext().getColor(ColorRes.IDLE));
        timeText.setTextColor(requireContext().getColor(ColorRes.IDLE_TEXT));
        statusText.setText(getString(StringRes.IDLE_STATUS));
        titleView.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        updateTimeText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(MainWorkActivity.Companion.getTag(), String.valueOf(hashCode()));
        // getActivity() is cast directly, so the fragment must be hosted by a PomoActivity.
        activity = (PomoActivity) getActivity();

        repository = new HabitsDatabase(activity);
        repository.openDatabase();
        // When the presenter is attached after this point, nothing in this method starts it.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showWorkAfterPause() {
        // Order matters: showWork sets state to WORK, so the WORK_AFTER_PAUSE assignment has to
        // follow it.
        showWork();
        state = PomoState.WORK_AFTER_PAUSE;
        pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(LayoutRes.POMO_TIMER, container, false);
        bindViews(root);
        bindClickListeners();

        animateButtonsIn(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the start in onCreate and is skipped when no presenter was attached.
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void showBreak() {
        state = PomoState.BREAK;
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, DrawableRes.PROGRESS_BREAK));
        titleView.setTextColor(requireContext().getColor(ColorRes.BREAK));
        timeText.setTextColor(requireContext().getColor(ColorRes.BREAK));
        progressBar.setProgress(0);
        titleView.setText(getString(StringRes.WORK_LABEL));
        titleView.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPause() {
        state = PomoState.PAUSE;
        // Unlike work and break, pause keeps the current text colours and hides the title together
        // with both buttons.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, DrawableRes.PROGRESS_PAUSE));
        progressBar.setProgress(0);
        titleView.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }
    public final void animateSlideIn(View v, int delay) {
        // Slides in from 350 px to the right over 250 ms. The view becomes visible only when the
        // animation starts, after the delay, so it can stay hidden until then.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", 350f, 0f)
                .setDuration(250);

        anim.setStartDelay(delay);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public final void animateButtonsIn(View root) {
        View stopBtn = root.findViewById(ResourceIds.SLIDE_STOP);
        View pauseBtn = root.findViewById(ResourceIds.SLIDE_PAUSE);
        View label = root.findViewById(ResourceIds.SLIDE_LABEL);
        // All three controls use the same 100 ms delay, so they slide in together.
        animateSlideIn(stopBtn, 100);
        animateSlideIn(pauseBtn, 100);
        animateSlideIn(label, 100);
    }

    public final void animateCardIn(ViewGroup card, int delay) {
        // Only alpha is animated, to 1 over 500 ms, starting from whatever alpha the card already
        // has; visibility is turned on when the animation starts after the delay.
        ViewCompat.animate(card)
                .alpha(1f)
                .setStartDelay(delay)
                .setDuration(500L)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

}

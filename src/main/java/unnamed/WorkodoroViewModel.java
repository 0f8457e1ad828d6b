/*
 * Drives the UI state of a work/break timer. A WorkodoroState is held in the rk5 state, and
 * uiState is derived from it through c73.b. History and summary are rebuilt from the database,
 * while mode, label, status and progress follow events from PomodoroService's bus. The constructor
 * passes this object to the bus's j() and loads history once, and d() later passes it to l(). The
 * @hr8 handlers either patch the current state directly (pause, resume, tick) or call loadHistory
 * with overrides (work, break, stop, finish), which re-queries and merges. User actions start or
 * stop the service, post start requests, toggle mute and reload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dravinix.sevenhabits.pomo.service.PomodoroService;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class WorkodoroViewModel extends c8a {
   public static final int $stable = 8;
   public final DbAdapter repository;
   public final Context context;
   public final MyApplication app;
   /**
    * All updates read getValue() and write a modified copy back with setValue. No method mutates a
    * WorkodoroState in place.
    */
   public final rk5 state;
   public final ql8 uiState;

   public WorkodoroViewModel(DbAdapter repository, Context context) {
      super();
      this.repository = repository;
      this.context = context;
      // This cast requires the given Context to be a MyApplication; any other Context throws
      // ClassCastException during construction.
      this.app = (MyApplication) context;
      // The state must exist before the refresh below, because loadHistory both reads and writes
      // it. Mask 15 nulls all four overrides, so nothing is forced.
      this.state = sl8.a(this.buildInitialState());
      this.uiState = c73.b(this.state);
      PomodoroService.Companion.getBus().j(this);
      refresh$default(this, null, null, null, null, 15, null);
   }

   public static final String padTimeOf(WorkodoroViewModel viewModel, String time) {
      return viewModel.padTime(time);
   }

   public static void refresh$default(WorkodoroViewModel viewModel, WorkodoroMode mode, String label, String status, Float progress, int mask, Object marker) {
      // Each mask bit nulls one argument: 1 is mode, 2 label, 4 status and 8 progress. Null means
      // "keep the current value" in loadHistory. Example: mask 4 from onStartWork keeps the given
      // mode, label and progress 0 but nulls status, so the status already in state survives.
      if ((mask & 1) != 0) {
         mode = null;
      }

      if ((mask & 2) != 0) {
         label = null;
      }

      if ((mask & 4) != 0) {
         status = null;
      }

      if ((mask & 8) != 0) {
         progress = null;
      }

      viewModel.loadHistory(mode, label, status, progress);
   }

   @Override
   public void d() {
      // Unregistering is wrapped so that a bus failure is swallowed and super.d() still runs.
      try {
         PomodoroService.Companion.getBus().l(this);
         q97.b(xu9.a);
      } catch (Throwable e) {
         q97.b(r97.a(e));
      }

      super.d();
   }

   public final void notifyWorkStart() {
      // The request is posted only when getCanStartWork() is true for the current state; otherwise
      // the call does nothing.
      if (((WorkodoroState)this.state.getValue()).getCanStartWork()) {
         PomodoroService.Companion.getBus().i(new WorkStartRequest());
      }
   }

   public final String formatDay(String day) {
      Object result;
      try {
         // Parses a yyyyMMdd day with Joda-Time and renders it with the pattern "EEE, MMM d"
         // (abbreviated weekday, month, day of month).
         DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMdd");
         if (day == null) {
            // Null is turned into an exception so that it reaches the same fallback as a malformed
            // day.
            throw new IllegalStateException("Missing day");
         }

         result = q97.b(format.parseLocalDate(day).toString("EEE, MMM d"));
      } catch (Throwable e) {
         result = q97.b(r97.a(e));
      }

      // On a parse failure fall back to the raw value, or a placeholder when it is blank
      if (q97.e(result) != null) {
         if (day == null) {
            day = "";
         }

         if (bq8.m0(day)) {
            result = "Unknown day";
         } else {
            result = day;
         }
      }

      return (String)result;
   }

   // Turns a "HHmm" value (left-padded with zeros) into "HH:mm"
   public final String formatTimeRange(String raw) {
      String formatted = null;
      if (raw != null) {
         // Example: "930" pads to "0930" and becomes "09:30". A null input returns null.
         String padded = bq8.y0(raw, 4, '0');
         if (padded != null) {
            // This check keeps the substring calls from running on a result shorter than four
            // characters.
            if (padded.length() < 4) {
               return null;
            }

            String hours = padded.substring(0, 2);
            String minutes = padded.substring(2, 4);
            formatted = new StringBuilder(hours).append(":").append(minutes).toString();
         }
      }

      return formatted;
   }

   public final String formatSpan(String start, String end) {
      String startText = this.formatTimeRange(start);
      String endText = this.formatTimeRange(end);
      // Example: start "900" and end "1030" give "09:00 - 10:30". A null end, as for an open
      // period, gives "09:00 -".
      if (endText == null) {
         return startText + " -";
      }

      return startText + " - " + endText;
   }

   public final ql8 getUiState() {
      return this.uiState;
   }

   public final WorkodoroState buildInitialState() {
      // The configured duration fills the status slot and progress starts at 0. Mute comes from
      // the same app.getColorScheme().g(Boolean.TRUE) call that loadHistory uses.
      String duration = this.currentDuration();
      Object muted = this.app.getColorScheme().g(Boolean.TRUE);
      boolean isMuted = ((Boolean)muted).booleanValue();
      return new WorkodoroState(null, null, duration, 0.0F, isMuted, null, null, null, 235, null);
   }

   public final String padTime(String time) {
      // Null is treated as an empty string before padding, so the comparisons in sortHistory never
      // receive null.
      return bq8.y0(time == null ? "" : time, 4, '0');
   }

   public final void notifyBreakStart() {
      if (((WorkodoroState)this.state.getValue()).getCanStartBreak()) {
         PomodoroService.Companion.getBus().i(new BreakStartRequest());
      }
   }

   public final void loadHistory(WorkodoroMode modeOverride, String labelOverride, String statusOverride, Float progressOverride) {
      Object result;
      // Any failure in the queries or the mapping is caught and becomes an error state instead of
      // reaching the caller.
      try {
         DateTime now = DateTime.now();
         // SessionStats is built from the periods WorkPeriodQueries.d returns for the range
         // DateFormats derives from now. The history list is built separately from all periods,
         // sorted and then cut by u61.B0 with the argument 12.
         List periods = WorkPeriodQueries.d(this.repository.getDatabase(), DateFormats.c(now), DateFormats.b(now));
         List sortedPeriods = this.sortHistory(periods);
         SessionStats stats = new SessionStats(sortedPeriods);
         List allPeriods = WorkPeriodQueries.c(this.repository.getDatabase());
         Iterable recent = u61.B0(this.sortHistory(allPeriods), 12);
         Collection items = new ArrayList<>(n61.v(recent, 10));
         for (WorkPeriodRecord record : (Iterable<WorkPeriodRecord>) recent) {
            items.add(this.toHistoryItem(record));
         }

         result = q97.b(rq9.a(this.buildSummary(stats, this.context), items));
      } catch (Throwable e) {
         result = q97.b(r97.a(e));
      }

      rk5 stateFlow = this.state;
      WorkodoroState newState;
      // On success, each null override falls back to the current state's value. Summary, history
      // and mute are always refreshed, and the last field is cleared to null.
      if (q97.e(result) == null) {
         ma6 data = (ma6)result;
         WorkodoroSummary summary = (WorkodoroSummary)data.a();
         List history = (List)data.b();
         WorkodoroState current = (WorkodoroState)this.state.getValue();
         WorkodoroMode mode = modeOverride == null ? ((WorkodoroState)this.state.getValue()).getMode() : modeOverride;
         String label = labelOverride == null ? ((WorkodoroState)this.state.getValue()).getLabel() : labelOverride;
         String status = statusOverride == null ? ((WorkodoroState)this.state.getValue()).getStatus() : statusOverride;
         float progress = progressOverride != null ? progressOverride.floatValue() : ((WorkodoroState)this.state.getValue()).getProgress();
         Object muted = this.app.getColorScheme().g(Boolean.TRUE);
         newState = current.copy(mode, label, status, progress, (Boolean)muted, summary, history, null);
      } else {
         // Mask 127 sets the bits for the first seven parameters, so only the eighth, the error
         // message, is passed explicitly.
         newState = WorkodoroState.copy$default((WorkodoroState)this.state.getValue(), null, null, null, 0.0F, false, null, null, "Couldn't load Workodoro history.", 127, null);
      }

      stateFlow.setValue(newState);
   }

   @hr8
   public final void onResumeWork(ResumeWorkEvent event) {
      rk5 stateFlow = this.state;
      WorkodoroState current = (WorkodoroState)stateFlow.getValue();
      WorkodoroMode mode = WorkodoroMode.WORK_AFTER_PAUSE;
      // Mask 244 (binary 11110100) defaults status, mute, summary, history and message. It
      // explicitly sets the mode, its label and progress 0, without reloading from the database.
      stateFlow.setValue(WorkodoroState.copy$default(current, mode, this.statusLabel(mode), null, 0.0F, false, null, null, null, 244, null));
   }

   @hr8
   public final void onStartBreak(StartBreakEvent event) {
      WorkodoroMode mode = WorkodoroMode.BREAK;
      // Reloads history with mode BREAK, its label and progress 0. Mask 4 keeps the status that is
      // already in state.
      refresh$default(this, mode, this.statusLabel(mode), null, 0.0F, 4, null);
   }

   @hr8
   public final void onStartPause(StartPauseEvent event) {
      rk5 stateFlow = this.state;
      WorkodoroState current = (WorkodoroState)stateFlow.getValue();
      WorkodoroMode mode = WorkodoroMode.PAUSE;
      stateFlow.setValue(WorkodoroState.copy$default(current, mode, this.statusLabel(mode), null, 0.0F, false, null, null, null, 244, null));
   }

   @hr8
   public final void onStartWork(StartWorkEvent event) {
      WorkodoroMode mode = WorkodoroMode.WORK;
      refresh$default(this, mode, this.statusLabel(mode), null, 0.0F, 4, null);
   }

   @hr8
   public final void onStop(StopEvent event) {
      // Returns to INITIAL with the fixed label and the configured duration as status, the same
      // status the initial state uses.
      this.loadHistory(WorkodoroMode.INITIAL, "Workodoro", this.currentDuration(), 0.0F);
   }

   @hr8
   public final void onTick(TickEvent event) {
      rk5 stateFlow = this.state;
      WorkodoroState current = (WorkodoroState)stateFlow.getValue();
      WorkodoroMode mode = event.getPomoState();
      String statusText = event.getStatusText();
      // When bq8.m0 is true for the event's status text, the label falls back to statusLabel for
      // the event's mode.
      String label = bq8.m0(statusText) ? this.statusLabel(event.getPomoState()) : statusText;
      // A non-positive maximum yields 0 instead of a division by zero. The cast comes before the
      // division, so progress 30 of maximum 120 gives 0.25 rather than 0.
      float progress = event.getProgressMax() <= 0 ? 0.0F : (float)event.getProgress() / event.getProgressMax();
      // Mask 112 keeps mute, summary and history. Mode, label, the progress text as status,
      // progress and a null message are set explicitly.
      stateFlow.setValue(WorkodoroState.copy$default(current, mode, label, event.getProgressText(), progress, false, null, null, null, 112, null));
   }

   @hr8
   public final void onWorkFinished(TimedFlag event) {
      // A full reload with no overrides, so mode, label, status and progress all stay as they are.
      refresh$default(this, null, null, null, null, 15, null);
   }

   public final void reload() {
      refresh$default(this, null, null, null, null, 15, null);
   }

   // Newest day first, then latest start time, then highest id
   public final List sortHistory(List history) {
      final Comparator dateComparator = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            String secondDay = ((WorkPeriodRecord)second).getDay();
            String secondText = secondDay == null ? "" : secondDay;
            String firstDay = ((WorkPeriodRecord)first).getDay();
            // A null day is compared as an empty string. Passing second before first reverses the
            // order that jb1.d gives.
            return jb1.d(secondText, firstDay != null ? firstDay : "");
         }
      };
      final Comparator dayThenStartComparator = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            int dayCompare = dateComparator.compare(first, second);
            if (dayCompare != 0) {
               return dayCompare;
            }

            // Start times are padded before comparing, so "930" and "1000" compare as "0930" and
            // "1000" rather than by their raw text.
            String secondStart = padTimeOf(WorkodoroViewModel.this, ((WorkPeriodRecord)second).getStartTime());
            return jb1.d(secondStart, padTimeOf(WorkodoroViewModel.this, ((WorkPeriodRecord)first).getStartTime()));
         }
      };
      Comparator historyComparator = new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            int dayCompare = dayThenStartComparator.compare(first, second);
            if (dayCompare != 0) {
               return dayCompare;
            }

            // Ties on day and start fall back to the id, again taking second before first.
            return jb1.d(((WorkPeriodRecord)second).getId(), ((WorkPeriodRecord)first).getId());
         }
      };
      return u61.A0(history, historyComparator);
   }

   public final void toggleService() {
      WorkodoroMode mode = ((WorkodoroState)this.state.getValue()).getMode();
      // From INITIAL this starts PomodoroService through ew1.q. In other modes it stops the
      // service only when mode.e() or mode.c() is true, and otherwise it does nothing.
      if (mode == WorkodoroMode.INITIAL) {
         ew1.q(this.context, new Intent(this.context, PomodoroService.class));
         return;
      }

      if (!mode.e() && !mode.c()) {
         return;
      }

      this.context.stopService(new Intent(this.context, PomodoroService.class));
   }

   public final String statusLabel(WorkodoroMode mode) {
      switch (mode) {
         case WORK:
         case WORK_AFTER_PAUSE:
            return "Work period";
         case BREAK:
            return "Break";
         case PAUSE:
            return "Paused";
         case INITIAL:
            return "Workodoro";
         default:
            wi4.a();
            return null;
      }
   }

   public final WorkodoroSummary buildSummary(SessionStats stats, Context context) {
      int count = stats.getCount();
      // Minute counts get a " min" suffix, and a missing last or next label is shown as "-".
      String todayMinutes = stats.getTodayMinutes() + " min";
      String weekMinutes = stats.getWeekMinutes() + " min";
      String lastLabel = stats.getLastLabel();
      String lastText = lastLabel == null ? "-" : lastLabel;
      String nextLabel = stats.getNextLabel();
      String nextText = nextLabel == null ? "-" : nextLabel;
      String description = stats.describe(context);
      return new WorkodoroSummary(count, todayMinutes, weekMinutes, lastText, nextText, description);
   }

   public final WorkPeriodUiModel toHistoryItem(WorkPeriodRecord record) {
      String id = record.getId();
      String day = this.formatDay(record.getDay());
      String span = this.formatSpan(record.getStartTime(), record.getEndTime());
      String endTime = record.getEndTime();
      String durationText;
      // An end time that is null or for which bq8.m0 holds marks the period as in progress, with
      // the text "In progress" and the flag true. Otherwise the duration is getDurationMinutes
      // followed by " min".
      if (endTime != null && !bq8.m0(endTime)) {
         durationText = record.getDurationMinutes() + " min";
      } else {
         durationText = "In progress";
      }

      endTime = record.getEndTime();
      boolean inProgress = endTime == null || bq8.m0(endTime);
      return new WorkPeriodUiModel(id, day, span, durationText, inProgress);
   }

   public final void toggleMute() {
      boolean isMuted = !((WorkodoroState)this.state.getValue()).isMuted();
      MyApplication application = this.app;
      // The inverted flag is written through app.setColorScheme(o66.e(...)) before the state is
      // updated. Mask 239 clears only bit 4, so the muted value is the only argument passed
      // explicitly.
      o66 preference = o66.e(isMuted);
      application.setColorScheme(preference);
      rk5 stateFlow = this.state;
      stateFlow.setValue(WorkodoroState.copy$default((WorkodoroState)stateFlow.getValue(), null, null, null, 0.0F, isMuted, null, null, null, 239, null));
   }

   public final String currentDuration() {
      // Formats the pomodoro minutes as two digits followed by ":00": 25 gives "25:00" and 5 gives
      // "05:00".
      return String.format("%02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(this.app.getPomodoroMinutes())}, 1));
   }

   public static final class Factory implements androidx.lifecycle.x.c {
      public static final int $stable = 8;
      public final DbAdapter repository;
      public final Context context;

      public Factory(DbAdapter repository, Context context) {
         this.repository = repository;
         this.context = context;
      }

      @Override
      public c8a a(fd4 modelClass, b42 extras) {
         return androidx.lifecycle.x.c.super.a(modelClass, extras);
      }

      @Override
      public c8a b(Class modelClass) {
         // Ignores the requested class and builds a WorkodoroViewModel from the stored repository
         // and context. a() and c() defer to the interface defaults.
         return new WorkodoroViewModel(this.repository, this.context);
      }

      @Override
      public c8a c(Class modelClass, b42 extras) {
         return androidx.lifecycle.x.c.super.c(modelClass, extras);
      }
   }
}

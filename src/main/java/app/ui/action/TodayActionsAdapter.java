/*
 * Shows Action items in a RecyclerView, either as full rows with goal, role, priority, day and
 * type, or as short rows with title, square colour and done box. onBindViewHolder fills a row from
 * the action at that position. A tap on the checkbox writes the done flag for the row's date
 * through ActionQueries, calls incrementCounts or decrementCounts on the app, and hands the id and
 * position to the ActionListListener. A tap on the rest of the row opens ActionActivity for that
 * action. The list is held by reference, so callers that change it must also notify the adapter.
 */
package app.ui.action;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.action.data.ActionQueries;
import app.action.list.ActionListListener;
import app.model.Action;
import app.core.AppUtils;
import app.habits.db.HabitsDatabase;
import app.priority.PriorityIndicators;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.action.ActionActivity;
import com.dravinix.sevenhabits.activity.action.FtfColorSchemes;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;

public class TodayActionsAdapter extends RecyclerView.Adapter<TodayActionsAdapter.ActionViewHolder> {
    /**
     * TYPE_FULL inflates today_action_view and TYPE_SHORT inflates today_action_view_short; the
     * choice between them depends only on shortMode.
     */
    final private static int TYPE_FULL = 0;

    final private static int TYPE_SHORT = 1;

    private LocalDate date;

    private List actions;

    private final Context context;

    private final HabitsDatabase repository;

    private final WeekdayNames weekdayNames;

    /**
     * Highest position that has played the slide-in animation; it starts at -1 so that position 0
     * animates too.
     */
    private int lastAnimatedPosition = -1;

    private final ActionHost host;

    private boolean shortMode;

    private ActionListListener actionUpdater;

    private final FtfColorSchemes.ColorScheme priorityColors;

    public TodayActionsAdapter(List actions, Context context, HabitsDatabase repository, LocalDate date,
                               ActionHost host, boolean shortMode) {
        this.actions = actions;
        this.context = context;
        this.date = date;

        weekdayNames = new WeekdayNames(context);

        this.repository = repository;
        this.host = host;
        this.shortMode = shortMode;

        MyApplication app = (MyApplication) context.getApplicationContext();
        priorityColors = app.getFtfScheme();
    }

    private void onCheckToggled(ActionViewHolder holder, Action action, View view) {
        // holder.actionDate is the action's due date, set at bind time; when it is null, the
        // adapter's date is used instead.
        LocalDate dateChecked = (holder.actionDate == null) ? date : holder.actionDate;

        // The new state is the opposite of the one the Action held at bind time. The Action itself
        // isn't changed here, so the row shows the new state only after it is bound again with
        // fresh data.
        if (action.isDone()) {
            ActionQueries.setRecurrenceDone(action.getId(), false, dateChecked.toDateTimeAtCurrentTime().getMillis(),
                    repository.getDatabase());
            host.getApp().decrementCounts();
        } else {
            ActionQueries.setRecurrenceDone(action.getId(), true, dateChecked.toDateTimeAtCurrentTime().getMillis(),
                    repository.getDatabase());
            host.getApp().incrementCounts();
        }

        // actionUpdater must be set before the first checkbox tap. getBindingAdapterPosition
        // reports where the row sits now, which can differ from the position it was bound at.
        actionUpdater.onActionUpdated(action.getId(), holder.getBindingAdapterPosition());
    }

    /**
     * Positions only move upward here, so scrolling back reuses views without replaying the
     * animation. After rows 0 to 7 have been shown, rebinding row 3 does nothing, while row 8
     * slides in.
     */
    private void animateItem(View viewToAnimate, int position) {
        // Only animate on new items
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
            animation.setInterpolator(new DecelerateInterpolator());
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    private void bindCheckListener(final ActionViewHolder holder, final Action action) {
        // Views are recycled, so both the date and the click listener are replaced on every bind;
        // a listener left from an earlier row would toggle the wrong action.
        holder.actionDate = action.getDueDate();

        holder.doneCheckBox.setOnClickListener(view -> onCheckToggled(holder, action, view));
    }

    /**
     * Both branches set the colour and the strike-through explicitly, so a recycled row doesn't
     * keep the look of a done action.
     */
    private void bindDoneState(ActionViewHolder holder, Action action, Resources resources) {
        int textColor;
        if (action.isDone()) {
            textColor = resources.getColor(R.color.crossed_action);
        } else {
            textColor = holder.defaultTitleColor;
        }
        holder.titleView.setTextColor(textColor);

        holder.doneCheckBox.setChecked(action.isDone());
        if (action.isDone()) {
            // Strike trough
            holder.titleView.setPaintFlags(holder.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Disable strike trough
            holder.titleView.setPaintFlags(holder.titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void bindGoalRole(ActionViewHolder holder, Action action) {
        // Role is shown or hidden together with the goal, even when the role itself is blank;
        // INVISIBLE keeps the row layout the same size.
        if (AppUtils.isNotBlank(action.getGoal())) {
            holder.goalView.setVisibility(View.VISIBLE);
            holder.goalLabelView.setVisibility(View.VISIBLE);

            holder.goalView.setText(action.getGoal());

            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleLabelView.setVisibility(View.VISIBLE);

            holder.roleView.setText(action.getRole());
        } else {
            holder.goalView.setVisibility(View.INVISIBLE);
            holder.goalLabelView.setVisibility(View.INVISIBLE);

            holder.roleView.setVisibility(View.INVISIBLE);
            holder.roleLabelView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindDay(ActionViewHolder holder, Action action) {
        // handle dates for label

        String day = action.getLabel();
        // The label is parsed as a date; when parsing throws IllegalFieldValueException, the due
        // date is formatted instead. A blank label gives index 0, which setWeekdayText shows as
        // empty text.
        if (AppUtils.isNotBlank(day)) {
            try {
                weekdayNames.setDateTextOn(day, holder.weekDayView);
            } catch (IllegalFieldValueException e) {
                weekdayNames.formatDateOn(action.getDueDate(), holder.weekDayView);
            }
        } else {
            weekdayNames.setWeekdayText(0, holder.weekDayView);
        }
    }

    private Resources bindPriorityColor(ActionViewHolder holder, Action action) {
        int square = action.getSquareId();
        // colorForSlot returns a colour resource id; any value not above 0 falls back to white.
        int colorId = priorityColors.colorForSlot(square);

        Resources res = context.getResources();
        if (colorId > 0) {
            holder.squareView.setBackgroundColor(res.getColor(colorId));
        } else {
            holder.squareView.setBackgroundColor(res.getColor(R.color.white));
        }

        return res;
    }

    private void bindTypeIcon(ActionViewHolder holder, Action action, Resources res) {
        // typeView is null when the inflated layout has no actionType view.
        if (holder.typeView != null) {
            // 1 - check, 3 - checklist, 2 - project tree
            int action_type = action.getType();
            if (action_type == 1) {
                holder.typeView.setText(res.getString(R.string.im_check));
            } else if (action_type == 3) {
                holder.typeView.setText(res.getString(R.string.im_checklist));
            } else if (action_type == 2) {
                holder.typeView.setText(res.getString(R.string.im_proj_tree));
            }
        }
    }

    public void bindActionView(ActionViewHolder holder, int position) {
        Action action = (Action) actions.get(position);

        holder.actionId = action.getId();
        holder.host = host;

        holder.titleView.setText(action.getName());

        Resources resources = bindPriorityColor(holder, action);

        // Short rows have no goal, role, priority, day or type to fill, and the holder's goal and
        // role fields are null in that mode.
        if (!shortMode) {
            bindGoalRole(holder, action);

            PriorityIndicators.Companion.showPriority(action.getPriority(), 0,
                    holder.priorityView, context);

            // Date/day binding
            bindDay(holder, action);

            bindTypeIcon(holder, action, resources);
        }

        bindDoneState(holder, action, resources);

        bindCheckListener(holder, action);

        animateItem(holder.rootView, position);
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        // Switch view depending on type of the item
        if (viewType == TYPE_SHORT) {
            // viewType comes from getItemViewType, which returns TYPE_SHORT only in short mode;
            // the holder gets the same flag so it skips views that the short layout lacks.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.today_action_view_short, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.today_action_view, parent, false);
        }

        return new ActionViewHolder(itemView, shortMode);
    }

    @Override
    public int getItemViewType(int position) {
        if (shortMode) {
            return TYPE_SHORT;
        }

        return TYPE_FULL;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        bindActionView(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The action's database id serves as the item id; RecyclerView uses it only when the
        // adapter has stable ids enabled.
        return ((Action) actions.get(position)).getId();
    }

    /**
     * Empties and refills the list object the adapter already holds, which is the one passed to
     * the constructor unless setActions ran. Neither this method nor setActions notifies
     * RecyclerView, so the caller must.
     */
    public void replaceActions(List actions) {
        this.actions.clear();
        this.actions.addAll(actions);
    }

    /**
     * Copies the given list, so later changes the caller makes to its own list don't reach the
     * adapter.
     */
    public void setActions(List actions) {
        this.actions = new ArrayList(actions);
    }

    public void setActionUpdater(ActionListListener actionUpdater) {
        this.actionUpdater = actionUpdater;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public void setShortMode(boolean shortMode) {
        this.shortMode = shortMode;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewGroup rootView;

        long actionId;

        ActionHost host;

        TextView titleView;

        int defaultTitleColor;

        TextView goalView;

        View goalLabelView;

        TextView roleView;

        View roleLabelView;

        View squareView;

        TextView weekDayView;

        TextView priorityView;

        TextView typeView;

        CheckBox doneCheckBox;

        LocalDate actionDate;

        public ActionViewHolder(View itemView, boolean shortMode) {
            super(itemView);

            this.rootView = (ViewGroup) itemView;
            this.titleView = itemView.findViewById(R.id.action);
            // The layout's own title colour is captured once, so bindDoneState can restore it for
            // actions that are not done.
            defaultTitleColor = this.titleView.getTextColors().getDefaultColor();

            this.squareView = itemView.findViewById(R.id.actionSquareImg);
            this.doneCheckBox = itemView.findViewById(R.id.actionDone);

            if (!shortMode) {
                // Short mode doesn't have these
                this.goalView = itemView.findViewById(R.id.goal);
                this.goalLabelView = itemView.findViewById(R.id.goalLabel);

                this.roleView = itemView.findViewById(R.id.role);
                this.roleLabelView = itemView.findViewById(R.id.roleLabel);
            }

            // These three lookups run in both modes; findViewById returns null when the layout
            // lacks the view, and bindTypeIcon checks for that on typeView.
            this.weekDayView = itemView.findViewById(R.id.weekDay);
            this.priorityView = itemView.findViewById(R.id.actionPriorityView);
            this.typeView = itemView.findViewById(R.id.actionType);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Open action detail view on click
            host.onBeforeAction();

            // The date extra carries the adapter's date, not the row's due date that the checkbox
            // uses, and it is left out when that date is null.
            Intent startIntent = new Intent(host.getContext(), ActionActivity.class);
            startIntent.putExtra(BaseColumns._ID, actionId);

            if (date != null) {
                startIntent.putExtra("actionDate", Long.valueOf(date.toDateTimeAtCurrentTime().getMillis()));
            }

            host.getActivity().startActivity(startIntent);
        }
    }
}

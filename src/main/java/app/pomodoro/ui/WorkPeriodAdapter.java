/*
 * Groups TimeWindow records by their date key into day sections of an expandable RecyclerView,
 * each headed by a formatted date and per-day totals from PomoDaySummary. rebuildGroups turns a
 * flat list into an ordered list of DayGroup objects; setPeriods, addPeriod, updatePeriod and the
 * per-row delete menu change that shared list and then call notifyDataSetChanged. Group ids come
 * from SectionHeader indexes and child ids from TimeWindow ids, which the stable-id mode relies
 * on. A DeletionCheck supplied by the caller decides whether the delete menu item really removes a
 * row.
 */
package app.pomodoro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;

import com.dravinix.sevenhabits.R;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.model.TimeWindow;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

/**
 * Adapter to transform data to the expandable list.
 * 
 */
public class WorkPeriodAdapter extends AbstractExpandableItemAdapter {
	/**
	 * Every TimeWindow date key must match this pattern, because rebuildGroups and prependDay
	 * parse it with LocalDate.parse, which throws on a mismatch.
	 */
	public static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyyMMdd");

   private final DeletionCheck deletionCheck;
   /**
    * Holds DayGroup objects in display order; index 0 is the top section.
    */
   private List groups;
   private RecyclerViewExpandableItemManager expandManager;
   private Context context;

	public WorkPeriodAdapter(Context context, List periods, DeletionCheck deletionCheck, 
            RecyclerViewExpandableItemManager expandManager) {
      this.context = context;
      this.deletionCheck = deletionCheck;
      this.expandManager = expandManager;
      // Stable ids mean getGroupId and getChildId must stay unique for as long as the items are
      // shown.
      setHasStableIds(true);
      rebuildGroups(periods);
	}

	/**
	 * A LinkedHashMap keeps dates in first-seen order, so sections follow the input order rather
	 * than being sorted. For windows dated A, B, A the result is group A (index 0, two windows)
	 * then group B (index 1, one window). An empty list gives no groups.
	 */
	private void rebuildGroups(List periodList) {
        groups = new ArrayList();

        Map<String, List> timeWindowsByDate = new LinkedHashMap<>();
        for (TimeWindow timeWindow : (List<TimeWindow>) periodList) {
            timeWindowsByDate.computeIfAbsent(timeWindow.getDate(), key -> new ArrayList()).add(timeWindow);
        }

        int index = 0;
        for (String date : (Set<String>) timeWindowsByDate.keySet()) {
            LocalDate dt = LocalDate.parse(date, dateFormat);
            // Title shows month name, day of month and weekday, then the year on a second line.
            SectionHeader header = new SectionHeader(index, dt.toString("MMMM dd, EEEE \nyyyy"));
            Collection workPeriodsForDate = timeWindowsByDate.get(date);
            // Copying the list keeps later removals inside DayGroup from touching the map built
            // here.
            groups.add(new DayGroup(date, header, new ArrayList(workPeriodsForDate)));
            index++;
        }
    }

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildCount(int groupPosition) {
		DayGroup group = (DayGroup) groups.get(groupPosition);
		return group.periodCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		DayGroup group = (DayGroup) groups.get(groupPosition);
		// Indexes from rebuildGroups run 0 upward and prependDay goes below the first one, so
		// group ids stay distinct.
		return group.getHeader().getIndex();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		DayGroup group = (DayGroup) groups.get(groupPosition);
		// Child ids are TimeWindow ids, so they must be unique across all days, not only within
		// one.
		return group.periodAt(childPosition).getId();
	}

	@Override
	public int getGroupItemViewType(int groupPosition) {
		// Type 0 marks headers and type 1 marks period rows, keeping their view holders from being
		// recycled into each other.
		return 0;
	}

	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		return 1;
	}

	@Override
	public SectionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_period_item_section, parent, false);
		return new SectionViewHolder(v);
	}

	@Override
	public PeriodViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_period_item, parent, false);
		return new PeriodViewHolder(v, deletionCheck);
	}

	@Override
	public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int p_section) {
		bindSectionView((SectionViewHolder) holder, groupPosition, p_section);
	}

	/**
	 * Reads the group's current snapshot, which each mutation replaces, so the count, average and
	 * total always describe the periods now in the group.
	 */
	public void bindSectionView(SectionViewHolder holder, int groupPosition, int p_section) {
		DayGroup group = (DayGroup) groups.get(groupPosition);
		SectionHeader header = group.getHeader();
		SectionViewHolder.getSectionTitleView(holder).setText(header.getTitle());

		SectionViewHolder.getPomoStatsView(holder).setVisibility(View.VISIBLE);
		SectionViewHolder.getDoneTodayView(holder).setText(String.valueOf(group.getSnapshot().getSessionCount()));
        SectionViewHolder.getAverageView(holder).setText(String.valueOf(group.getSnapshot().averageMinutes()));
        SectionViewHolder.getTotalTimeView(holder).setText(group.getSnapshot().formatTotalTime(context));

		SectionViewHolder.getSectionTitleView(holder).setClickable(true);
	}

	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int itemPosition, int position) {
		bindPeriodView((PeriodViewHolder) holder, groupPosition, itemPosition, position);
	}

	/**
	 * Start and end are expected to begin with four digits, hours then minutes, sliced into HH:mm;
	 * for example "0930" prints as 09:30, while a shorter string makes substring throw.
	 */
	public void bindPeriodView(PeriodViewHolder holder, int groupPosition, int itemPosition, int position) {
		DayGroup group = (DayGroup) groups.get(groupPosition);
		TimeWindow timeWindow = group.periodAt(itemPosition);
		// The id is saved on the holder so the delete menu can later ask DeletionCheck about this
		// exact window.
		PeriodViewHolder.setPeriodId(holder, timeWindow.getId());
		String start = timeWindow.getStart();
		String end = timeWindow.getEnd();
		// A blank end marks a window still running: only the start is shown and the minutes text
		// is cleared, so no stale value survives recycling.
		if (AppUtils.isNotBlank(end)) {
			PeriodViewHolder.getTimeView(holder).setText(
					String.format("%s:%s - %s:%s   /  ", start.substring(0, 2), start.substring(2, 4),
							end.substring(0, 2), end.substring(2, 4)));
			PeriodViewHolder.getMinutesView(holder).setText(
					timeWindow.getMinutes() + " " + context.getResources().getString(R.string.common_minutes));
		}
		else {
			PeriodViewHolder.getTimeView(holder).setText(
					String.format("%s:%s - ", start.substring(0, 2), start.substring(2, 4)));
			PeriodViewHolder.getMinutesView(holder).setText("");
		}
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int sectionPosition, int x, int y, boolean expand) {
		return canDragSection((SectionViewHolder) holder, sectionPosition, x, y, expand);
	}

	public boolean canDragSection(SectionViewHolder holder, int sectionPosition, int x, int y, boolean expand) {
        // Always true, so a tap on any header may expand or collapse it.
        return true;
	}

	/**
	 * Holder instance used for group element
	 */
	public static class SectionViewHolder extends AbstractExpandableItemViewHolder {
		private TextView sectionTitleView;
		private View pomoStatsView;
		private TextView doneTodayView;
		private TextView averageView;
		private TextView totalTimeView;

		/**
		 * Looks up each child view once here so binding only sets text and visibility.
		 */
		public SectionViewHolder(View itemView) {
			super(itemView);
			sectionTitleView = itemView.findViewById(com.dravinix.sevenhabits.R.id.section);
			pomoStatsView = itemView.findViewById(com.dravinix.sevenhabits.R.id.pomoStats);
			doneTodayView = itemView.findViewById(com.dravinix.sevenhabits.R.id.workPeriodsDoneTodayCount);
			averageView = itemView.findViewById(com.dravinix.sevenhabits.R.id.averageWorkPeriodCount);
			totalTimeView = itemView.findViewById(R.id.totalTimeWorkedCount);
		}

		public static TextView getSectionTitleView(SectionViewHolder viewHolder) {
			return viewHolder.sectionTitleView;
		}

		public static View getPomoStatsView(SectionViewHolder viewHolder) {
			return viewHolder.pomoStatsView;
		}

		public static TextView getDoneTodayView(SectionViewHolder viewHolder) {
			return viewHolder.doneTodayView;
		}

		public static TextView getAverageView(SectionViewHolder viewHolder) {
			return viewHolder.averageView;
		}

		public static TextView getTotalTimeView(SectionViewHolder viewHolder) {
			return viewHolder.totalTimeView;
		}
	}

	/**
	 * Holder instance used for regular (= non-group) element
	 */
	public class PeriodViewHolder extends AbstractExpandableItemViewHolder {
		private TextView timeView;
		private TextView minutesView;
		private TextView menuView;
		private long periodId;
		private DeletionCheck checker;

		/**
		 * This holder is an inner class so its delete handler can reach the adapter's groups and
		 * expandManager.
		 */
		public PeriodViewHolder(View itemView, DeletionCheck deletionCheck) {
			super(itemView);
			timeView = itemView.findViewById(com.dravinix.sevenhabits.R.id.time);
			minutesView = itemView.findViewById(com.dravinix.sevenhabits.R.id.minutes);
			menuView = itemView.findViewById(com.dravinix.sevenhabits.R.id.threeDots);
			checker = deletionCheck;
			menuView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupMenu popup = new PopupMenu(itemView.getContext(), getMenuView(PeriodViewHolder.this));
					// Item id 1 is the delete entry; the switch below matches on that same id.
					popup.getMenu().add(0, 1, 0, itemView.getContext().getString(com.dravinix.sevenhabits.R.string.common__delete));
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							switch (item.getItemId()) {
								case 1:
									if (isDeletable(getPeriodId(PeriodViewHolder.this))) {
										// The position is read again at click time because the
										// bound position may be stale; -1 means the holder is no
										// longer attached to an adapter position.
										int itemPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
										if (itemPosition != -1) {
											// Converts the flat adapter position into a packed
											// group and child pair, which indexes groups and the
											// DayGroup lists.
											long expandablePosition = expandManager.getExpandablePosition(itemPosition);
											int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
											int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

											DayGroup group = (DayGroup) groups.get(groupPosition);
											group.removePeriodAt(childPosition);
											// A day left with no periods is removed so no header
											// remains with zero rows.
											if (group.isEmpty()) {
												groups.remove(group);
											}
											notifyDataSetChanged();
										}
									}
									// Returns true for the delete item even when DeletionCheck
									// refuses, so the click counts as handled either way.
									return true;
							}
							return false;
						}
					});
					popup.show();
				}
			});
		}

		/**
		 * Uses the DeletionCheck passed at construction; a false result leaves the data untouched.
		 */
		public boolean isDeletable(long id) {
			return checker.canDelete(id);
		}

		public static TextView getTimeView(PeriodViewHolder viewHolder) {
			return viewHolder.timeView;
		}

		public static TextView getMinutesView(PeriodViewHolder viewHolder) {
			return viewHolder.minutesView;
		}

		public static TextView getMenuView(PeriodViewHolder viewHolder) {
			return viewHolder.menuView;
		}

		public static long getPeriodId(PeriodViewHolder viewHolder) {
			return viewHolder.periodId;
		}

		public static void setPeriodId(PeriodViewHolder viewHolder, long id) {
			viewHolder.periodId = id;
		}
	}

	/**
	 * Keeps three views of one day's periods in parallel: the ordered list, a map from id to
	 * period, and the ordered ids. Positions index the list and ids, lookups by id use the map,
	 * and every mutation must change all three to keep them aligned.
	 */
	private static class DayGroup {
		private final String dateKey;
        private final SectionHeader header;
        private final List periods;
        private final Map periodById;
        private final List periodIds;
        /**
         * Rebuilt after every change so header statistics never lag behind the periods.
         */
        private PomoDaySummary snapshot;

        public DayGroup(String dateKey, SectionHeader header, List periods) {
            this.dateKey = dateKey;
            this.header = header;
            this.periods = periods;
            this.periodById = new HashMap(periods.size());

            this.periodIds = new ArrayList(periods.size());
            for (TimeWindow period : (List<TimeWindow>) periods) {
                periodById.put(period.getId(), period);
                periodIds.add(period.getId());
            }

            snapshot = new PomoDaySummary(this.periods);
        }

        private long periodIdAt(int i) {
            return (Long) periodIds.get(i);
        }

        void addPeriod(TimeWindow period) {
            periodById.put(period.getId(), period);
            periods.add(period);
            periodIds.add(period.getId());
            snapshot = new PomoDaySummary(periods);
        }

        TimeWindow findPeriod(long startId) {
            return (TimeWindow) periodById.get(startId);
        }

        /**
         * Resolves a position to an id first, then fetches the period from the map.
         */
        public TimeWindow periodAt(int idx) {
            long id = periodIdAt(idx);
            return (TimeWindow) periodById.get(id);
        }

        int periodCount() {
            return periodById.size();
        }

        String getDateKey() {
            return dateKey;
        }

        public boolean containsPeriod(long id) {
            return periodById.containsKey(id);
        }

        SectionHeader getHeader() {
            return header;
        }

        /**
         * The map key is boxed as Long to match the keys stored on insertion, while the int
         * childPosition makes both list removals go by index, not by value.
         */
        void removePeriodAt(int childPosition) {
            long id = periodIdAt(childPosition);
            periodById.remove(Long.valueOf(id));
            periodIds.remove(childPosition);
            periods.remove(childPosition);
            snapshot = new PomoDaySummary(periods);
        }

        public boolean isEmpty() {
            return periodCount() == 0;
        }

		public PomoDaySummary getSnapshot() {
			return snapshot;
		}
	}

	/**
	 * Gets the id of the window whose delete item was tapped; returning true lets the adapter
	 * remove it.
	 */
	public interface DeletionCheck {
		boolean canDelete(long startTimeDate);
	}

   /**
    * Discards all groups and rebuilds them, restarting header indexes at 0.
    */
   public void setPeriods(List periods) {
		rebuildGroups(periods);
		notifyDataSetChanged();
	}

   /**
    * Scans days in display order; a matching date appends the window to the end of that day,
    * otherwise a new day section is put at the top whatever its date.
    */
   public void addPeriod(TimeWindow timeWindow) {
		String date = timeWindow.getDate();

        if (groups.size() > 0) {
            for (Object g : groups) {
                DayGroup group = (DayGroup) g;
                if (group.getDateKey().equals(date)) {
                    group.addPeriod(timeWindow);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        prependDay(timeWindow);
        notifyDataSetChanged();
	}

    /**
     * The new header index is one below the current first index, so its group id cannot clash.
     * With indexes 0, 1, 2 the new section gets -1 and the next one -2; with no groups it gets 0.
     */
    private void prependDay(TimeWindow timeWindow) {
        int maxIndex = 0;

        if (groups.size() > 0) {
            DayGroup first = (DayGroup) groups.get(0);
            SectionHeader mostRecentHeader = first.getHeader();

            maxIndex = mostRecentHeader.getIndex() - 1;
        }

        String date = timeWindow.getDate();
        LocalDate dt = LocalDate.parse(date, dateFormat);
        SectionHeader header = new SectionHeader(maxIndex, dt.toString("MMMM dd, EEEE \nyyyy"));
        groups.add(0, new DayGroup(date, header, new ArrayList(Collections.singletonList(timeWindow))));
    }

	/**
	 * Only the end value is copied onto the stored window; the summary is rebuilt and the view
	 * refreshed. The scan stops at the first day holding the id, and an unknown id changes nothing
	 * and triggers no refresh.
	 */
	public void updatePeriod(TimeWindow timeWindow) {
		long id = timeWindow.getId();

        for (Object g : groups) {
            DayGroup dayGroup = (DayGroup) g;
            if (dayGroup.containsPeriod(id)) {
                TimeWindow tw = dayGroup.findPeriod(id);
                tw.setEnd(timeWindow.getEnd());
                dayGroup.snapshot = new PomoDaySummary(dayGroup.periods);
                notifyDataSetChanged();
                break;
            }
        }
	}
}

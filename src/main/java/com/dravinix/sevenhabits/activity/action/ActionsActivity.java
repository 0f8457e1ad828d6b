/*
 * Shows four square pages in a ViewPager, one ListView of actions per page, with the lists
 * filtered and sorted from the database. The inner PagerAdapter builds each page and stores both
 * the action list and its ActionListAdapter in per-square maps keyed by square id.
 * refreshActionList, toggleCompleted and onItemChanged later change those same lists in place and
 * notify the adapters, so no page is rebuilt. onCreate sets up in a fixed order: binding and pager
 * first, then the database, intent extras, quick add, the page listener, helpers, click listeners
 * and the ad frame. pageIndexMap turns a pager position into a square id.
 */
package com.dravinix.sevenhabits.activity.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import unnamed.ActionBuilder;
import unnamed.ActionCardBinding;
import unnamed.ActionFilter;
import unnamed.ActionIntents;
import unnamed.ActionQueries;
import unnamed.AdBannerHelper;
import unnamed.ChangeListener;
import unnamed.ColorRes;
import unnamed.DateProvider;
import unnamed.DbAdapter;
import unnamed.DrawableRes;
import unnamed.DrawerLayoutBinding;
import unnamed.FilterUtils;
import unnamed.GoalItem;
import unnamed.GoalRepository;
import unnamed.LayoutRes;
import unnamed.PagerAdapterBase;
import unnamed.PriorityHelper;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.QuickActionController;
import unnamed.ResourceIds;
import unnamed.SquareTabsBinding;
import unnamed.StringRes;
import unnamed.WeekdayLabelHelper;
import unnamed.o66;
import unnamed.zr3;

/**
 * The Actions activity displays a date and the lists of actions for this date,
 * one for each square.
 */
public final class ActionsActivity extends AbstractActionsActivity<DrawerLayoutBinding>
        implements ChangeListener {

	public static final int MAX_ITEMS = 8;

	/**
	 * Cached row views plus the text color read at inflation; ActionListAdapter creates one per
	 * inflated row and keeps it in the row's tag.
	 */
	public static final class ViewHolder {
		public TextView textView;
		public CheckBox checkBox;
		public int defaultTextColor;
		public final int getDefaultTextColor() {
			return defaultTextColor;
		}
		public final CheckBox getCheckBox() {
			return checkBox;
		}
		public final TextView getTextView() {
			return textView;
		}
		public final void setDefaultTextColor(int defaultTextColor) {
			this.defaultTextColor = defaultTextColor;
		}
		public final void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
		public final void setTextView(TextView textView) {
			this.textView = textView;
		}
	}

	/**
	 * Menu item ids that onCreateOptionsMenu adds and onOptionsItemSelected matches against.
	 */
	public static final int FILTER_MENU_ID = 2;
	public static final int TAB_GOALS = 3;
	public static final int TAB_SQUARES = 4;
	public static final int TAB_DATES = 5;
	public static final int ADD_MENU_ID = 10;
	/**
	 * Filled in the static block with keys 1 to 4 paired with the four square color resources.
	 */
	public static SparseIntArray tabTitleIds
			= new SparseIntArray();
	/**
	 * The static block fills this with positions 0 to 3 paired with square ids 1 to 4. Page
	 * building, the page listener and refreshActionList all read it.
	 */
	public static zr3 pageIndexMap;

	/**
	 * binding is assigned only in onCreate, so calling this earlier throws NullPointerException.
	 */
	@Override
	public ActionCardBinding getBinding() {
		DrawerLayoutBinding drawer = binding;
		ActionCardBinding bar = drawer.contentBinding.actionCard;
		return bar;
	}

	/**
	 * In onCreate this holds the square_id extra, and falls back to 2 when the extra is missing or
	 * not positive. The page listener later sets it to the quick add square id.
	 */
	public int currentTab;
	public PagerAdapterBase pagerAdapter;
	public DrawerLayoutBinding binding;
	public QuickActionController quickAddAction;
	
	/**
	 * The id is the ActionBuilder id returned by ActionListAdapter.getItemId, so it is stored as
	 * the selection and that action's details are loaded.
	 */
	public AdapterView.OnItemClickListener itemClickListener =
			(parent, view, position, id) -> {
		vibrateIfEnabled();
		setSelectedId(id);
		loadAction(getSelectedId());
			};

	/**
	 * One listener for each pager position, picked by position when a page is built: page 0
	 * deletes, 1 moves, 2 views and 3 uses the square listener. The order and the count of four
	 * must match the page count.
	 */
	public final AdapterView.OnItemLongClickListener[] itemLongClickListeners = {
			getDeleteLongClickListener(),
			getMoveLongClickListener(),
			getViewLongClickListener(),
			getSquareLongClickListener()
	};

	static {
		tabTitleIds.put(1, ColorRes.squareOne);
		tabTitleIds.put(2, ColorRes.squareTwo);
		tabTitleIds.put(3, ColorRes.squareThree);
		tabTitleIds.put(4, ColorRes.squareFour);
		pageIndexMap = zr3.v(4);
		pageIndexMap.put(0, 1);
		pageIndexMap.put(1, 2);
		pageIndexMap.put(2, 3);
		pageIndexMap.put(3, 4);
	}

	public final class PagerAdapter extends PagerAdapterBase {

		public final Context context;

		/**
		 * Adapter for viewpager and tab container in actions activity.
		 * 
		 * @param context the context of the view container
		 */
		public PagerAdapter(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		/**
		 * The page count of 4 must match the pageIndexMap entries and the long-click array,
		 * because h indexes both by position.
		 */
		@Override
		public int d() {
			return 4;
		}

		/**
		 * h returns the page view itself, so identity is enough to match a view to its page
		 * object.
		 */
		@Override
		public boolean i(View view, Object objectToCheck) {
			return view == objectToCheck;
		}

		/**
		 * Removes the page view that h added to the container.
		 */
		@Override
		public void a(ViewGroup container, int position, Object object) {
			View pageView = (View) object;
			container.removeView(pageView);
			
		}

		/**
		 * Builds the page for a position. Example: position 2 maps to square 3, loads square 3's
		 * filtered actions, registers that list and its adapter under key 3, and gives the
		 * ListView the view listener at index 2.
		 */
		@Override
		public Object h(ViewGroup container, int position) {

			LayoutInflater inflater = 
					ActionsActivity.this.getLayoutInflater2();
			View view = inflater.inflate(LayoutRes.actionsPage, container, false);

			setTabColor(position, view);
			
			Object pageIndex = pageIndexMap.get(position);
			int squareId = ((Number) pageIndex).intValue();

			ActionFilter filter = ActionFilter.of(getFilterType(),
					getFilterValue());
			ArrayList actions = queryActionsFor(ActionsActivity.this,
					squareId, filter);

			// The same list instance goes to the adapter, so in-place edits elsewhere show after
			// notifyDataSetChanged.
			getSquareItems().put(squareId, actions);

			int adapterItemResourceId = LayoutRes.actionItem;
			int adapterTextViewId = ResourceIds.actionName;
			
			ActionListAdapter array = new ActionListAdapter(ActionsActivity.this,
					actions, this, adapterItemResourceId, adapterTextViewId);

			getSquareAdapters().put(squareId, array);
			
			ListView listView = 
					(ListView) view.findViewById(ResourceIds.actionList);
			listView.setAdapter(array);
			listView.setOnItemClickListener(getItemClickListener());
			
			AdapterView.OnItemLongClickListener[] longClickListeners = 
					getItemLongClickListeners(ActionsActivity.this);
			listView.setOnItemLongClickListener(longClickListeners[position]);

			//show the goal filter title
			if (getFilterType().d() && "FILTER_BY_GOALS".equals(getFilterType().c())) {
	            GoalRepository goalRepository = GoalRepository.INSTANCE;
	            GoalItem goal = goalRepository.getGoal(((Number) getFilterValue().c()).longValue(),
	                    getDbAdapter().getDb());
	            // Nothing is shown when no goal is found for that id.
	            if (goal != null) {
	            	String goalTitle = goal.getTitle();
	                showGoalFilter(goalTitle);
	            }
			}
			container.addView(view);
			return view;
		}

		/**
		 * Positions 0 to 3 get the palette's four square colors, and any other position leaves the
		 * tab color unchanged.
		 */
		public final void setTabColor(int position, View view) {
			
			SquareColors.Palette colors = getApp().getSquareColors();
			
			View tabView = view.findViewById(ResourceIds.squareTab);
			switch (position) {
			case 0:
				tabView.setBackgroundColor(context.getResources()
						.getColor(colors.squareOne()));
				break;
			case 1:
				tabView.setBackgroundColor(context.getResources()
						.getColor(colors.squareTwo()));
				break;
			case 2:
				tabView.setBackgroundColor(context.getResources()
						.getColor(colors.squareThree()));
				break;
			case 3:
				tabView.setBackgroundColor(context.getResources()
						.getColor(colors.squareFour()));
				break;
			default:
				break;
			}
			
		}
	}

	/**
	 * Ad-free purchases hide the banner frame, and otherwise the banner is shown in it.
	 */
	public final void setupAdLayout(PurchaseDao purchaseDao, FrameLayout layout) {
		if (purchaseDao.isAdFree()) {
			AdBannerHelper.hide(layout);
		} else {
			AdBannerHelper.show(this, layout);
		}
	}

	/**
	 * Loads one square's actions in the current sort mode's order. getDbAdapter must already be
	 * set, or this throws.
	 */
	public final ArrayList queryActions(int squareId, ActionFilter filter) {
		
		ArrayList actions = ActionQueries.loadSortedActions(
				squareId, filter, getSortMode().getSortOrder(),
				getDbAdapter().getDb());
		return actions;
		
	}

	public final PagerAdapterBase getPagerAdapter() {
		return pagerAdapter;
	}

	public final void setPagerAdapter(PagerAdapterBase pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}
	
	/**
	 * Only recolors the four tab headers from the current palette; the action lists are not
	 * reloaded here.
	 */
	@Override
	public void reloadData() {
		
		SquareColors.Palette colors = getApp().getSquareColors();
		
		DrawerLayoutBinding curBinding = binding;
		SquareTabsBinding vtabs = curBinding.contentBinding.tabsLayout.squareTabs;
		
		vtabs.squareOne.setBackgroundColor(getResources().getColor(colors.squareOne()));
		vtabs.squareTwo.setBackgroundColor(getResources().getColor(colors.squareTwo()));
		vtabs.squareThree.setBackgroundColor(getResources().getColor(colors.squareThree()));
		vtabs.squareFour.setBackgroundColor(getResources().getColor(colors.squareFour()));
		
	}

	public final QuickActionController getQuickAddAction() {
		return this.quickAddAction;
	}
	
    public final AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }
	
    public final void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public final void setQuickAddAction(QuickActionController quickAddAction) {
        this.quickAddAction = quickAddAction;
    }

    /**
     * Registers this activity as the change listener, so actions added through quick add reach
     * onItemChanged. The square id starts as the given tab value.
     */
    public final void initQuickAdd(int currentTab, Vibrator vibrator, DbAdapter dbAdapter) {
		setQuickAddAction(new QuickActionController(dbAdapter, ActionsActivity.this));
		getQuickAddAction().init();
		getQuickAddAction().setActivity(ActionsActivity.this);
		getQuickAddAction().setChangeListener(this);
		getQuickAddAction().setSquareId(currentTab);
		getQuickAddAction().setVibrator(vibrator);
    }
    
    /**
     * Stores the title text's default color as the selected text color.
     */
    private final void applyTitleColor() {

		DrawerLayoutBinding curBinding = this.binding;
    	TextView textView = curBinding.contentBinding.actionCard.titleText;
		setSelectedTextColor(textView.getTextColors()
				.getDefaultColor()); 
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DrawerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

		ViewPager pager = (ViewPager) findViewById(ResourceIds.pager);
        // With four pages, a limit of 3 keeps every page alive, so the per-square maps end up
        // holding all four lists and adapters.
        pager.setOffscreenPageLimit(3);
        
        setPagerAdapter(new PagerAdapter(this));
        pager.setAdapter(getPagerAdapter());
        
        setDbAdapter(new DbAdapter(this));
        getDbAdapter().open();

        LayoutInflater inflater = LayoutInflater.from(this);
        setLayoutInflater(inflater);
        setVibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));
        
        // A positive goal_id selects a goal filter on that id. Otherwise the filter comes from the
        // FTF extras, the same keys openFirstThings writes. actionDate defaults to the current
        // time.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentTab = extras.getInt("square_id", -1);
            final long goalId = extras.getLong("goal_id");
            if (goalId > 0L) {
            	o66 filterType = o66.e("FILTER_BY_GOALS");
            	setFilterType(filterType);
            	o66 filterValue = o66.e(goalId);
            	setFilterValue(filterValue);
            } else {
                o66 filterType = o66.b(extras.getString("FTF_FILTER_TYPE"));
                setFilterType(filterType);
                o66 filterValue = o66.e(extras.getLong("FTF_FILTER_VALUE"));
                setFilterValue(filterValue);
            }
            setStartTime(extras.getLong("actionDate", System.currentTimeMillis()));
        }

        // No square_id extra, or a value of zero or less, falls back to square 2.
        if (currentTab <= 0) {
            currentTab = 2;
        }
        
        initQuickAdd(currentTab, getVibrator(), getDbAdapter());
        
        // d receives the new page position, turns it into a square id through pageIndexMap, and
        // makes that square both the quick add target and currentTab.
        pager.c(new ViewPager.k() {

            @Override
            public void d(int position) {
                Object pageIndex = 
                		ActionsActivity.getPageIndexMap().get(position);
                getQuickAddAction().setSquareId(((Number) pageIndex).intValue());
                setCurrentTab(getQuickAddAction().getSquareId());
            }

        });

        Object pageIndex = pageIndexMap.K().get(currentTab);
        pager.setCurrentItem(((Number) pageIndex).intValue());
        
        setPriorityHelper(new PriorityHelper(this));
        setWeekDayHelper(new WeekdayLabelHelper(this, ResourceIds.actionDay, 14));
        
        applyTitleColor();
        
        setupListeners();
        
        setupContextMenu();
        
        // requireNonNull throws here if the adapter has no database.
        PurchaseDaoImpl purchaseDao = new PurchaseDaoImpl(
        		Objects.requireNonNull(getDbAdapter().getDb()));
        

        FrameLayout layout = binding
                .contentBinding
                .adLayout
                .adFrame;
        setupAdLayout(purchaseDao, layout);
    }

    /**
     * Reloads the filter state, then for each square queries again and replaces the contents of
     * the existing list rather than swapping the list. A square whose page has not been built yet
     * has no list or adapter and is skipped.
     */
    @Override
    public void refreshActionList() {

        loadFilterState();
        
        ActionFilter filter = ActionFilter.of(getFilterType(),
                getFilterValue());

        for (Object squareId : pageIndexMap.values()) {

            int squareIdInt = ((Number) squareId).intValue();
            ArrayList actions = queryActions(squareIdInt, filter);
            final ArrayList existingActions = (ArrayList) getSquareItems().get(squareIdInt);
            if (existingActions != null) {
                existingActions.clear();
                existingActions.addAll(actions);
            }

            ArrayAdapter adapter = (ArrayAdapter) getSquareAdapters()
                    .get(squareIdInt);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A pending selection is cleared first, and the default back handling still runs afterwards.
     */
    @Override
    public void onBackPressed() {
        if (isSelectionMode()) {
            clearPendingSelection();
        }
        super.onBackPressed();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        
        // The done checkbox toggles completion; the three other buttons open the priority dialog,
        // the action day dialog and the action view.
        getBinding().doneCheckBox.setOnClickListener(this::onToggleClick);
        
        findViewById(ResourceIds.priorityButton).setOnClickListener(this::onFilterClick);
        findViewById(ResourceIds.actionDay).setOnClickListener(this::onAddClick);
        findViewById(ResourceIds.viewActionButton).setOnClickListener(this::onPreviousClick);
        
    }

	private final void onFilterClick(View view) {
		vibrateIfEnabled();
		showPriorityDialog();
	}

	private final void onPreviousClick(View view) {
		vibrateIfEnabled();
		viewAction();
	}

	private final void onAddClick(View view) {
		vibrateIfEnabled();
		showActionDayDialog();
	}

	private final void onToggleClick(View view) {
		vibrateIfEnabled();

		toggleCompleted();
	}

	/**
	 * Does nothing unless an action is selected (id > 0). The checkbox state is written for the
	 * current start time. When the write returns a positive result, the selected action is
	 * reloaded and its done state and done time are copied into the matching row of the current
	 * square's list, so the row updates without a new query. The app callback and the widget
	 * refresh run whenever an action is selected, whatever the result.
	 */
	public final void toggleCompleted() {
		final boolean completed = getBinding().doneCheckBox.isChecked();
		if (getSelectedId() > 0L) {
		    long result = ActionQueries.setActionDone(getSelectedId(), completed,
		            getStartTime(), getDbAdapter().getDb());
		    if (result > 0) {
		        loadAction(getSelectedId());
		        final ArrayAdapter adapter = (ArrayAdapter) getSquareAdapters().get(getSquareId());
		        Iterator actionsIterator = ((ArrayList) getSquareItems().get(getSquareId())).iterator();
		        while (actionsIterator.hasNext()) {
		        	Object action = actionsIterator.next();
		            ActionBuilder action1 = (ActionBuilder) action;
		            // Only the first row with the selected id is updated.
		            if (action1.getId() == getSelectedId()) {
		                action1.setChecked(completed);
		                action1.setDone(getSelectedAction().isDone());
		                action1.setDoneTime(getSelectedAction().getDoneTime());
		                break;
		            }
		        }
		        adapter.notifyDataSetChanged();
		    }
		    if (completed) {
		        getApp().onActionChecked();
		    } else {
		        getApp().onActionUnchecked();
		    }
		    refreshWidgets();
		}
	}

    /**
     * Stores the index in currentTab and reloads every square's list before moving the pager.
     */
    @Override
    public void onTabSelected(int tabIndex) {

        currentTab = tabIndex;
        refreshActionList();
        
        Object pageIndex = pageIndexMap.K().get(tabIndex);
        
        ViewPager pager = (ViewPager) findViewById(ResourceIds.pager);
        pager.setCurrentItem(((Number) pageIndex).intValue());
        refreshWidgets();
    }
    
    /**
     * The filter type is sent as null when its d() does not hold, and the value as
     * getFilterValue().g(-1L).
     */
    public final void openFirstThings() {
        vibrateIfEnabled();
        final Intent i = new Intent(this, FirstThingsActivity.class);
        i.putExtra("FTF_FILTER_TYPE",
                getFilterType().d() ? (String) getFilterType().c() : null);
        Object filterId = getFilterValue().g(-1L);
        i.putExtra("FTF_FILTER_VALUE", ((Number) filterId).longValue());
        startActivity(i);
    }


    /**
     * Selects and loads the new action, then appends a small ActionBuilder holding only its id,
     * name and marked flag to the current square's list. That row stays at the end until the next
     * refreshActionList queries the sorted order.
     */
    @Override
    public void onItemChanged(int squareId, long actionId) {

        String message = getString(StringRes.actionAdded);

        FilterUtils.showToast(this, message);

        setSelectedId(actionId);
        AbstractActionsActivity.loadAction$default(this, 0L, 1, null);


        ActionBuilder action = ActionBuilder
                .builder()
                .id(getSelectedId())
                .name(getSelectedAction().getName())
                .marked(getSelectedAction().isMarked())
                .build();

        ArrayList actionArrayList = (ArrayList) getSquareItems().get(getSquareId());
        actionArrayList.add(action);
        
		ArrayAdapter adapter = (ArrayAdapter) getSquareAdapters().get(getSquareId());
		adapter.notifyDataSetChanged();
		
        refreshWidgets();
    }

    
    /**
     * The Add item is added before super's items and always shows as an action; First Things and
     * Delete are added after them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
		MenuItem menuItem = menu.add(AbstractActionsActivity.COMPANION.getMenuGroupId(),
				ADD_MENU_ID, 0, getString(StringRes.menuAdd));
		menuItem.setIcon(DrawableRes.icAdd)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		super.onCreateOptionsMenu(menu);

		menu.add(AbstractActionsActivity.COMPANION.getMenuGroupId(),
				FILTER_MENU_ID, 0, getString(StringRes.menuFirstThings));
        menu.add(AbstractActionsActivity.COMPANION.getMenuGroupId(),
				AbstractActionsActivity.COMPANION.getMenuDelete(), 0,
				getString(StringRes.menuDeleteActions));

        return true;
    }

	/**
	 * The goal id is sent only when positive, and the new action goes to the square quick add is
	 * targeting.
	 */
	private final void openNewAction() {
		
		vibrateIfEnabled();
		Intent i = new Intent(this, ActionActivity.class);
		i.setAction(ActionIntents.INSTANCE.getNewAction());
		i.putExtra("addNew", true);
		i.putExtra("squareId", getQuickAddAction().getSquareId());
		if (getGoalId() > 0L) {
			i.putExtra("goalId", getGoalId());	
		}
		startActivity(i);
	}

	/**
	 * The superclass handles items first; when it does, this returns before vibrating. Choosing
	 * the no-filter item closes the activity.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		if (super.onOptionsItemSelected(item)) {
            return true;
        }
		
		vibrateIfEnabled();
		
		int itemId = item.getItemId();
		
		if (itemId == ADD_MENU_ID) {
			openNewAction();
            return true;
        }
		
        if (itemId == AbstractActionsActivity.COMPANION.getMenuDelete()) {
            deleteActionsForGoal();
            return true;
        }

        if (itemId == FILTER_MENU_ID) {
            openFirstThings();
            return true;
        }
        
        if (itemId == AbstractActionsActivity.COMPANION.getMenuFilterNone()) {
            finish();
            return true;
        }
        
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Quick add takes the filter value as its pending id while the goal filter is visible and the
	 * value's d() holds; otherwise it gets -1.
	 */
	@Override
	public void setGoalFilterVisible(boolean visible) {
		super.setGoalFilterVisible(visible);
		if (visible && getFilterValue().d()) {
			getQuickAddAction().setPendingId((Long) getFilterValue().c());
		} else {
			getQuickAddAction().setPendingId(-1L);
		}
	}

	/**
	 * Instance access to the static pageIndexMap.
	 */
	public static final class Companion {
		public Companion() {}

		/**
		 * Gets the map that converts a tab position to a square id.
		 * 
		 * @return the map that converts a tab position to a square id
		 */
		public final zr3 getPageIndexMap(){
			return ActionsActivity.getPageIndexMap();
		}
	}
	public static final Companion companion = new Companion();
	public static final zr3 getPageIndexMap() { return pageIndexMap; }

	/**
	 * Returns the per-position long-click array that page building indexes by position.
	 */
	public static final AdapterView.OnItemLongClickListener[] getItemLongClickListeners(ActionsActivity activity) { return activity.itemLongClickListeners; }

	/**
	 * Static access to queryActions, used by the inner PagerAdapter.
	 */
	public static final ArrayList queryActionsFor(ActionsActivity activity, int squareId, ActionFilter filter) {
		return activity.queryActions(squareId, filter);
	}
}

/*
 * Shows an action list for each of four squares, a pane with details of the selected action, a
 * quick-add input and a squares panel that cycles through layouts. onCreate turns intent extras
 * into filter, square and launch flags, then wires listeners. refreshActionList queries each
 * square with the current filter and sort order. It binds each result through setupListView, which
 * stores the list and its adapter in the inherited per-square maps under the square number.
 * Completion changes and quick-add results then edit those cached lists in place and call
 * notifyDataSetChanged instead of querying again. A single three-state selectionMode cycle is
 * advanced by togglePanel and also decides what an item click does.
 */
package com.dravinix.sevenhabits.activity.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.ActionBuilder;
import unnamed.ActionFilter;
import unnamed.ActionOverviewBinding;
import unnamed.ActionQueries;
import unnamed.ActionViewProvider;
import unnamed.AdBannerHelper;
import unnamed.ChangeListener;
import unnamed.ColorRes;
import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.FirstThingsBinding;
import unnamed.LayoutRes;
import unnamed.MenuItemHelper;
import unnamed.OptionalValue;
import unnamed.PriorityHelper;
import unnamed.PurchaseDaoImpl;
import unnamed.QuickActionController;
import unnamed.ResourceIds;
import unnamed.SquareColorStripBinding;
import unnamed.SquaresPanelBinding;
import unnamed.StringRes;
import unnamed.WeekdayLabelHelper;

public final class FirstThingsActivity extends AbstractActionsActivity<FirstThingsBinding> implements ChangeListener {
   public static final FirstThingsActivity.Companion Companion = new FirstThingsActivity.Companion();
   public static final int SQUARE_COUNT;
   /**
    * Id of the panel-toggle item that onCreateOptionsMenu adds to the menu.
    */
   public static final int MENU_ITEM_ID;
   /**
    * Created by initQuickAdd during onCreate. setGoalFilterVisible and focusQuickAdd dereference
    * it, so they must not run before that point.
    */
   public QuickActionController quickAddAction;
   /**
    * Read from the "fromWidget" extra; when true, onCreate posts a focus of the quick-add input.
    */
   public boolean fromWidget;
   /**
    * Read from the "checkPassword" extra; onStart asks for the password only when it is true.
    */
   public boolean checkPassword;
   public FirstThingsBinding binding;
   /**
    * Advanced once per togglePanel call; onActionItemClick checks whether it is in its second or
    * third state.
    */
   public final AbstractActionsActivity.StateCycle selectionMode = new AbstractActionsActivity.StateCycle();
   /**
    * Used only to post the delayed quick-add focus from onCreate.
    */
   public final Handler handler = new Handler();
   /**
    * One listener is shared by all four lists. Because ActionListAdapter.getItemId returns the
    * action id, the id received here is the database id of the action.
    */
   public AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> onActionItemClick(this, parent, view, position, id);

   static {
      SQUARE_COUNT = 8;
      MENU_ITEM_ID = 2;
   }

   /**
    * Runs 100 ms after onCreate, and only when the activity was launched with fromWidget set.
    */
   public static void focusQuickAdd(FirstThingsActivity activity) {
      activity.quickAddAction.focusInput();
   }

   /**
    * For each square number, both the label and the button vibrate and then open ActionsActivity
    * for the same square.
    */
   public static void onSquareTwoButtonClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(2);
   }

   public static void onSquareOneButtonClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(1);
   }

   public static void onSquareFourLabelClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(4);
   }

   public static void onActionDayClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.showActionDayDialog();
   }

   public static void onSquareOneLabelClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(1);
   }

   public static void onSquareThreeButtonClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(3);
   }

   public static void onSquareFourButtonClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(4);
   }

   /**
    * Leaves selection mode and then shows the selected action through viewAction.
    */
   public static void onCancelClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.setSelectionMode(false);
      activity.viewAction();
   }

   public static void onDoneClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.applyCompletionChange();
   }

   /**
    * The toast is shown before the row is deleted. removeAction is told the delete succeeded only
    * if deleteAction reported more than zero rows.
    */
   public static void onDeleteConfirmed(FirstThingsActivity activity, long id, DialogInterface dialog, int which) {
      String message = activity.getString(StringRes.actionDeleted);
      FilterUtils.showToast(activity, message);
      activity.removeAction(id, activity.getDbAdapter().deleteAction(id, true) > 0);
      dialog.cancel();
   }

   public static void onDeleteCancelled(DialogInterface dialog, int which) {
      dialog.cancel();
   }

   public static void onSquareTwoLabelClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(2);
   }

   public static void onPriorityClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.showPriorityDialog();
   }

   /**
    * Stores the clicked action id first. In the cycle's first state the action is reloaded through
    * showSelectedAction; in the second or third state viewAction is called instead.
    */
   public static void onActionItemClick(FirstThingsActivity activity, AdapterView parent, View view, int position, long id) {
      activity.vibrateIfEnabled();
      activity.setSelectedId(id);
      if (!activity.selectionMode.isThirdState() && !activity.selectionMode.isSecondState()) {
         AbstractActionsActivity.showSelectedAction(activity, 0L, 1, null);
         return;
      }
      activity.viewAction();
   }

   public static void onSquareThreeLabelClick(FirstThingsActivity activity, View view) {
      activity.vibrateIfEnabled();
      activity.openActionsForSquare(3);
   }

   public static final void onPanelToggle(FirstThingsActivity activity) {
      activity.togglePanel();
   }

   /**
    * Applies the done checkbox to the selected action. The database update runs only when the
    * selected id is positive.
    */
   private final void applyCompletionChange() {
      boolean checked = getBinding().doneCheckBox.isChecked();
      if (getSelectedId() > 0L) {
         // If the update changes no rows, the cached list is left as it was, but refreshWidgets
         // still runs.
         if (ActionQueries.updateDone(getSelectedId(), checked, getStartTime(), getDbAdapter().getDatabase()) > 0) {
            AbstractActionsActivity.showSelectedAction(this, 0L, 1, null);
            // The cached item is looked up only in the current getSquareId() list. If the selected
            // action sits in another square's list, no item matches and only notifyDataSetChanged
            // runs.
            ArrayAdapter adapter = (ArrayAdapter) getSquareAdapters().get(getSquareId());
            Iterator iterator = ((ArrayList) getSquareItems().get(getSquareId())).iterator();
            while (iterator.hasNext()) {
               ActionBuilder item = (ActionBuilder) iterator.next();
               if (item.getId() == getSelectedId()) {
                  item.setDone(checked);
                  // The dates are read from getSelectedAction() after showSelectedAction has run,
                  // which is why that call comes before this loop.
                  item.setCompletedDate(getSelectedAction().getCompletedDate());
                  item.setEditedDate(getSelectedAction().getEditedDate());
                  break;
               }
            }
            adapter.notifyDataSetChanged();
         }
         refreshWidgets();
      }
      // The app's completion or reopen callback runs whatever the selected id is, even when no
      // update was made.
      if (checked) {
         getApp().onActionCompleted();
         return;
      }
      getApp().onActionReopened();
   }

   private final void applyTitleColor() {
      // The title's default text color becomes the selected text color.
      setSelectedTextColor(getBinding().title.getTextColors().getDefaultColor());
   }

   private final void initQuickAdd(int square, Vibrator vibrator, DbAdapter dbAdapter) {
      (this.quickAddAction = new QuickActionController(dbAdapter, this)).bindListeners();
      quickAddAction.setListener(this);
      quickAddAction.setContext(this);
      quickAddAction.setSquareId(square);
      quickAddAction.setVibrator(vibrator);
   }

   @Override
   public void refreshActionList() {
      // The filter state is loaded first, so that all four queries use the same filter and the
      // same sort order.
      loadFilterState();
      ActionFilter actionFilter = ActionFilter.of(getFilterType(), getFilterValue());
      SQLiteDatabase database = getDbAdapter().getDatabase();
      ArrayList item = ActionQueries.findSquareOneActions(actionFilter, getSortMode().getOrderBy(), database);
      // Each bind call replaces that square's cached list and adapter, which drops any earlier
      // in-place edits.
      bindSquareOneList(item);
      item = ActionQueries.findSquareTwoActions(actionFilter, getSortMode().getOrderBy(), database);
      bindSquareTwoList(item);
      item = ActionQueries.findSquareThreeActions(actionFilter, getSortMode().getOrderBy(), database);
      bindSquareThreeList(item);
      item = ActionQueries.findSquareFourActions(actionFilter, getSortMode().getOrderBy(), database);
      bindSquareFourList(item);
   }

   @Override
   public void showNotDoneWarning(long id) {
      // Asks before deleting: the positive button deletes the captured id through
      // onDeleteConfirmed, and the negative button only closes the dialog.
      String message = getString(StringRes.deleteActionQuestion);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message);
      builder.setNegativeButton(getString(StringRes.cancel), FirstThingsActivity::onDeleteCancelled);
      builder.setPositiveButton(getString(StringRes.delete), (dialog, which) -> onDeleteConfirmed(this, id, dialog, which));
      builder.create().show();
   }

   @Override
   public void reloadData() {
      // Each square's color resource is resolved with getColor and applied to both its strip
      // swatch and its card.
      ActionSettings.SquareColors colors = getApp().getSquareColors();
      SquareColorStripBinding strip = binding.content.header.squareColors;
      strip.squareOne.setBackgroundColor(getResources().getColor(colors.getSquareOneColor()));
      strip.squareTwo.setBackgroundColor(getResources().getColor(colors.getSquareTwoColor()));
      strip.squareThree.setBackgroundColor(getResources().getColor(colors.getSquareThreeColor()));
      strip.squareFour.setBackgroundColor(getResources().getColor(colors.getSquareFourColor()));
      SquaresPanelBinding panel = binding.content.squaresPanel;
      panel.squareOneCard.setCardBackgroundColor(getResources().getColor(colors.getSquareOneColor()));
      panel.squareTwoCard.setCardBackgroundColor(getResources().getColor(colors.getSquareTwoColor()));
      panel.squareThreeCard.setCardBackgroundColor(getResources().getColor(colors.getSquareThreeColor()));
      panel.squareFourCard.setCardBackgroundColor(getResources().getColor(colors.getSquareFourColor()));
   }

   // Cycles the squares panel through its three layouts, one step per call.
   public final void togglePanel() {
      // In calls to setVisibility here, 8 is View.GONE and 0 is View.VISIBLE.
      vibrateIfEnabled();
      ViewGroup group = (ViewGroup) findViewById(ResourceIds.squareLabels);
      SquaresPanelBinding panel = binding.content.squaresPanel;
      if (selectionMode.isFirstState()) {
         // First state: the bounds transition starts before the changes, so hiding the labels and
         // showing the lists, divider and selection bar are animated.
         TransitionManager.beginDelayedTransition(panel.getRoot(), new ChangeBounds());
         group.setVisibility(8);
         panel.squareLists.setVisibility(0);
         panel.squareDivider.setVisibility(0);
         panel.selectionBar.setVisibility(0);
      } else if (selectionMode.isSecondState()) {
         group.setVisibility(8);
         panel.squareLists.setVisibility(8);
         panel.squareDivider.setVisibility(8);
         panel.selectionBar.setVisibility(8);
         // Second state: the transition starts after all four views are already hidden, so those
         // changes are taken as the start values and are not animated.
         TransitionManager.beginDelayedTransition(panel.getRoot(), new ChangeBounds());
      } else {
         panel.squareLists.setVisibility(0);
         panel.squareDivider.setVisibility(0);
         panel.selectionBar.setVisibility(0);
         TransitionSet transition = new TransitionSet();
         transition.addTransition(new ChangeBounds());
         // Third state: the lists come back with a bounds animation. The labels group stays hidden
         // until that animation ends, and then FadeInTransitionListener fades it in.
         transition.addListener(new FadeInTransitionListener(group));
         TransitionManager.beginDelayedTransition(panel.getRoot(), transition);
      }
      // Advanced only after the branch for the current state has run, so each call shows the next
      // layout of the three.
      selectionMode.advance();
   }

   public final void openActionsForSquare(int square) {
      Intent intent = new Intent(this, ActionsActivity.class);
      intent.putExtra("FTF_FILTER_TYPE", (String) getFilterType().get());
      // When no filter value is present it is sent as -1. The receiving activity gets the type as
      // a String and the value as a long, plus the square number.
      Object filterValue = getFilterValue().orElse(-1L);
      intent.putExtra("FTF_FILTER_VALUE", ((Number) filterValue).longValue());
      intent.putExtra("square_id", square);
      startActivity(intent);
   }

   public final void loadBanner(PurchaseDaoImpl purchaseDao, FrameLayout frame) {
      // A null frame makes this do nothing; otherwise ad-free purchases hide the banner and all
      // others show it.
      if (frame != null) {
         if (purchaseDao.isAdFree()) {
            AdBannerHelper.hideBanner(frame);
            return;
         }
         AdBannerHelper.showBanner(this, frame);
      }
   }

   public final void bindCancelButton() {
      findViewById(ResourceIds.cancelButton).setOnClickListener(v -> onCancelClick(this, v));
   }

   public final void bindSquareButtons() {
      findViewById(ResourceIds.squareOneLabel).setOnClickListener(v -> onSquareOneLabelClick(this, v));
      findViewById(ResourceIds.squareOneButton).setOnClickListener(v -> onSquareOneButtonClick(this, v));
      findViewById(ResourceIds.squareTwoLabel).setOnClickListener(v -> onSquareTwoLabelClick(this, v));
      findViewById(ResourceIds.squareTwoButton).setOnClickListener(v -> onSquareTwoButtonClick(this, v));
      findViewById(ResourceIds.squareThreeLabel).setOnClickListener(v -> onSquareThreeLabelClick(this, v));
      findViewById(ResourceIds.squareThreeButton).setOnClickListener(v -> onSquareThreeButtonClick(this, v));
      findViewById(ResourceIds.squareFourLabel).setOnClickListener(v -> onSquareFourLabelClick(this, v));
      findViewById(ResourceIds.squareFourButton).setOnClickListener(v -> onSquareFourButtonClick(this, v));
   }

   public final void setupListView(ArrayList items, int squareId, int listViewId, AdapterView.OnItemLongClickListener listener) {
      // A new adapter is built on every call. It holds the same items list that goes into
      // getSquareItems, so editing that list and then calling notifyDataSetChanged updates the
      // view.
      ActionListAdapter adapter = new ActionListAdapter(this, LayoutRes.actionListItem, items, getInflater());
      getSquareItems().put(squareId, items);
      getSquareAdapters().put(squareId, adapter);
      ListView list = (ListView) findViewById(listViewId);
      list.setAdapter(adapter);
      list.setOnItemClickListener(itemClickListener);
      list.setOnItemLongClickListener(listener);
   }

   public final void bindSquareTwoList(ArrayList list) {
      // The square number, the list id and the long-press behavior are paired here: delete for
      // square 1, move for 2, view for 3, and the square listener for 4.
      setupListView(list, 2, ResourceIds.squareTwoList, getMoveLongClickListener());
   }

   public final void bindSquareOneList(ArrayList list) {
      setupListView(list, 1, ResourceIds.squareOneList, getDeleteLongClickListener());
   }

   @Override
   public void onItemChanged(int squareId, long actionId) {
      String message = getString(StringRes.actionAdded);
      FilterUtils.showToast(this, message);
      setSelectedId(actionId);
      AbstractActionsActivity.showSelectedAction(this, 0L, 1, null);
      ActionBuilder item = ActionBuilder.builder().id(getSelectedId()).name(getSelectedAction().getName()).importance(getSelectedAction().getImportance()).build();
      ((ArrayList) getSquareItems().get(getSquareId())).add(item);
      ((ArrayAdapter) getSquareAdapters().get(getSquareId())).notifyDataSetChanged();
      refreshWidgets();
   }

   public final void bindSquareFourList(ArrayList list) {
      setupListView(list, 4, ResourceIds.squareFourList, getSquareLongClickListener());
   }

   public final void bindSquareThreeList(ArrayList list) {
      setupListView(list, 3, ResourceIds.squareThreeList, getViewLongClickListener());
   }

   @Override
   public ActionOverviewBinding getBinding() {
      // Returns the action-overview part of the layout, so base-class code that calls getBinding
      // works on the detail pane.
      return binding.content.actionOverview;
   }

   @Override
   public void setupListeners() {
      super.setupListeners();
      getBinding().doneCheckBox.setOnClickListener(v -> onDoneClick(this, v));
      findViewById(ResourceIds.priorityButton).setOnClickListener(v -> onPriorityClick(this, v));
      findViewById(ResourceIds.actionDayButton).setOnClickListener(v -> onActionDayClick(this, v));
   }

   @Override
   public void setGoalFilterVisible(boolean visible) {
      super.setGoalFilterVisible(visible);
      // With the goal filter visible and a value present, quick-added actions get that value as
      // their pending id; otherwise the pending id is -1.
      if (visible && getFilterValue().isPresent()) {
         quickAddAction.setPendingId((Long) getFilterValue().get());
         return;
      }
      quickAddAction.setPendingId(-1L);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Format 1 is PixelFormat.RGBA_8888.
      getWindow().setFormat(1);
   }

   @Override
   public void onBackPressed() {
      if (isSelectionMode()) {
         // A pending selection is cleared before the default back handling runs.
         clearPendingSelection();
      }
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must be inflated and set as content before any findViewById call below; the
      // database must be open before initQuickAdd and PurchaseDaoImpl use it.
      this.binding = FirstThingsBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      setDbAdapter(new DbAdapter(this));
      getDbAdapter().open();
      Object vibrator = getSystemService("vibrator");
      setVibrator((Vibrator) vibrator);
      LayoutInflater inflater = LayoutInflater.from(this);
      setLayoutInflater(inflater);
      BaseBundle extras = getIntent().getExtras();
      // Square 2 is used when there are no extras, or when the "square_id" key is missing.
      int square = 2;
      if (extras != null) {
         square = extras.getInt("square_id", 2);
         fromWidget = extras.getBoolean("fromWidget", false);
         checkPassword = extras.getBoolean("checkPassword", false);
         long goalId = extras.getLong("goal_id");
         // getLong returns 0 for a missing "goal_id". For example, goal_id 5 filters by goals with
         // value 5, while 0 falls through to the FTF_FILTER extras.
         if (goalId > 0L) {
            setFilterType(OptionalValue.of("FILTER_BY_GOALS"));
            setFilterValue(OptionalValue.of(goalId));
         } else {
            setFilterType(OptionalValue.ofNullable(extras.getString("FTF_FILTER_TYPE")));
            // getLong returns 0 when the key is missing, so the value passed here is always a
            // boxed number, 0 when absent.
            setFilterValue(OptionalValue.ofNullable(extras.getLong("FTF_FILTER_VALUE")));
         }
         // The start time is set only when extras exist; if "actionDate" is missing, the current
         // time is used.
         setStartTime(extras.getLong("actionDate", System.currentTimeMillis()));
      }
      initQuickAdd(square, getVibrator(), getDbAdapter());
      setPriorityHelper(new PriorityHelper(this));
      setWeekDayHelper(new WeekdayLabelHelper(this, ResourceIds.actionDayButton, 14));
      applyTitleColor();
      setupListeners();
      bindCancelButton();
      setupContextMenu();
      bindSquareButtons();
      if (fromWidget) {
         handler.postDelayed(() -> focusQuickAdd(this), 100L);
      }
      // requireNonNull throws here if the adapter has no database.
      PurchaseDaoImpl purchaseDao = new PurchaseDaoImpl(Objects.requireNonNull(getDbAdapter().getDatabase()));
      loadBanner(purchaseDao, binding.content.bannerLayout.bannerContainer);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      AbstractActionsActivity.Companion menuIds = AbstractActionsActivity.COMPANION;
      // The panel-toggle item is added before super's items; setShowAsAction(2) is
      // SHOW_AS_ACTION_ALWAYS.
      MenuItem panelItem = menu.add(menuIds.getMenuGroupId(), MENU_ITEM_ID, 0, getString(StringRes.togglePanel));
      MenuItemHelper.setActionProvider(panelItem, new PanelViewFactory(this));
      panelItem.setShowAsAction(2);
      super.onCreateOptionsMenu(menu);
      // The delete item is added after the items that super adds.
      menu.add(menuIds.getMenuGroupId(), menuIds.getMenuDelete(), 0, getString(StringRes.deleteActions));
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Items that super handles return at once, without vibration.
      if (super.onOptionsItemSelected(item)) {
         return true;
      }
      vibrateIfEnabled();
      int itemId = item.getItemId();
      AbstractActionsActivity.Companion menuIds = AbstractActionsActivity.COMPANION;
      if (itemId == menuIds.getMenuDelete()) {
         deleteActionsForGoal();
         return true;
      }
      if (itemId == menuIds.getMenuFilterNone()) {
         // Choosing the no-filter item closes this activity.
         finish();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onStart() {
      super.onStart();
      // checkPassword comes from the launch intent; FirstThingsShortcutActivity sets it to true.
      if (checkPassword) {
         requirePasswordIfSet();
      }
   }

   @Override
   public int getDefaultMenuItemId() {
      return ResourceIds.firstThingsMenuItem;
   }

   public static final class Companion {
      public Companion() {
      }
   }

   /**
    * Renders actions by name; its getItemId returns the action's id rather than the row position.
    */
   public static final class ActionListAdapter extends ArrayAdapter {
      public final Context context;
      public final LayoutInflater inflater;

      public ActionListAdapter(Context context, int resource, List items, LayoutInflater inflater) {
         super(context, resource, items);
         this.context = context;
         this.inflater = inflater;
      }

      public final int colorForAction(ActionBuilder action) {
         // Done actions in square 3 get their own color, done actions elsewhere use actionDone,
         // and not-done actions use actionText.
         if (action.getSquare() == 3) {
            if (action.isDone()) {
               return ColorRes.squareThreeDone;
            }
            return ColorRes.actionText;
         }
         if (action.isDone()) {
            return ColorRes.actionDone;
         }
         return ColorRes.actionText;
      }

      @Override
      public long getItemId(int position) {
         return ((ActionBuilder) getItem(position)).getId();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         // Rows are recycled through the ViewHolder stored in the view's tag.
         if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.actionListItem, parent, false);
            holder = new ViewHolder();
            holder.setLabel((TextView) convertView.findViewById(ResourceIds.actionName));
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }
         ActionBuilder action = (ActionBuilder) getItem(position);
         holder.getLabel().setText(action.getName());
         int colorRes = colorForAction(action);
         int color = context.getResources().getColor(colorRes);
         holder.getLabel().setTextColor(color);
         if (action.isDone()) {
            // 0x10 is Paint.STRIKE_THRU_TEXT_FLAG and style 2 is ITALIC. Both branches reset the
            // flags and the typeface because a recycled row may still carry the other state.
            holder.getLabel().setPaintFlags(holder.getLabel().getPaintFlags() | 0x10);
            holder.getLabel().setTypeface(null, 2);
            return convertView;
         }
         holder.getLabel().setPaintFlags(holder.getLabel().getPaintFlags() & ~0x10);
         holder.getLabel().setTypeface(null, 0);
         return convertView;
      }
   }

   /**
    * An inner class, so that the toggle view it builds can reach FirstThingsActivity.this and
    * cycle the panel on each click.
    */
   public final class PanelViewFactory extends ActionViewProvider {
      public final Context context;

      public PanelViewFactory(Context context) {
         super(context);
         this.context = context;
      }

      public static void onToggleClick(FirstThingsActivity activity, View view) {
         FirstThingsActivity.onPanelToggle(activity);
      }

      @Override
      public View onCreateActionView() {
         View it = LayoutInflater.from(getContext()).inflate(LayoutRes.panelToggleView, null);
         View view = it.findViewById(ResourceIds.panelToggle);
         FirstThingsActivity activity = FirstThingsActivity.this;
         view.setOnClickListener(v -> onToggleClick(activity, v));
         return it;
      }
   }

   public static final class ViewHolder {
      public TextView label;

      public final TextView getLabel() {
         return label;
      }

      public final void setLabel(TextView label) {
         this.label = label;
      }
   }
}

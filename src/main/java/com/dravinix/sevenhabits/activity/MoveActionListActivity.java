/*
 * Lets the user choose a new parent for one action. onCreate reads the action id, opens the
 * database and calls loadActionDetails. That method shows the action's name, its ancestor path,
 * its role and its goal. It then lists the goal's other actions under a synthetic root entry,
 * sorted by path length. The query yields one row per action and parent pair, so rows are grouped
 * by action id and their parent names are joined into one list entry. Tapping an entry finishes
 * with its id and RESULT_OK, while the clear-parent button finishes with -1 and RESULT_CANCELED.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DbAdapter;
import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.LocaleHelper;
import unnamed.ResourceIds;
import unnamed.StringRes;

public class MoveActionListActivity extends AppCompatActivity {

	public DbAdapter database;

	public long actionId;

	/**
	 * Joins the ancestor names in cursor order as "A / B / C"; with no ancestors the path text is
	 * left untouched.
	 */
	private void showParentPath(long actionId) {
		Cursor cursor = database.getAncestors(actionId);
		if (cursor.moveToFirst()) {
			StringBuilder parentPath = new StringBuilder();
			do {
				String parentName = cursor.getString(cursor.getColumnIndex("name"));
				parentPath.append(parentName);
				parentPath.append(" / ");
			}
			while (cursor.moveToNext());

			if (parentPath.length() > 0) {
				// Removes the trailing " / ", which is three characters.
				parentPath.delete(parentPath.length() - 3, parentPath.length());
			}
			String parentPathString = parentPath.toString();
			// show parent path
			TextView parentPathText = findViewById(ResourceIds.parent_path_text);
			parentPathText.setText(parentPathString);
		}
		cursor.close();
	}

	private void setupButtons() {
		Button okButton = findViewById(ResourceIds.primary_button);
		// A choice is made by tapping a list entry, so the primary button is not needed.
		okButton.setVisibility(View.GONE);
		Button clearParentButton = findViewById(ResourceIds.clear_parent_button);
		clearParentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns id -1 with RESULT_CANCELED. The caller must check the id as well as the
				// code.
				MoveActionListActivity.this.finishWithResult(-1, RESULT_CANCELED);
			}
		});
	}

	/**
	 * The chosen id travels under the "_id" key of the result intent that the caller receives.
	 */
	public final void finishWithResult(long id, int result) {
		Bundle bundle = new Bundle();
		bundle.putLong("_id", id);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(result, mIntent);

		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleHelper.applyLocale(this);
		setContentView(LayoutRes.move_action_list);
		database = new DbAdapter(this);
		database.open();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			actionId = extras.getLong("_id");
		}

		loadActionDetails();
		setupButtons();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * If the action is not found, this returns with the cursor closed and the views and list
	 * empty; onCreate still sets up the buttons afterwards.
	 */
	public final void loadActionDetails() {
		Cursor cursor = database.getAction(actionId);

		String actionName = "";
		if (cursor.moveToFirst()) {
			actionName = cursor.getString(cursor.getColumnIndex("name"));
		}
		else {
			cursor.close();
			return;
		}

		TextView nameText = findViewById(ResourceIds.name_text);
		nameText.setMovementMethod(new ScrollingMovementMethod());
		nameText.setText(actionName);

		showParentPath(actionId);
		cursor.close();

		cursor = database.getRoleGoalForAction(actionId);

		Long goalId;
		if (cursor.moveToFirst()) {
			String roleName = cursor.getString(cursor.getColumnIndex("roleName"));
			goalId = cursor.getLong(cursor.getColumnIndex("goalId"));
			String goalName = cursor.getString(cursor.getColumnIndex("goalName"));
			cursor.close();

			// Set role and goal names
			TextView goalNameText = findViewById(ResourceIds.goal_name_text);
			goalNameText.setText(goalName);
			TextView roleNameText = findViewById(ResourceIds.role_name_text);
			roleNameText.setText(roleName);
		}
		else {
			// No role or goal row, so null is passed as the goal to the next query.
			goalId = null;
			cursor.close();
		}
		cursor = database.queryGoalActionsExcluding(actionId, goalId);
		if (cursor.moveToFirst()) {
			Map<Long, ArrayList<ActionParentItem>> tempActionMap = new HashMap<>();
			do {
				Long id = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				Long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
				String parentName = "";
				// A row whose parent id equals its own id has no separate parent, so its parent
				// name stays "".
				if (!id.equals(parentId)) {
					parentName = cursor.getString(cursor.getColumnIndex("parentName"));
				}
				int pathLength = cursor.getInt(cursor.getColumnIndex("pathLength"));

				ActionParentItem actionParentItem = new ActionParentItem(id, name, parentId, parentName, pathLength);

				// Groups the rows by action id, because one action can come back once for each
				// parent.
				ArrayList<ActionParentItem> existingValues = tempActionMap.get(id);
				if (existingValues == null) {
					existingValues = new ArrayList<>();
				}
				existingValues.add(actionParentItem);
				tempActionMap.put(id, existingValues);
			}
			while (cursor.moveToNext());
			cursor.close();

			List<ActionParentItem> actionParentItems = new ArrayList<>();
			// The root entry has id 0 and pathLength 0. Collections.sort is stable, so root stays
			// ahead of other length-0 entries because it is added first.
			actionParentItems.add(new ActionParentItem(0L, getString(StringRes.root_name), getString(StringRes.root_parent_name)));
			// HashMap iteration order is unspecified, so the final order comes only from the
			// path-length sort.
			for (Map.Entry<Long, ArrayList<ActionParentItem>> entry : tempActionMap.entrySet()) {
				Long id = entry.getKey();
				ArrayList<ActionParentItem> actionParentItemList = entry.getValue();
				StringBuilder parentName = new StringBuilder();
				String name = null;
				int pathLength = 0;
				// The name comes from the first row, and the non-blank parent names are joined in
				// row order. The path length is taken from the last row with a parent. For
				// example, rows (5, Task, Alpha, 2) and (5, Task, Beta, 3) give "Alpha / Beta"
				// with length 3. An action with no named parent keeps length 0.
				for (ActionParentItem item : actionParentItemList) {
					if (name == null) {
						name = item.getName();
					}
					if (!FilterUtils.isBlank(item.getParentName())) {
						parentName.append(item.getParentName()).append(" / ");
						pathLength = item.getPathLength();
					}
				}
				if (parentName.length() > 0) {
					parentName.delete(parentName.length() - 3, parentName.length());
				}
				actionParentItems.add(new ActionParentItem(id, name, parentName.toString(), pathLength));
			}

			Collections.sort(actionParentItems, new Comparator<ActionParentItem>() {
				@Override
				public int compare(ActionParentItem actionItem1, ActionParentItem actionItem2) {
					// Sorts in ascending order of path length, so shallower actions are listed
					// first.
					return actionItem1.getPathLength() - actionItem2.getPathLength();
				}
			});
			// The adapter uses the first layout id for each row and the two text view ids for the
			// name and the parent path.
			ActionParentAdapter adapter = new ActionParentAdapter(new int[] {ResourceIds.item_name_view, ResourceIds.item_parent_name_view},
					new int[] {LayoutRes.action_parent_item}, this, actionParentItems);

			ListView actionListView = findViewById(ResourceIds.action_list_view);
			actionListView.setAdapter(adapter);
			actionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// l comes from the adapter's getItemId, so it is the action id, and the root
					// entry returns 0.
					MoveActionListActivity.this.finishWithResult(l, RESULT_OK);
				}
			});
		}
		else {
			cursor.close();
		}
	}

	/**
	 * One list entry. equals and hashCode compare id, parentId and pathLength, but not the names.
	 */
	public class ActionParentItem {

		public Long id;

		public String name;

		public Long parentId;

		public String parentName;

		public int pathLength;

		public ActionParentItem(Long id, String name, Long parentId, String parentName, int pathLength) {
			this.id = id;
			this.name = name;
			this.parentId = parentId;
			this.parentName = parentName;
			this.pathLength = pathLength;
		}

		/**
		 * Leaves parentId null; used for merged entries after grouping.
		 */
		public ActionParentItem(Long id, String name, String parentName, int pathLength) {
			this.id = id;
			this.name = name;
			this.parentName = parentName;
			this.pathLength = pathLength;
		}

		/**
		 * Used for the root entry: parentId stays null and pathLength stays 0.
		 */
		public ActionParentItem(Long id, String name, String parentName) {
			this.id = id;
			this.name = name;
			this.parentName = parentName;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getParentName() {
			return parentName;
		}

		public int getPathLength() {
			return pathLength;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			ActionParentItem that = (ActionParentItem) o;

			if (pathLength != that.pathLength) return false;
			if (id != null ? !id.equals(that.id) : that.id != null) return false;
			return parentId != null ? parentId.equals(that.parentId) : that.parentId == null;
		}

		@Override
		public int hashCode() {
			int result = id != null ? id.hashCode() : 0;
			result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
			result = 31 * result + pathLength;
			return result;
		}

		@Override
		public String toString() {
			return "ActionParentItem{" +
					"id=" + id +
					", name='" + name + '\'' +
					", parentId=" + parentId +
					", parentName='" + parentName + '\'' +
					", pathLength=" + pathLength +
					'}';
		}
	}

	public static class ActionParentAdapter extends BaseAdapter {

		public LayoutInflater inflater;

		/**
		 * Raw list; getItemId and getView cast its elements to ActionParentItem.
		 */
		public List items;

		public int[] textViewIds;

		public int[] layoutIds;

		public Context context;

		public static class ViewHolder {

			public TextView nameView;

			public TextView parentNameView;
		}

		public ActionParentAdapter(int[] textViewIds, int[] layoutIds, Context context, List items) {
			this.textViewIds = textViewIds;
			this.layoutIds = layoutIds;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// Unboxes the Long id, so every item needs a non-null id.
			return ((ActionParentItem) items.get(position)).getId();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when none is recycled; its holder is stored in the tag so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				// Inflating with a null parent means the root layout parameters from the row XML
				// are not applied.
				convertView = inflater.inflate(layoutIds[0], null);

				holder = new ViewHolder();
				holder.nameView = convertView.findViewById(textViewIds[0]);
				holder.parentNameView = convertView.findViewById(textViewIds[1]);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			ActionParentItem item = (ActionParentItem) items.get(position);
			holder.nameView.setText(item.getName());
			holder.parentNameView.setText(item.getParentName());

			return convertView;
		}
	}

}

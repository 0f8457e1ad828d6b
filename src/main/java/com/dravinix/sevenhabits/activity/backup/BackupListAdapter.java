/*
 * Feeds a list view with one row per backup file name from the array given at construction,
 * reusing row views and caching each row's text view in a ViewHolder tag.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravinix.sevenhabits.R;

public class BackupListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] backupFiles;
	private Context context;

	BackupListAdapter(Context context, String[] backupFiles) {
		this.context = context;
		this.backupFiles = backupFiles;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return backupFiles.length;
	}

	public Object getItem(int position) {
		return backupFiles[position];
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow array order.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled row already holds
		// its ViewHolder in the tag, so findViewById runs once per row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_item, null);
			holder = new ViewHolder();
			holder.fileNameView = convertView.findViewById(R.id.fileId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fileNameView.setText(backupFiles[position]);
		return convertView;
	}

}

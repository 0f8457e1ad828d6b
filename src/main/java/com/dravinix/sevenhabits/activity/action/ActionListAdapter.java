/*
 * Renders each action row in a square's list, inflating a row only when the list offers no view to
 * reuse and otherwise reusing the ViewHolder kept in the row's tag. Each call fills in the name
 * and the done checkbox. Done rows get struck-through text in the done color, and undone rows get
 * the plain text color back.
 */
package com.dravinix.sevenhabits.activity.action;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ActionBuilder;
import unnamed.ColorRes;
import unnamed.LayoutRes;
import unnamed.ResourceIds;

public final class ActionListAdapter extends ArrayAdapter {

    /**
     * Supplies the layout inflater used when a new row has to be built.
     */
    public final ActionsActivity activity;
    /**
     * Used only for its context, to resolve the done text color resource.
     */
    public final ActionsActivity.PagerAdapter pagerAdapter;

    public ActionListAdapter(ActionsActivity activity, ArrayList actions,
                             ActionsActivity.PagerAdapter pagerAdapter, int resId, int textViewResId) {
        super(activity, resId, textViewResId, actions);
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Uses the action's own id as the row id, so list click listeners get the action id. Every
     * item must be an ActionBuilder or the cast throws ClassCastException.
     */
    @Override
    public long getItemId(int i) {
        Object item = getItem(i);
        return ((ActionBuilder) item).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActionsActivity.ViewHolder vh;

        // Rows are found once here and then cached in the tag, so a recycled row skips
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater2();
            convertView = inflater.inflate(LayoutRes.actionItem, parent, false);

            vh = new ActionsActivity.ViewHolder();

            vh.setTextView((TextView) convertView.findViewById(ResourceIds.actionName));
            TextView vhTextView = vh.getTextView();
            // The default color is read from a freshly inflated row, before any done styling, so
            // undone rows can return to the layout's color later.
            vh.setDefaultTextColor(vhTextView.getTextColors().getDefaultColor());
            vh.setCheckBox((CheckBox) convertView.findViewById(ResourceIds.actionDone));
            convertView.setTag(vh);
        } else {
            Object convertViewTag = convertView.getTag();
            vh = (ActionsActivity.ViewHolder) convertViewTag;
        }

        Object adapterItem = getItem(position);
        ActionBuilder action = (ActionBuilder) adapterItem;

        TextView vhTextView = vh.getTextView();
        vhTextView.setText(action.getName());

        boolean checked = action.isDone();

        vh.getCheckBox().setChecked(checked);

        // Both branches set the flag and the color, because a reused row may still carry the
        // previous item's styling. OR adds STRIKE_THRU_TEXT_FLAG, and AND with its complement
        // removes it while leaving other paint flags alone.
        if (checked) {
            vhTextView = vh.getTextView();
            TextView vhTextView2 = vh.getTextView();
            vhTextView.setPaintFlags(vhTextView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vhTextView = vh.getTextView();
            vhTextView.setTextColor(
                    pagerAdapter.getContext().getResources().getColor(ColorRes.doneText));
        } else {
            vhTextView = vh.getTextView();
            TextView vhTextView2 = vh.getTextView();
            vhTextView.setPaintFlags(vhTextView2.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            vhTextView = vh.getTextView();
            vhTextView.setTextColor(vh.getDefaultTextColor());
        }

        return convertView;
    }

}

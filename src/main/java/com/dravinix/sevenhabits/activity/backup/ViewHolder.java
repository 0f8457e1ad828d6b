/*
 * Caches a row's file-name text view so recycled rows skip lookups.
 */
package com.dravinix.sevenhabits.activity.backup;

import android.widget.TextView;

class ViewHolder {
    TextView fileNameView;
}

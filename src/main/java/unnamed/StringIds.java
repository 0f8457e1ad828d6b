/*
 * Exposes string ids, read elsewhere, under fixed field names, each equal to the R.string id of
 * the same name. The fields hold only ids; the text comes from the string resources with those
 * names.
 */
package unnamed;

import com.dravinix.sevenhabits.R;

/** Resource ids under the names the callers read; each points at R. */
public final class StringIds {
    /**
     * Each right side must name an existing string resource or the build fails. Renaming a field
     * here means renaming it in every reader, while renaming a resource means changing only its
     * right side here.
     */
    public static final int act_menu = R.string.act_menu;
    public static final int dialog_should_write_some = R.string.dialog_should_write_some;
    public static final int drawer_concern_dialog_only_psp = R.string.drawer_concern_dialog_only_psp;
    public static final int drawer_concern_edit_circle_changed = R.string.drawer_concern_edit_circle_changed;
    public static final int drawer_concern_edit_concern_delete_success = R.string.drawer_concern_edit_concern_delete_success;
    public static final int drawer_concern_edit_delete_concern = R.string.drawer_concern_edit_delete_concern;
    public static final int drawer_concern_edit_should_write_name = R.string.drawer_concern_edit_should_write_name;
    public static final int first_things_detail_top_prefix = R.string.first_things_detail_top_prefix;
    public static final int first_things_header_top_prefix = R.string.first_things_header_top_prefix;
    public static final int first_things_secondary_top_prefix = R.string.first_things_secondary_top_prefix;
    public static final int square_important_label = R.string.square_important_label;
    public static final int square_none_label = R.string.square_none_label;
    public static final int square_task_label = R.string.square_task_label;
    public static final int square_urgent_label = R.string.square_urgent_label;
    public static final int unassigned_goal1 = R.string.unassigned_goal1;
}

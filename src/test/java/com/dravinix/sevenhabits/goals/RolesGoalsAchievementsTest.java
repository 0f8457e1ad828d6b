/*
 * Runs the roles, goals and achievements screens end to end under Robolectric. Two roles are added
 * from the home screen's roles list and one is dragged above the other. A goal is added to a role
 * through its dialog, actions are quick-added to it, and the goal is marked reached and saved as
 * an achievement. The achievement is then shown in the list opened from the drawer, and a role is
 * deleted through its popup. Two smaller tests seed the database directly: one returns a gallery
 * pick as a file Uri and checks the stored path, the other checks that deleting a role with an
 * unreached goal is refused.
 */
package com.dravinix.sevenhabits.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.habits.db.HabitsDatabase;
import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.activity.AchievementsActivity;
import com.dravinix.sevenhabits.activity.goal.GoalActivity;
import com.dravinix.sevenhabits.activity.role.MyRolesActivity;
import com.dravinix.sevenhabits.activity.role.RoleScrollingActivity;
import com.google.android.material.navigation.NavigationView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SendDialogFragment;

/** Issue 7: roles, a goal with its actions, the goal reached and kept among the achievements. */
@RunWith(RobolectricTestRunner.class)
public class RolesGoalsAchievementsTest {

    @After
    public void closeDatabase() {
        // Closes only when a helper was opened during the test.
        if (HabitsDatabase.helper != null) {
            new HabitsDatabase(ApplicationProvider.getApplicationContext()).close();
        }
    }

    private static SQLiteDatabase db() {
        return HabitsDatabase.open(ApplicationProvider.getApplicationContext()).getDatabase();
    }

    /**
     * Runs a single-number query with bound arguments; longForQuery reads the first column of the
     * first row.
     */
    private static long count(String sql, String... args) {
        return DatabaseUtils.longForQuery(db(), sql, args);
    }

    /**
     * Checks that the last started activity targets the given class, then builds that class from
     * the same intent so extras such as ids carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Idles, then forces measure and layout at 1080x1920 so the holder at the position is bound. A
     * position the list did not bind gives a null holder, and reading itemView then fails.
     */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first ListView in a view tree. It returns the view itself if it
     * is one, otherwise it recurses into each child of a ViewGroup in order. Any other view ends
     * the loop at once and gives null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Picks "delete" in the popup of the role at the position. */
    private static void deleteFromPopup(RecyclerView roleList, int position) {
        // The row's three-dot button opens a popup, taken here as the application's latest popup
        // window. Its first entry, position 0, is the delete that this helper picks.
        row(roleList, position).findViewById(R.id.moreThreeDots).performClick();
        ShadowLooper.idleMainLooper();
        ListView popup = listIn(shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .getLatestPopupWindow().getContentView());
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void addRole(MyRolesActivity roles, String name) {
        ((EditText) roles.findViewById(R.id.addRoleEdit)).setText(name);
        roles.findViewById(R.id.addRoleButton).performClick();
    }

    @Test
    public void rolesGoalActionsAndAchievementFromHome() {
        // the system creates the manifest's providers on a device; Robolectric leaves it to the test
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The home screen is the entry point; each later screen is built from the intent the one
        // before it started.
        MainWorkActivity home = Robolectric.buildActivity(MainWorkActivity.class).setup().get();
        home.findViewById(R.id.myRolesButton).performClick();
        MyRolesActivity roles = follow(home, MyRolesActivity.class);

        addRole(roles, "Father");
        addRole(roles, "Engineer");
        RecyclerView roleList = roles.findViewById(R.id.myRoles);
        assertEquals(2, roleList.getAdapter().getItemCount());
        assertEquals(2, count("select count(*) from role"));

        // drag Engineer above Father
        DraggableItemAdapter<?> dragged =
                WrapperAdapterUtils.findWrappedAdapter(roleList.getAdapter(), DraggableItemAdapter.class);
        // Only onMoveItem is called, with no drag-finished callback, yet both the stored position
        // and the re-laid-out row must already show Engineer first.
        dragged.onMoveItem(1, 0);
        assertEquals("Engineer", DatabaseUtils.stringForQuery(db(), "select name from role order by position limit 1", null));
        assertEquals("Engineer", ((TextView) row(roleList, 0).findViewById(R.id.roleName)).getText().toString());

        // Father's screen: a goal through the add dialog
        row(roleList, 1).findViewById(R.id.roleItemContainer).performClick();
        // After the drag, Father sits at position 1, so clicking row 1 opens Father's screen.
        RoleScrollingActivity role = follow(roles, RoleScrollingActivity.class);
        role.findViewById(R.id.rolelist_fab).performClick();
        ShadowLooper.idleMainLooper();
        SendDialogFragment send = (SendDialogFragment) role.getSupportFragmentManager().findFragmentByTag("add_goal_dialog");
        ((EditText) send.getDialog().findViewById(R.id.input)).setText("Run a marathon");
        send.getDialog().findViewById(R.id.sendButton).performClick();
        // Idles the looper with the clock advanced one second before the goal count is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The join makes the goal count only if it belongs to Father; the name is passed as a
        // bound argument.
        assertEquals(1, count("select count(*) from goal g join role r on g.role_id = r._id where r.name = 'Father' and g.name = ?", "Run a marathon"));
        RecyclerView goalList = role.findViewById(R.id.rolelist_list);
        assertEquals(1, goalList.getAdapter().getItemCount());

        // the goal: two actions through the quick add, then reached
        row(goalList, 0).performClick();
        GoalActivity goal = follow(role, GoalActivity.class);
        for (String action : new String[] {"Buy shoes", "Train three times a week"}) {
            ((EditText) goal.findViewById(R.id.quickAddActionEdit)).setText(action);
            goal.findViewById(R.id.quickAddActionButton).performClick();
            // Each quick add idles one second before the next text is set; the count of 2 below
            // confirms that both were stored.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(2, count("select count(*) from action a join goal g on a.goal_id = g._id where g.name = ?", "Run a marathon"));
        assertEquals("2", ((TextView) goal.findViewById(R.id.actionCountLabel)).getText().toString());
        goal.findViewById(R.id.goalReachedCheck).performClick();
        // Clicking the reached check stores reached as 1.
        assertEquals(1, count("select reached from goal where name = ?", "Run a marathon"));

        // add to achievements from the goal's menu
        shadowOf(goal).clickMenuItem(android.view.Menu.FIRST + 3);
        ShadowLooper.idleMainLooper();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("select count(*) from achievements where desc = ? and type = 1", "Run a marathon"));

        // the achievements list, from the drawer
        NavigationView nav = roles.findViewById(R.id.nav_view);
        // The drawer action is fired on the roles screen, which is still alive, rather than on the
        // goal screen.
        nav.getMenu().performIdentifierAction(R.id.NAV_ACHIEVEMENTS, 0);
        AchievementsActivity achievements = follow(roles, AchievementsActivity.class);
        RecyclerView achievementList = achievements.findViewById(R.id.achievementList);
        assertEquals("Run a marathon", ((TextView) row(achievementList, 0).findViewById(R.id.achivDesc)).getText().toString());

        // delete Engineer through its popup
        deleteFromPopup(roleList, 0);
        // Engineer is at position 0 after the drag, so deleting row 0 must remove exactly that
        // role and leave Father.
        assertEquals(0, count("select count(*) from role where name = 'Engineer'"));
        assertEquals(1, count("select count(*) from role"));
        assertEquals(1, roleList.getAdapter().getItemCount());
        // The achievement list still has items after a role is deleted.
        assertTrue(achievementList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aGalleryPictureGivenAsAFileBecomesTheRolesImage() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // External storage is marked mounted before the image is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long roleId = HabitsDatabase.open(ApplicationProvider.getApplicationContext()).addRole("Gardener");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), RoleScrollingActivity.class).putExtra("_id", roleId);
        RoleScrollingActivity role = Robolectric.buildActivity(RoleScrollingActivity.class, open).setup().get();
        // Menu item 2 opens a list dialog; its option at position 1 starts the gallery request
        // captured below.
        shadowOf(role).clickMenuItem(2);
        ShadowLooper.idleMainLooper();
        ListView options = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(role).getNextStartedActivityForResult().intent;

        // A real 20x20 JPEG is written to the cache directory, so the returned file Uri points to
        // a readable image. The role must then store that file's path as its image.
        File picture = new File(role.getCacheDir(), "tree.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(role).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(picture.getPath(), DatabaseUtils.stringForQuery(db(), "select image from role where _id = " + roleId, null));
    }

    @Test
    public void roleWithAnUnreachedGoalIsKept() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        long roleId = HabitsDatabase.open(ApplicationProvider.getApplicationContext()).addRole("Friend");
        // The goal is inserted directly and never marked reached.
        app.action.data.GoalDao.insertGoal(db(), roleId, "Call Tom");
        MyRolesActivity roles = Robolectric.buildActivity(MyRolesActivity.class).setup().get();
        // The seeded role is the only one, so it is at position 0.
        deleteFromPopup(roles.findViewById(R.id.myRoles), 0);
        assertEquals(roles.getString(R.string.my_roles_activity__role_has_unreached_goals),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The refusal message appears and the role row is still there.
        assertEquals(1, count("select count(*) from role where name = 'Friend'"));
    }
}

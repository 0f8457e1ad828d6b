/*
 * Reads and writes the role table and its goals through SQLiteDatabase. Deletions cascade by hand.
 * deleteRole goes through deleteRoleGoals, which throws NotReachedGoalsExistException while any
 * goal of the role is unreached. Each goal delete first removes done actions through
 * ActionDeleter. getAllRoles first repairs positions, renumbering on duplicates or non-positive
 * values, then reads roles in position order with goal counts. Insert, rename and delete of a role
 * notify ChangeNotifier with the table name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravinix.sevenhabits.data.NotReachedGoalsExistException;

import java.util.ArrayList;

import app.action.data.ActionDeleter;
import app.model.Role;
import app.position.RolePositions;

public final class RoleDao {
    public static final RoleDao INSTANCE = new RoleDao();

    /**
     * Deletes the done actions of the role's reached goals, then removes only the role's reached
     * goals. Returns the number of goal rows deleted.
     */
    public static int deleteReachedGoals(final SQLiteDatabase db, final long roleId) {
        db.getClass();

        deleteDoneActionsOfRole(db, roleId);

        final StringBuilder builder = new StringBuilder().append("reached = 1 ");
        // A roleId of zero or less drops the role filter, so reached goals of every role are
        // deleted, while the done-action delete still receives that same roleId.
        if (roleId > 0L) {
            builder.append(" and role_id=").append(roleId);
        }
        return db.delete("goal", builder.toString(), null);
    }

    public static int deleteRoleGoals(final SQLiteDatabase db, final long roleId) {
        try {
            // Counts goals whose reached is zero, negative or null. Any such goal throws before
            // anything is deleted, and the cursor is closed on both paths.
            final Cursor cursor = db.rawQuery(
                    "select count(g._id) from goal g where g.role_id = ? and (g.reached <= 0 or g.reached is null)",
                    new String[]{String.valueOf(roleId)});
            cursor.getClass();
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                cursor.close();
                throw new NotReachedGoalsExistException(
                        "Goals not done reached exist for this role, roleId = " + roleId);
            }
            cursor.close();

            deleteDoneActionsOfRole(db, roleId);

            return db.delete("goal", "role_id=" + roleId, null);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged, so callers see the original
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    public static int deleteRole(final SQLiteDatabase db, final long roleId) {
        db.getClass();
        // The goal check runs first, so when it throws, the role row stays and no change is
        // notified. The returned count covers role rows only.
        deleteRoleGoals(db, roleId);
        final int deleted = db.delete("role", "_id=" + roleId, null);
        ChangeNotifier.notifyChanged("role");
        return deleted;
    }

    public static int deleteDoneActionsOfRole(final SQLiteDatabase db, final long roleId) {
        return ActionDeleter.deleteDoneActionsForRole(db, roleId);
    }

    public static Role getRole(final long id, final SQLiteDatabase db) {
        db.getClass();
        // A Role with the given id is returned even when no row matches, keeping its default
        // fields; the description is read from the image column.
        final Cursor cursor = db.query("role", null, "_id=" + id, null, null, null, null);
        cursor.getClass();
        final Role role = new Role(id);
        if (cursor.moveToFirst()) {
            role.setName(cursor.getString(cursor.getColumnIndex("name")));
            role.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            role.setDescription(cursor.getString(cursor.getColumnIndex("image")));
        }
        cursor.close();
        return role;
    }

    public static ArrayList<Role> getAllRoles(final SQLiteDatabase db) {
        db.getClass();
        ensurePositions(db);

        // The left outer join keeps roles without goals. count(g._id) skips the null goal ids, so
        // those roles get a count of 0.
        final Cursor cursor = db.rawQuery(
                "select r._id as _id, r.name as name, r.image as image, r.position as position, count(g._id) as _count from role r left outer join goal g  on r._id = g.role_id group by r._id order by r.position",
                null);
        cursor.getClass();

        final ArrayList list = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                final long id = cursor.getLong(cursor.getColumnIndex("_id"));
                final String name = cursor.getString(cursor.getColumnIndex("name"));
                final int count = cursor.getInt(cursor.getColumnIndex("_count"));
                final String image = cursor.getString(cursor.getColumnIndex("image"));
                final int position = cursor.getInt(cursor.getColumnIndex("position"));

                final Role role = new Role(id, name, image, count);
                role.setPosition(position);
                list.add(role);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public static void fixZeroPositions(final SQLiteDatabase db) {
        final Cursor cursor = db.rawQuery(
                "SELECT count(position) as count FROM role WHERE position <= 0",
                null);
        cursor.getClass();
        // Any role with a position of zero or less triggers a full renumbering.
        if (cursor.moveToFirst() && cursor.getLong(0) > 0L) {
            RolePositions.renumberRoles(db);
        }
        cursor.close();
    }

    public static void ensurePositions(final SQLiteDatabase db) {
        // hasDuplicatePositions renumbers by itself when it finds duplicates, so the zero check
        // runs only when it found none.
        final boolean hadDuplicates = hasDuplicatePositions(db);
        if (!hadDuplicates) {
            fixZeroPositions(db);
        }
    }

    public static boolean hasDuplicatePositions(final SQLiteDatabase db) {
        final Cursor cursor = db.rawQuery(
                "select count(position) as count from role group by position having count(position) >= 2 ",
                null);
        cursor.getClass();
        boolean duplicates = false;
        // The HAVING clause returns one row per repeated position, each with a count of at least
        // 2, so the test passes whenever any duplicate exists.
        if (cursor.moveToFirst() && cursor.getLong(0) >= 2L) {
            RolePositions.renumberRoles(db);
            duplicates = true;
        }
        cursor.close();
        return duplicates;
    }

    public static long insertRole(final SQLiteDatabase db, final String name) {
        db.getClass();
        name.getClass();
        final ContentValues values = new ContentValues();
        values.put("name", name);

        // SQLiteDatabase.insert returns -1 on failure, and the change is notified in either case.
        final long newId = db.insert("role", null, values);
        ChangeNotifier.notifyChanged("role");
        return newId;
    }

    public static int updateRoleName(final SQLiteDatabase db, final long roleId, final String name) {
        db.getClass();
        name.getClass();
        final ContentValues values = new ContentValues();
        values.put("name", name);

        // Returns the number of rows updated, 0 when no role has that id; the notification is
        // still sent.
        final int updated = db.update("role", values, "_id=" + roleId, null);
        ChangeNotifier.notifyChanged("role");
        return updated;
    }

    // Rethrows any throwable unchanged, so a checked exception can pass undeclared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

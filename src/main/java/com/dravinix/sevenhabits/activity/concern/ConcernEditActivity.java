/*
 * Edits one stored concern chosen by the "_id" extra. onCreate opens the DbAdapter, fills the name
 * and description inputs from the row, wires the two circle buttons and shows or hides the banner
 * depending on whether a purchase is recorded. A circle button writes the new type to the database
 * at once and then switches which of two panels is visible. Name and description are written only
 * in onPause, and not after a delete from the options menu. With no positive id, saving inserts a
 * new row and keeps its id, so later pauses update that row. concernId, circleType and deleted are
 * the state these steps share.
 */
package com.dravinix.sevenhabits.activity.concern;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.Objects;

import unnamed.AdBannerHelper;
import unnamed.ConcernDao;
import unnamed.ConcernEditBinding;
import unnamed.DbAdapter;
import unnamed.DrawableIds;
import unnamed.FilterUtils;
import unnamed.LocaleHelper;
import unnamed.PurchaseDao;
import unnamed.PurchaseDaoImpl;
import unnamed.ResourceIds;
import unnamed.StringIds;

public final class ConcernEditActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final int COLLAPSE_FLAG = 8;
    /**
     * Menu ids for the overflow submenu and its delete entry; onOptionsItemSelected matches
     * MENU_ITEM_DELETE against the selected item's id.
     */
    public static final int MENU_GROUP = 0;
    public static final int MENU_ITEM_SUBMENU = 0;
    public static final int MENU_ITEM_DELETE = 1;

    public ConcernEditBinding binding;
    public EditText nameInput;
    public EditText descriptionInput;
    public DbAdapter dbAdapter;
    public PurchaseDao dbCheck;

    /**
     * Set only after a successful delete. It makes onPause skip saveConcern, which would otherwise
     * see concernId -1 and insert the deleted concern again as a new row.
     */
    public boolean deleted;
    /**
     * Stays 0 when there are no extras and is -1 when the extra is absent or after a delete. Any
     * value of 0 or less means no stored row: loadConcern only shows a toast, and saveConcern
     * inserts.
     */
    public long concernId;
    /**
     * 1 selects the first panel and any other value selects the second. It is 0 until a row is
     * loaded or a button succeeds.
     */
    public int circleType;

    /**
     * Stores the type and toggles the panels: 1 gives (VISIBLE, INVISIBLE), and anything else
     * gives (INVISIBLE, VISIBLE). INVISIBLE keeps the hidden panel's space.
     */
    public final void applyCircleType(final int type) {
        refreshApp();
        this.circleType = type;

        if (type == 1) {
            setPanelVisibility(0, 4);
        } else {
            setPanelVisibility(4, 0);
        }
    }

    /**
     * The first button persists circle type 1 and the second persists type 2, both through
     * changeCircleType.
     */
    private void bindListeners() {
        findViewById(ResourceIds.drawer_concern_edit_concern_circle_button_1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCircleTypeOneClicked(ConcernEditActivity.this, view);
                    }
                });

        findViewById(ResourceIds.drawer_concern_edit_influence_circle_button_1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCircleTypeTwoClicked(ConcernEditActivity.this, view);
                    }
                });
    }

    public static void onCircleTypeTwoClicked(ConcernEditActivity activity, View view) {
        activity.refreshApp();
        activity.changeCircleType(2);
    }

    public static void onCircleTypeOneClicked(ConcernEditActivity activity, View view) {
        activity.refreshApp();
        activity.changeCircleType(1);
    }

    private void bindViews() {
        nameInput = (EditText) findViewById(ResourceIds.drawer_concern_edit_name_input);
        descriptionInput = (EditText) findViewById(ResourceIds.drawer_concern_edit_description_input);
    }

    /**
     * A row count above zero counts as success. The id is reset and deleted is set before
     * finish(), because finishing runs onPause, which must not save. On failure the screen stays
     * open and shows the id.
     */
    private void deleteConcern() {
        final DbAdapter dbAdapter = this.dbAdapter;

        if (dbAdapter.delete(concernId) > 0) {
            final String message = this.getString(StringIds.drawer_concern_edit_concern_delete_success);
            message.getClass();
            FilterUtils.showToast(this, message);
            concernId = -1L;
            deleted = true;
            this.finish();
        } else {
            FilterUtils.showToast(this, "Can't delete, id = " + concernId);
        }
    }

    /**
     * If the id is positive but no row matches, name and description stay null, so both inputs are
     * set to null text and the circle type is left as it was. The cursor is closed before the
     * views are touched.
     */
    public final void loadConcern() {
        final long id = this.concernId;
        Cursor cursor;
        String name = null;
        String description = null;

        if (id > 0L) {
            DbAdapter dbAdapter = this.dbAdapter;

            cursor = ConcernDao.queryById(id, dbAdapter.getDatabase());

            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                circleType = cursor.getInt(cursor.getColumnIndex("circle_type"));
                applyCircleType(this.circleType);
            }

            cursor.close();

            EditText nameInput = this.nameInput;
            nameInput.setText(name);
            EditText descriptionInput = this.descriptionInput;
            descriptionInput.setText(description);
        } else {
            FilterUtils.showToast(this, "Can't load concern, id=" + id);
        }
    }

    private void openMainWork() {
        final Intent intent = new Intent(this, MainWorkActivity.class);
        startActivity(intent);
    }

    /**
     * Every user action (circle buttons, menu items) calls this first. The cast assumes the
     * application object is a MyApplication.
     */
    private void refreshApp() {
        final Application app = this.getApplication();
        app.getClass();
        ((MyApplication) app).refreshState();
    }

    /**
     * The arguments are View visibility constants applied to the concern panel and the influence
     * panel, in that order.
     */
    public final void setPanelVisibility(final int firstPanelVisibility, final int secondPanelVisibility) {
        final View firstPanel = findViewById(ResourceIds.drawer_concern_edit_concern_panel);
        final View secondPanel = findViewById(ResourceIds.drawer_concern_edit_influence_panel);

        firstPanel.setVisibility(firstPanelVisibility);
        secondPanel.setVisibility(secondPanelVisibility);
    }

    /**
     * The database is updated first. Only when a row changed do the toast and panel switch happen,
     * and applyCircleType also updates circleType so a later saveConcern writes the same type. If
     * no row changes, nothing happens and no message is shown.
     */
    public final void changeCircleType(final int type) {
        final DbAdapter dbAdapter = this.dbAdapter;

        if (dbAdapter.updateCircleType(concernId, type) > 0) {
            final String message = this.getString(StringIds.drawer_concern_edit_circle_changed);
            message.getClass();
            FilterUtils.showToast(this, message);
            applyCircleType(type);
        }
    }

    /**
     * A blank name writes nothing and returns false after a toast. An existing row gets name,
     * description and circleType updated. A new row is inserted with only name and circleType, and
     * the returned id is kept so the next pause takes the update branch.
     */
    private boolean saveConcern() {
        final EditText nameInput = this.nameInput;

        final String name = nameInput.getText().toString();

        final EditText descriptionInput = this.descriptionInput;

        final String description = descriptionInput.getText().toString();

        if (FilterUtils.isBlank(name)) {
            final String message = this.getString(StringIds.drawer_concern_edit_should_write_name);
            message.getClass();
            FilterUtils.showToast(this, message);
            return false;
        } else {
            DbAdapter dbAdapter;
            if (this.concernId > 0L) {
                dbAdapter = this.dbAdapter;

                return dbAdapter.updateConcern(concernId, name, description, circleType) > 0;
            } else {
                final int circleType = this.circleType;
                dbAdapter = this.dbAdapter;

                concernId = ConcernDao.insert(name, circleType, dbAdapter.getDatabase());
                return concernId > 0L;
            }
        }
    }

    /**
     * Builds a purchase check over the adapter's database. requireNonNull throws if the database
     * is not open, so this must run after dbAdapter.open().
     */
    private void updateBannerVisibility() {
        DbAdapter dbAdapter = this.dbAdapter;

        PurchaseDaoImpl dao = new PurchaseDaoImpl(Objects.requireNonNull(dbAdapter.getDatabase()));
        dbCheck = (PurchaseDao) dao;

        if (dbCheck.hasPurchase()) {
            FrameLayout bannerContainer = binding.content.bannerContainer;
            bannerContainer.getClass();
            AdBannerHelper.hide(bannerContainer);
        } else {
            FrameLayout bannerContainer = binding.content.bannerContainer;
            bannerContainer.getClass();
            AdBannerHelper.show(this, bannerContainer);
        }
    }

    /**
     * Order matters: the adapter is opened before loadConcern and updateBannerVisibility query it,
     * and bindViews runs before loadConcern because loading writes into the inputs. Without
     * extras, concernId stays 0 and the load just shows its toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConcernEditBinding inflated = ConcernEditBinding.inflate(this.getLayoutInflater());
        inflated.getClass();
        this.binding = inflated;
        LocaleHelper.apply(this);
        ConcernEditBinding binding = this.binding;

        this.setContentView(binding.getRoot());

        dbAdapter = new DbAdapter(this);
        DbAdapter dbAdapter = this.dbAdapter;

        dbAdapter.open();
        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            concernId = extras.getLong("_id", -1L);
        }

        this.bindViews();
        this.loadConcern();
        this.bindListeners();

        this.setSupportActionBar(((Toolbar) this.findViewById(ResourceIds.toolbar)));
        this.updateBannerVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();

        final SubMenu submenu = menu.addSubMenu(MENU_GROUP, MENU_ITEM_SUBMENU, 0, this.getString(StringIds.act_menu));
        final MenuItem item = submenu.getItem();
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the dots icon is always shown in the toolbar.
        item.setShowAsAction(2);
        item.setIcon(this.getResources().getDrawable(DrawableIds.act_drawable_dots));
        submenu.add(MENU_GROUP, MENU_ITEM_DELETE, 0, this.getString(StringIds.drawer_concern_edit_delete_concern));
        return true;
    }

    /**
     * Home starts MainWorkActivity instead of finishing this screen, so the pause still saves.
     * Delete is handled here. Every other id, including the submenu item 0, goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        item.getClass();
        this.refreshApp();
        final int itemId = item.getItemId();
        Boolean bool;

        if (itemId == android.R.id.home) {
            bool = true;
            this.openMainWork();
        } else {
            if (itemId != MENU_ITEM_DELETE) {
                return super.onOptionsItemSelected(item);
            }

            this.deleteConcern();
            bool = true;
        }

        return bool;
    }

    /**
     * Runs on every pause, including the one caused by finish(). The result of saveConcern is
     * ignored, so a blank name only produces its toast.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!this.deleted) {
            this.saveConcern();
        }
    }

    public static final class Companion {

        public Companion() {
        }
    }
}

/*
 * Shows one stored concern in a name field and a description field, lets the user switch its
 * circle type between 1 and 2, deletes it from a menu, and writes the text back whenever the
 * screen pauses. onCreate opens the database, reads the row id from the "_id" extra, and then
 * loads the row through a cursor into the fields and circleType. It then wires the two type
 * buttons and the toolbar, and hides the ad banner when any purchase is active. Three fields tie
 * the steps together: concernId, circleType and deleted. A delete sets deleted so the later
 * onPause skips saving, and a save with no positive id inserts a row and keeps the new id.
 */
package com.dravinix.sevenhabits.activity.concern

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.ConcernEditBinding
import com.dravinix.sevenhabits.MainWorkActivity
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import app.core.AppUtils
import app.core.ThemeManager
import app.core.ViewUtils
import app.action.data.ConcernDao
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import app.repository.PurchaseSource

class ConcernEditActivity : AppCompatActivity() {

    /**
     * Row id taken from the "_id" extra. It stays 0 when there are no extras, becomes -1 when the
     * extras lack the key, and is set to -1 after a delete. A value of 0 or less makes loadConcern
     * refuse and saveConcern insert.
     */
    private var concernId: Long = 0
    /**
     * Set only by a successful delete. onPause reads it so it does not save a concern that was
     * just removed.
     */
    private var deleted: Boolean = false

    /**
     * A value of 1 selects the concern marker and any other value the influence marker. The
     * buttons write 1 or 2, and both save paths store it.
     */
    private var circleType: Int = 0

    private lateinit var concernEdit: EditText
    private lateinit var concernDescEdit: EditText

    private lateinit var dbAdapter: HabitsDatabase

    private lateinit var adHelper: PurchaseSource

    private lateinit var binding: ConcernEditBinding

    /**
     * A result above zero counts as a removed row. The id and flag are reset before finish, so the
     * onPause that follows finish does not write the text back.
     */
    private fun deleteConcern() {
        if (dbAdapter.deleteConcern(concernId) > 0) {
            val message = getString(R.string.concern_edit_activity__deleted_successfully)
            AppUtils.showShortToast(this, message)
            concernId = -1
            deleted = true
            finish()
        } else {
            AppUtils.showShortToast(this, "Can't delete, id = $concernId")
        }
    }

    private fun bindViews() {
        concernEdit = findViewById(R.id.concernEdit)
        concernDescEdit = findViewById(R.id.concernDescEdit)
    }

    private fun openMainWork() {
        startActivity(Intent(this, MainWorkActivity::class.java))
    }

    /**
     * Builds the purchase source on the already open database. A non-empty activePurchases list
     * hides the banner view.
     */
    private fun setupAds() {
        adHelper = PurchaseDao(dbAdapter.database)
        if (adHelper.activePurchases.isNotEmpty()) {
            ViewUtils.hide(binding.adBanner.adView)
        } else {
            binding.adBanner.adView
        }
    }

    /**
     * Reads the columns name, description and circle_type by name. The stored type goes through
     * updateCircleType so the marker matches the row. When no row is found, both fields get null
     * text.
     */
    private fun loadConcern() {
        if (concernId <= 0) {
            AppUtils.showShortToast(this, "Can't load concern, id=$concernId")
            return
        }

        val concernName: String?
        val concernDesc: String?

        val concernCursor = ConcernDao.queryConcern(
            concernId,
            dbAdapter.database
        )
        if (concernCursor.moveToFirst()) {
            concernName =
                concernCursor.getString(concernCursor.getColumnIndex("name"))
            concernDesc =
                concernCursor.getString(concernCursor.getColumnIndex("description"))
            circleType =
                concernCursor.getInt(concernCursor.getColumnIndex("circle_type"))
            updateCircleType(circleType)
        } else {
            concernName = null
            concernDesc = null
        }
        concernCursor.close()
        concernEdit.setText(concernName)
        concernDescEdit.setText(concernDesc)
    }

    /**
     * Returns false for a blank name or a failed write. For example, a concern opened with id 0 is
     * inserted through ConcernDao, and the returned id replaces 0. The next pause then takes the
     * positive-id branch, so the same screen does not insert twice.
     */
    private fun saveConcern(): Boolean {
        val concern = concernEdit.text.toString()
        val description = concernDescEdit.text.toString()

        if (AppUtils.isBlank(concern)) {
            val message = getString(R.string.concern_edit_activity__cant_save_empty)
            AppUtils.showShortToast(this, message)
            return false
        }

        // An existing row is written with its id, and a result of 0 or less is reported as
        // failure.
        if (concernId > 0) {
            if (dbAdapter.insertConcern(
                    concernId,
                    concern,
                    description,
                    circleType
                ) <= 0
            ) {
                return false
            }
        } else {
            concernId = ConcernDao.insertConcern(
                concern,
                circleType,
                dbAdapter.database
            )
            if (concernId <= 0) {
                return false
            }
        }

        return true
    }

    /**
     * Stores the type and toggles both markers. For example, a type of 2 shows the influence
     * marker and hides the concern marker. INVISIBLE keeps each marker's layout space.
     */
    private fun updateCircleType(circleType: Int) {
        (application as MyApplication).refreshState()
        this.circleType = circleType
        if (circleType == 1) {
            setTypeVisibility(View.VISIBLE, View.INVISIBLE)
        } else {
            setTypeVisibility(View.INVISIBLE, View.VISIBLE)
        }
    }

    private fun setTypeVisibility(concernVisibility: Int, influenceVisibility: Int) {
        val concernView = findViewById<View>(R.id.concernTypeSelected)
        val influenceView = findViewById<View>(R.id.influenceTypeSelected)

        concernView.visibility = concernVisibility
        influenceView.visibility = influenceVisibility
    }

    private fun setupListeners() {
        findViewById<View>(R.id.concernSelectButton).setOnClickListener {
            (application as MyApplication).refreshState()
            changeConcernType(1)
        }

        findViewById<View>(R.id.influenceSelectButton).setOnClickListener {
            (application as MyApplication).refreshState()
            changeConcernType(2)
        }
    }

    /**
     * The database is written first. The field and markers change only when a row was updated, so
     * the screen never shows a type that was not stored.
     */
    private fun changeConcernType(newCircleType: Int) {
        if (dbAdapter.updateConcernType(concernId, newCircleType) > 0) {
            val message = getString(R.string.concern_edit_activity__change_concern_type)
            AppUtils.showShortToast(this, message)
            updateCircleType(newCircleType)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConcernEditBinding.inflate(layoutInflater)

        ThemeManager.applyActivityTheme(this)
        setContentView(binding.root)

        // Must be open before loadConcern and setupAds, which both read dbAdapter.database.
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()

        val b = intent.extras
        if (b != null) {
            // A -1 default here, or a 0 left by missing extras, both make loadConcern stop with a
            // toast.
            concernId = b.getLong("_id", -1)
        }

        // Must run before loadConcern, which sets text on these lateinit fields.
        bindViews()

        loadConcern()

        setupListeners()

        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        setupAds()
    }

    /**
     * Adds one always-visible submenu item with an overflow icon. Its only entry is delete, under
     * deleteMenuId.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuMenu = menu.addSubMenu(
            noneGroupId, noneItemId, 0, getString(R.string.action__menu_menu)
        )
        val subMenuItem = menuMenu.item
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val overFlowSubMenuIcon = resources.getDrawable(
            R.drawable.menu_overflow_white
        )
        subMenuItem.setIcon(overFlowSubMenuIcon)
        menuMenu.add(noneGroupId, deleteMenuId, 0, getString(R.string.note_activity__menu_delete))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (application as MyApplication).refreshState()
        val id = item.itemId
        // Home starts MainWorkActivity instead of finishing this screen.
        if (id == android.R.id.home) {
            openMainWork()
        } else if (id == deleteMenuId) {
            deleteConcern()
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Saves on every pause unless a delete happened. The Boolean result is ignored, so a blank
     * name only shows the toast.
     */
    override fun onPause() {
        super.onPause()
        if (!deleted) {
            saveConcern()
        }
    }

    companion object {
        private val noneItemId = 0
        private val noneGroupId = 0
        /**
         * Gives delete the value 1, so it differs from the submenu's item id of 0.
         */
        private val deleteMenuId = noneItemId + 1
    }
}

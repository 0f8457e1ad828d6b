/*
 * Shows the stored achievements in a list and lets the user share, edit or delete each one.
 * onCreate opens the database, builds the DAO on it and attaches an empty adapter, and onResume
 * then loads the rows, so that order must hold. Tapping a row opens AchievementBottomSheet, which
 * calls back into this activity's private methods. Edits go through SaveAchievementDialogFragment,
 * which reports back through onAchievementSaved. Deletes go through deleteAchievement. Both then
 * patch the adapter in place instead of reloading everything.
 */
package com.dravinix.sevenhabits.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AchievementsBinding
import app.core.AppUtils
import app.core.ThemeManager
import app.database.AchievementDao
import dialog.SaveAchievementDialogFragment
import app.habits.db.HabitsDatabase
import app.model.Slot
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.joda.time.DateTime

/**
 * Implements SaveAchievementDialogFragment.SaveListener so a save dialog shown from this activity
 * can hand its result back here.
 */
class AchievementsActivity : AppCompatActivity(), SaveAchievementDialogFragment.SaveListener {

    companion object {
        const val MAX_STARS = 8

        /**
         * The id of the only item added in onCreateOptionsMenu, which onOptionsItemSelected
         * matches to open the About dialog.
         */
        private val ABOUT_MENU_ID = Menu.FIRST
        private val MENU_GROUP = Menu.NONE
    }

    /**
     * Opened in onCreate. achievementsDao is built on its database, so both are unusable until
     * onCreate has run, and touching them earlier throws because they are lateinit.
     */
    lateinit var dbAdapter: HabitsDatabase
    lateinit var achievementsDao: AchievementDao
    lateinit var inflater: LayoutInflater
    private lateinit var adapter: AchievementAdapter
    private lateinit var binding: AchievementsBinding

    override fun onDialogDismissed() {}

    /**
     * Writes the values, then reads the row back by id so the adapter gets the stored version.
     * That Slot is used to find and replace the matching entry in the list.
     */
    override fun onAchievementSaved(id: Long, achieveName: String, difficulty: Int, achievementType: Int) {
        achievementsDao.saveAchievement(id, achieveName, difficulty, achievementType)
        val achievement = achievementsDao.getAchievement(id)
        adapter.updateAchievement(achievement)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made while the activity was hidden show up. The
        // adapter already exists because onCreate runs before onResume.
        refreshList()
    }

    /**
     * Ids of zero or less are refused with a toast and never reach the database. A positive delete
     * result drops the row from the adapter. A non-positive result leaves the list alone and shows
     * a failure toast.
     */
    private fun deleteAchievement(id: Long) {
        if (id <= 0) {
            val message = getString(R.string.achievements__cant_delete_id_less_zero)
            AppUtils.showShortToast(this, message)
        } else {
            if (dbAdapter.deleteAchievement(id) > 0) {
                val message = getString(R.string.achievements__deleted)
                AppUtils.showShortToast(this, message)
                adapter.removeAchievementById(id)
            } else {
                val message = getString(R.string.achievements__didnt_delete)
                AppUtils.showShortToast(this, message)
            }
        }
    }

    private fun refreshList() {
        // Replaces the whole list. filterIsInstance keeps only Slot entries, and toMutableList
        // gives the adapter a list it can later remove from and overwrite.
        adapter.setAchievements(achievementsDao.achievements.filterIsInstance<Slot>().toMutableList())
    }

    /** Display the About Dialog  */
    private fun showAboutDialog() {
        val importantNoteFragment =
            AboutDialogFragment()
        importantNoteFragment.show(supportFragmentManager, "AchievementsImportantNoteDialogFragment")
    }

    /**
     * Show a bottom sheet with actions available for achievements
     *
     * @param achievement achievement
     */
    private fun showAchievementActions(achievement: Slot) {
        val dialog = AchievementBottomSheet()
        val bundle = Bundle()
        // The keys here must match the ones AchievementBottomSheet.onCreate reads. weekDay travels
        // as "achievementType" and priority as "difficulty".
        bundle.putLong("id", achievement.id)
        bundle.putString("desc", achievement.label)
        bundle.putInt("achievementType", achievement.weekDay)
        bundle.putInt("difficulty", achievement.priority)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "AchievementBottomDialogFragment")
    }

    /**
     * Show dialog to add/edit achievement
     */
    private fun showSaveDialog(
        achieveId: Long?, achieveDesc: String?,
        achieveType: Int?, achieveDiff: Int?
    ) {
        val dialog =
            SaveAchievementDialogFragment.newInstance(
                achieveId, achieveDesc,
                achieveType, achieveDiff
            )
        dialog.show(supportFragmentManager, "SaveAchievementDialogFragment")
    }

    /**
     * Display a share dialog for an achievement
     *
     * @param desc the achievement description
     */
    private fun showShareDialog(desc: String) {
        // Only OK builds the ACTION_SEND plain-text intent. createChooser gets a null title, so
        // the system picks the chooser heading. Cancel does nothing.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.achievements__share_achievements))
            .setPositiveButton(getString(R.string.common__ok)) { _, _ ->
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, desc)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, null))
            }
            .setNegativeButton(getString(R.string.common__cancel)) { _, _ -> }
            .show()
    }

    /**
     * Called at the start of every options-menu selection, before the item is even identified.
     */
    protected fun initApplication() {
        (getApplication() as MyApplication).refreshState()
    }

    /**
     * Lifecycle response to Activity creation
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // The open animation pair is applied on creation, and onPause applies the closing pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)

        ThemeManager.applyActivityTheme(this)
        binding = AchievementsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        dbAdapter = HabitsDatabase(this)
        dbAdapter.openDatabase()
        inflater = LayoutInflater.from(this)
        // The DAO needs the database opened on the line above, so these steps cannot be reordered.
        achievementsDao = AchievementDao(dbAdapter.database)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // Safe to assert non-null only because setSupportActionBar was just called with the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        binding.achievementList.layoutManager = LinearLayoutManager(this)
        // Starts empty. The real rows arrive from refreshList in onResume.
        adapter = AchievementAdapter(ArrayList())
        binding.achievementList.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(MENU_GROUP, ABOUT_MENU_ID, 0, getString(R.string.achievements__about))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        initApplication()
        val id = item.itemId
        // The toolbar's up arrow simply finishes this activity.
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == ABOUT_MENU_ID) {
            showAboutDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Lifecycle response to Activity pause
     */
    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    private inner class AchievementAdapter(private var achievements: MutableList<Slot>) : RecyclerView.Adapter<AchievementViewHolder>() {
        override fun getItemCount(): Int {
            return achievements.size
        }

        override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
            val achievement = achievements[position]
            // Only a weekDay of exactly 1 is labelled as a reached goal. Every other value,
            // including 0, is shown as an action done.
            val achievementTypeText = if (achievement.weekDay == 1) {
                getString(R.string.achievements__goal_reached)
            } else {
                getString(R.string.achievements__action_done)
            }
            holder.bind(achievement, achievementTypeText)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.achievement_item, parent, false)
            return AchievementViewHolder(view)
        }

        fun removeAchievementById(id: Long) {
            // A Slot carrying only the id is built for the lookup, so whether it is found depends
            // on Slot's equality. A hit removes that one position with a removal animation. A miss
            // falls back to a full redraw.
            val target = Slot.builder().setId(id).build()
            val position = achievements.indexOf(target)
            if (position >= 0) {
                achievements.removeAt(position)
                adapter.notifyItemRemoved(position)
            } else {
                achievements.remove(target)
                adapter.notifyDataSetChanged()
            }
        }

        fun setAchievements(newList: MutableList<Slot>) {
            achievements = newList
            notifyDataSetChanged()
        }

        fun updateAchievement(achievement: Slot) {
            // Finds the entry equal to the freshly read Slot, overwrites it and redraws just that
            // position.
            val position = achievements.indexOf(achievement)
            achievements[position] = achievement
            adapter.notifyItemChanged(position)
        }
    }

    private inner class AchievementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descText: TextView = itemView.findViewById(R.id.achivDesc)
        private val typeText: TextView = itemView.findViewById(R.id.achivType)
        private val timeText: TextView = itemView.findViewById(R.id.achivTime)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.achivDiff)

        init {
            // Makes the stars display-only, so a tap cannot change the shown difficulty.
            ratingBar.setIsIndicator(true)
        }

        fun bind(achievement: Slot, type: String) {
            descText.text = achievement.label
            typeText.text = type
            // The star count and the rating both come from priority, so every star is filled. For
            // example, a priority of 3 gives three stars, all full.
            ratingBar.numStars = achievement.priority
            ratingBar.rating = achievement.priority.toFloat()
            val startTime = DateTime(achievement.startTime)
            timeText.text = startTime.toString("MMM dd, yyyy")

            // The listener is reset on each bind, so a recycled holder always acts on the
            // achievement it currently shows.
            itemView.setOnClickListener {
                showAchievementActions(achievement)
            }
        }
    }

    /**
     * Action sheet for one achievement. It reads its values from arguments and delegates every
     * action to the hosting AchievementsActivity.
     */
    class AchievementBottomSheet : BottomSheetDialogFragment() {
        private var achievementId: Long? = null
        private var description: String? = null
        private var achievementType: Int? = null
        private var difficulty: Int? = null
        private lateinit var activity: AchievementsActivity

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // If a key is missing, Bundle's getLong and getInt fall back to 0. So an absent id
            // becomes 0, which deleteAchievement rejects.
            achievementId = arguments?.getLong("id")
            description = arguments?.getString("desc")
            achievementType = arguments?.getInt("achievementType")
            difficulty = arguments?.getInt("difficulty")
            // The cast throws if the sheet is hosted anywhere else, so it may only be shown from
            // AchievementsActivity.
            activity = getActivity() as AchievementsActivity
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.dlg_achievement_action, container, false)

            val achievementText = view.findViewById<TextView>(R.id.achievementText)
            achievementText.text = description

            val shareButton = view.findViewById<TextView>(R.id.shareButton)
            shareButton.setOnClickListener {
                // A null description is shared as an empty string rather than failing.
                activity.showShareDialog(description ?: "")
                dismiss()
            }

            val editButton = view.findViewById<TextView>(R.id.editButton)
            editButton.setOnClickListener {
                // Hands the stored values to the save dialog unchanged and closes the sheet.
                activity.showSaveDialog(achievementId, description, achievementType, difficulty)
                dismiss()
            }

            val deleteButton = view.findViewById<TextView>(R.id.deleteButton)
            deleteButton.setOnClickListener {
                // Deletion needs a second confirmation. Either button closes the sheet as well.
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Delete the achievement?")
                    .setPositiveButton(getString(R.string.common__ok)) { _, _ ->
                        activity.deleteAchievement(achievementId ?: -1)
                        dismiss()
                    }
                    .setNegativeButton(getString(R.string.common__cancel)) { _, _ ->
                        AppUtils.showShortToast(activity, getString(R.string.common__ok))
                        dismiss()
                    }
                    .show()
            }

            return view
        }
    }

    /**
     * Show some important achievement details
     */
    class AboutDialogFragment : DialogFragment() {
        /**
         * A plain message dialog with title and text from string resources and a single button
         * that dismisses it.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.achievements__about_message))
                .setTitle(getString(R.string.achievements__about_title))

            builder.setPositiveButton(getString(R.string.achievements__i_got_it)) {
                d, _ -> d.dismiss() }

            val dialog = builder.create()
            return dialog
        }
    }

}

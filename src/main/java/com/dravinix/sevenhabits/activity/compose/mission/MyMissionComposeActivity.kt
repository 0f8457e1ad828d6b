/*
 * Shows one editable mission text, read through a MissionViewModel backed by the habits database,
 * on a Compose screen with an overflow menu and, for users without a purchase, a banner ad.
 * onCreate opens the database and builds missionDao before setContent, because the view model
 * factory in MissionContent reads that field. Typed text flows from the text field state through a
 * debounced snapshotFlow into updateQuery. The screen can be locked with a password kept in
 * private SharedPreferences. PasswordActivity is started under three request codes, and
 * onActivityResult branches on whichever one returns.
 */
package com.dravinix.sevenhabits.activity.compose.mission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.activity.PasswordActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.core.AppUtils
import app.database.MissionDao
import app.database.PurchaseDao
import app.habits.db.HabitsDatabase
import app.mission.MissionViewModel
import app.mission.MissionViewModelFactory
import com.google.android.gms.ads.AdSize

@OptIn(FlowPreview::class, ExperimentalMaterial3Api::class)
class MyMissionComposeActivity : ComponentActivity() {
    /**
     * Both lateinit fields are assigned in onCreate. Reading them earlier throws, so the order
     * inside onCreate matters.
     */
    lateinit var dbAdapter: HabitsDatabase
    lateinit var missionDao: MissionDao
    private var adFree = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The database must be open before the DAOs below are built from its handle.
        dbAdapter = HabitsDatabase(this).openDatabase()
        val db = dbAdapter.database
        missionDao = MissionDao(db)
        // The banner shows only while no purchase is active.
        adFree = PurchaseDao(db).activePurchases.isNotEmpty()
        // A protected mission asks for its password before the text is shown.
        if (savedInstanceState == null && password() != null) {
            // The null check means a recreated activity does not start a second check. A check
            // started earlier still reports back under the same request code.
            startActivityForResult(Intent(this, PasswordActivity::class.java), REQUEST_CHECK_PASSWORD)
        }

        setContent {
            MaterialTheme {
                Content()
            }
        }
    }

    @Composable
    fun Content() {
        // Pinned behaviour keeps the bar fixed. Its nestedScrollConnection is wired into the
        // Scaffold so the bar can react to content scrolling.
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                MissionTopAppBar(scrollBehavior)
            },
        ) { paddingValues ->
            MissionContent(paddingValues)
        }
    }

    @Composable
    fun MissionTopAppBar(scrollBehavior: TopAppBarScrollBehavior) {
        // This holds whether the overflow menu is open. remember keeps it across recompositions
        // but not across activity recreation.
        val altNavActivitiesVisible = remember { mutableStateOf(false) }
        TopAppBar(
            title = { Text("My Mission") },
            actions = {
                IconButton(
                    onClick = {
                        altNavActivitiesVisible.value = !altNavActivitiesVisible.value
                    },
                    content = { Icon(Icons.Default.MoreVert, contentDescription = "More") },
                )
                DropdownMenu(
                    expanded = altNavActivitiesVisible.value,
                    onDismissRequest = { altNavActivitiesVisible.value = false },
                    content =
                        {
                            DropdownMenuItem(
                                text = { Text("Password") },
                                onClick = {
                                    openPasswordActivity()
                                    altNavActivitiesVisible.value = false
                                },
                            )
                            if (password() != null) {
                                DropdownMenuItem(
                                    text = { Text("Remove password") },
                                    onClick = {
                                        startActivityForResult(Intent(this@MyMissionComposeActivity, PasswordActivity::class.java), REQUEST_REMOVE_PASSWORD)
                                        altNavActivitiesVisible.value = false
                                    },
                                )
                            }
                            DropdownMenuItem(
                                text = { Text("Cancel") },
                                onClick = {
                                    altNavActivitiesVisible.value = false
                                },
                            )
                        },
                )
            },
            scrollBehavior = scrollBehavior,
        )
    }

    @Composable
    fun MissionContent(paddingValues: PaddingValues) {
        // The factory supplies missionDao. The view model belongs to the activity's
        // ViewModelStore, so it outlives configuration changes.
        val missionViewModel: MissionViewModel =
            viewModel(
                factory = MissionViewModelFactory(missionDao),
            )
        val mission by missionViewModel.state().collectAsState()

        // initialText is used only when this state is first created. Later values of mission do
        // not overwrite what the user has typed.
        val state = rememberTextFieldState(initialText = mission)

        val scrollState = rememberScrollState()

        val scope = rememberCoroutineScope()
        // The cast relies on the composition running directly in this activity, whose context is
        // an Activity.
        val context = LocalContext.current as Activity

        // Saves the edited mission once typing pauses for 500 ms
        LaunchedEffect(Unit) {
            // The coroutine belongs to the composition's scope. When the composition leaves, it is
            // cancelled and the finally block runs.
            scope.launch {
                try {
                    // For example, typing "a", "b" and "c" 200 ms apart, then pausing, yields one
                    // updateQuery("abc") about 500 ms after the "c". collectLatest drops a save
                    // still in progress if newer text arrives.
                    snapshotFlow { state.text }
                        .debounce(500)
                        .collectLatest { textField ->
                            missionViewModel.updateQuery(textField.toString())
                        }
                } finally {
                    // An edit still inside the debounce window is saved when the composition ends.
                    val text = state.text.toString()
                    // The comparison skips a write when the last debounced save already stored
                    // this text.
                    if (text != missionViewModel.state().value) missionViewModel.updateQuery(text)
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(paddingValues).navigationBarsPadding().imePadding(),
        ) {
            // adFree is computed only in onCreate, so its value is fixed for this activity
            // instance.
            if (!adFree) {
                // The factory runs once, and the empty update block means recomposition never
                // reloads the ad.
                AndroidView(
                    factory = { adContext -> createAdView(context, adContext) },
                    modifier = Modifier.fillMaxWidth(),
                    update = { },
                )
            }
            // The card fills the space left below the optional banner.
            Card(
                modifier = Modifier.fillMaxSize(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.1.dp,
                    pressedElevation = 0.dp,
                    focusedElevation = 0.dp,
                ),
            ) {

                // The field edits the shared TextFieldState directly, which is what the
                // snapshotFlow above observes. The extra 30 dp bottom padding leaves room under
                // the last line.
                BasicTextField(
                    state = state,
                    modifier = Modifier.fillMaxSize().imePadding().padding(horizontal = 10.dp)
                        .padding(10.dp, 10.dp, 10.dp, 30.dp),
                    scrollState = scrollState,
                )
            }
        }
    }

    /**
     * The result returns under REQUEST_SET_PASSWORD. That branch stores the entered value without
     * comparing it to any existing one.
     */
    fun openPasswordActivity() {
        startActivityForResult(Intent(this, PasswordActivity::class.java).putExtra("save", true), REQUEST_SET_PASSWORD)
    }

    /**
     * A null result means no lock is set. Callers use that to decide whether to ask for a password
     * and whether to offer removal.
     */
    private fun password(): String? = getSharedPreferences(PREFS_LOCK, MODE_PRIVATE).getString("password", null)

    /** Sets, checks or removes the password in the screen's own lock; a wrong one is refused. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is null when no data or extra comes back.
        val entered = data?.getStringExtra("password")
        val prefs = getSharedPreferences(PREFS_LOCK, MODE_PRIVATE)
        // A cancelled or failed launch changes nothing stored. Only the initial check closes the
        // screen, so the mission stays hidden.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHECK_PASSWORD) finish()
        } else if (requestCode == REQUEST_SET_PASSWORD) {
            prefs.edit().putString("password", entered).apply()
            AppUtils.showShortToast(this, getString(R.string.password_was_set))
        } else if (entered != password()) {
            AppUtils.showShortToast(this, getString(R.string.wrong_password))
            if (requestCode == REQUEST_CHECK_PASSWORD) finish()
        } else if (requestCode == REQUEST_REMOVE_PASSWORD) {
            prefs.edit().remove("password").apply()
        }
    }

    /**
     * Builds a standard banner using the ad unit id from resources and starts loading it
     * immediately, so the ad appears once the request completes.
     */
    private fun createAdView(
        context: Activity,
        adContext: Context,
    ): AdView {
        val adView = AdView(context)
        val adSize = AdSize.BANNER
        adView.setAdSize(adSize)
        adView.adUnitId = context.getString(R.string.ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        return adView
    }

    /**
     * PREFS_LOCK names the preferences file holding the password. The three request codes tell
     * onActivityResult which PasswordActivity launch is returning.
     */
    companion object {
        private const val PREFS_LOCK = "pr_lock"
        private const val REQUEST_SET_PASSWORD = 1
        private const val REQUEST_CHECK_PASSWORD = 2
        private const val REQUEST_REMOVE_PASSWORD = 3
    }
}

/*
 * Shows a single editable mission text that is saved through a DAO. onCreate opens the database,
 * wraps it in a SqliteMissionDao and only then sets the Compose content. MissionContent reads
 * missionDao when it first composes, so that order is required. Content places a pinned top bar
 * over the editor body. The body gets a MissionViewModel built from the DAO, starts the text field
 * with its missionText, and writes edits back through updateText after a 500 ms pause and once
 * more when the composition ends. The top bar's overflow menu opens PasswordActivity or just
 * closes.
 */
package com.dravinix.sevenhabits.activity.compose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.dravinix.sevenhabits.activity.PasswordActivity
import dao.MissionDao
import sqlite.SqliteMissionDao
import db.DatabaseAdapter
import theme.AppTheme
import viewmodel.MissionViewModel
import viewmodel.MissionViewModelFactory
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/** Compose version of the mission screen. */
@OptIn(ExperimentalMaterial3Api::class, FlowPreview::class)
class MyMissionComposeActivity : ComponentActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var missionDao: MissionDao
    private lateinit var dbAdapter: DatabaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must be opened before its db is read on the next line.
        dbAdapter = DatabaseAdapter(this).open()
        val database = dbAdapter.db
        missionDao = SqliteMissionDao(database)
        // Runs after the DAO is assigned because the composable tree reads missionDao.
        setContent { AppTheme { Content() } }
    }

    @Composable
    fun Content() {
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
        // Feeding the nested scroll connection to the Scaffold lets the pinned app bar react to
        // content scrolling while staying in place.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = { MissionTopAppBar(scrollBehavior) }
        ) { innerPadding ->
            MissionContent(innerPadding)
        }
    }

    @Composable
    private fun MissionContent(innerPadding: PaddingValues) {
        // The factory is used only when no MissionViewModel exists yet for this activity;
        // otherwise the retained instance is returned.
        val viewModel: MissionViewModel = viewModel(
            factory = MissionViewModelFactory(missionDao)
        )
        val missionText by viewModel.missionText.collectAsState()
        // rememberTextFieldState uses missionText only as the initial value, so later emissions of
        // missionText do not replace what the field shows.
        val textState = rememberTextFieldState(missionText)
        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        val activity = LocalContext.current as Activity

        // Saves the edited text once typing pauses for 500 ms
        LaunchedEffect(Unit) {
            // The job runs in the composition's scope, so it is cancelled when MissionContent
            // leaves composition, which triggers the finally block.
            scope.launch {
                try {
                    // debounce emits a value only after 500 ms without a newer one: typing "a" at
                    // 0 ms and "ab" at 200 ms saves only "ab", at 700 ms. collectLatest drops an
                    // in-progress save when a newer value arrives.
                    snapshotFlow { textState.text }
                        .debounce(500)
                        .collectLatest { viewModel.updateText(it.toString()) }
                } finally {
                    // Cancelled with the composition: the edit still inside the debounce is saved.
                    val text = textState.text.toString()
                    // Skips the write when the last debounced value already matches the stored
                    // text.
                    if (text != viewModel.missionText.value) viewModel.updateText(text)
                }
            }
        }

        // Padding for the scaffold bars, the navigation bar and the keyboard keeps the text from
        // being drawn under them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top
        ) {
            // Near-zero elevation gives the card an almost flat look.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.1.dp,
                    pressedElevation = 0.dp,
                    focusedElevation = 0.dp
                )
            ) {
                // Each edit changes textState.text, which is what the snapshotFlow above observes;
                // scrollState lets long text scroll inside the field.
                BasicTextField(
                    state = textState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp, bottom = 30.dp),
                    scrollState = scrollState
                )
            }
        }
    }

    @Composable
    private fun MissionTopAppBar(scrollBehavior: TopAppBarScrollBehavior) {
        // Menu visibility is plain remembered state, so it resets to closed when the activity is
        // recreated.
        var expanded by remember { mutableStateOf(false) }
        TopAppBar(
            title = { Text("My Mission") },
            actions = {
                IconButton(onClick = { expanded = !expanded }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // Starts PasswordActivity and then collapses the menu.
                    DropdownMenuItem(
                        text = { Text("Password") },
                        onClick = {
                            startPasswordActivity()
                            expanded = false
                        }
                    )
                    // Only hides the menu; the activity stays open.
                    DropdownMenuItem(
                        text = { Text("Close") },
                        onClick = { expanded = false }
                    )
                }
            },
            scrollBehavior = scrollBehavior
        )
    }

    private fun startPasswordActivity() {
        // Explicit intent with no extras; this activity remains below it on the back stack.
        startActivity(Intent(this, PasswordActivity::class.java))
    }
}

/*
 * Holds the mission screen's state. load runs once during construction to seed the flow and again
 * on each refresh, and it turns any exception into an error state with no id and an empty title.
 */
package unnamed

import androidx.lifecycle.ViewModel
import app.database.MissionDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

data class MissionUiState(val missionId: Long? = null, val title: String = "", val error: String? = null)

/** The mission text, read and saved through MissionDao, as the classic mission screen does. */
class MissionViewModel(private val db: DbAdapter) : ViewModel() {
    private val state = MutableStateFlow(load())
    val uiState: StateFlow<MissionUiState> = state.asStateFlow()

    private fun load(): MissionUiState = try {
        val mission = MissionDao(db.database).getMission(null)
        MissionUiState(mission?.id, mission?.name ?: "")
    } catch (e: Exception) {
        MissionUiState(error = "Couldn't load the mission.")
    }

    fun refresh() {
        state.value = load()
    }

    /**
     * Returns false on any exception and then skips the change notice. The flow is not updated
     * here, so callers use refresh to show the saved text.
     */
    fun save(text: String): Boolean = try {
        MissionDao(db.database).upsertMission(text)
        ChangeNotifier.notifyChange("mission")
        true
    } catch (e: Exception) {
        false
    }
}

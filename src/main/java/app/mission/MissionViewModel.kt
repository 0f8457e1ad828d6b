package app.mission

import androidx.lifecycle.ViewModel
import app.database.MissionDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the mission text: the stored one at start, and every update written back through the DAO.
 */
class MissionViewModel(private val missionDao: MissionDao) : ViewModel() {

    private val mission = MutableStateFlow(missionDao.getMission(null)?.name ?: "")

    fun state(): StateFlow<String> = mission.asStateFlow()

    fun updateQuery(text: String) {
        mission.value = text
        missionDao.upsertMission(text)
    }
}

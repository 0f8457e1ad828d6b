/*
 * Builds mission view models around the one DAO passed in at construction.
 */
package app.mission;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.database.MissionDao;

public final class MissionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final MissionDao missionDao;

    public MissionViewModelFactory(MissionDao missionDao) {
        this.missionDao = missionDao;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // Ignores modelClass; each call returns a new MissionViewModel over that same DAO.
        return new MissionViewModel(missionDao);
    }
}

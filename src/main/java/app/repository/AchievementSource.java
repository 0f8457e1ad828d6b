/*
 * Declares the calls for listing, saving and fetching stored achievements.
 */
package app.repository;

import java.util.List;

import app.model.Slot;

/**
 * The stored achievements.
 */
public interface AchievementSource {
    List getAchievements();

    int saveAchievement(long achievementId, String achievementName, int difficulty, int type);

    Slot getAchievement(long achievementId);
}

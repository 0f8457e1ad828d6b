/*
 * Declares the calls for reading, upserting and updating the mission text.
 */
package app.repository;

import app.model.Tag;

/**
 * The user's mission text.
 */
public interface MissionSource {
    Tag getMission(Long id);

    Tag upsertMission(String missionText);

    int updateMission(Long id, String missionText);
}

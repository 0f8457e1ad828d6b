package com.dravinix.sevenhabits.sync.drive

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the last uploaded time, or 0 if none is stored.
 */
class UploadedTimeCollector(private val collector: FlowCollector<Long>, private val activity: DriveSyncComposeActivity) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key gives 0L, so collectors always receive a value.
        val lastTime = value[activity.uploadedTimeKey] as Long? ?: 0L
        return collector.emit(lastTime)
    }
}

/*
 * Turns the stored-preferences flow into a flow of the last downloaded time: each Preferences
 * snapshot emits that activity key's value, or 0 when absent.
 */
package com.dravinix.sevenhabits.sync.drive

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the last downloaded time.
 */
class DownloadedTimeFlow(private val upstream: Flow<Preferences>, private val activity: DriveSyncComposeActivity) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        return upstream.collect(DownloadedTimeCollector(collector, activity))
    }
}

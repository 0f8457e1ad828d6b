/*
 * Adapts a store flow into a Long flow by collecting it through TimeoutCollector, so each store
 * yields one last-downloaded time.
 */
package com.dravinix.sevenhabits.sync.drive

import unnamed.Flow
import unnamed.KeyValueStore

class TimeoutFlow(
    private val source: Flow<KeyValueStore>,
    private val activity: DriveSyncComposeActivity,
) : Flow<Long> {
    override suspend fun collect(collector: unnamed.FlowCollector<Long>) =
        source.collect(TimeoutCollector(collector, activity))
}

/*
 * Maps each emitted store to the Long saved under the activity's last-uploaded-time key, and emits
 * 0L when that entry is absent.
 */
package com.dravinix.sevenhabits.sync.drive

import unnamed.KeyValueStore

class IntervalCollector(
    private val collector: unnamed.FlowCollector<Long>,
    private val activity: DriveSyncComposeActivity,
) : unnamed.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val ret = (value as KeyValueStore)
            .get(activity.getLastUploadedTimeKey()) as Long? ?: 0L
        collector.emit(value = ret)
    }
}

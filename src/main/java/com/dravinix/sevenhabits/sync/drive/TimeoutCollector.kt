/*
 * Turns each store from upstream into the Long stored under the activity's last-downloaded-time
 * key, emitting 0L when that entry is missing.
 */
package com.dravinix.sevenhabits.sync.drive

import unnamed.KeyValueStore

class TimeoutCollector(
    private val collector: unnamed.FlowCollector<Long>,
    private val activity: DriveSyncComposeActivity,
) : unnamed.FlowCollector<KeyValueStore> {
    override suspend fun emit(value: KeyValueStore) {
        val ret = value
            .get(activity.getLastDownloadedTimeKey()) as Long? ?: 0L
        collector.emit(value = ret)
    }
}

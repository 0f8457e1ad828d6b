/*
 * Wraps a store flow so that collecting it yields one last-uploaded time per upstream value,
 * through IntervalCollector.
 */
package com.dravinix.sevenhabits.sync.drive

import unnamed.Flow

class IntervalFlow(
    private val source: Flow<Any?>,
    private val activity: DriveSyncComposeActivity,
) : Flow<Long> {
    override suspend fun collect(collector: unnamed.FlowCollector<Long>) =
        source.collect(IntervalCollector(collector, activity))
}

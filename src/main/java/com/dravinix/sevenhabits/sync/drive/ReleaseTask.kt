/*
 * Suspending task whose only step is refreshing the given StatusHolder.
 */
package com.dravinix.sevenhabits.sync.drive

import unnamed.StatusHolder

class ReleaseTask(
    private val statusHolder: StatusHolder,
) {
    suspend fun runSuspend() {
        statusHolder.refresh()
    }
}

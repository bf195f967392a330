/*
 * Acquires, inside the owner's wakeLockGuard, a wake lock that releases itself after its
 * two-minute timeout.
 */
package io.mpos.paybutton.obfuscated

import android.os.PowerManager.WakeLock

internal class WakeLockAcquireLambda(private val owner: ScreenWakeManager) {
    suspend operator fun invoke() {
        owner.wakeLockGuard.withWakeLock {
            acquireWakeLock(it)
        }
    }

    private fun acquireWakeLock(wakeLock: WakeLock) {
        // A lock that is already held is not reacquired, so its timeout is not extended.
        if (!wakeLock.isHeld) {
            wakeLock.acquire(120 * 1000L /*2 minutes*/)
        }
    }
}

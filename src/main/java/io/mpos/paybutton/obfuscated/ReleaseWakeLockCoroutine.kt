/*
 * Hands releaseIfHeld to the ScreenWakeManager's wake lock guard, which supplies the wake lock to
 * release.
 */
package io.mpos.paybutton.obfuscated

import android.os.PowerManager

internal class ReleaseWakeLockCoroutine(private val sessionHolder: ScreenWakeManager) {

    suspend fun releaseWakeLock() {
        sessionHolder.wakeLockGuard.withWakeLock(::releaseIfHeld)
    }

    private fun releaseIfHeld(wakeLock: PowerManager.WakeLock) {
        // Checking isHeld first keeps release from running on an unheld lock.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}

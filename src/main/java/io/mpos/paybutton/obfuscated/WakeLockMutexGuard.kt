package io.mpos.paybutton.obfuscated

import android.os.PowerManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serializes access to the wake lock through a mutex.
 */
internal class WakeLockMutexGuard(val wakeLock: PowerManager.WakeLock) {
    private val mutex = Mutex()

    /**
     * Holds the mutex for the whole block, so two callers never use the wake lock at the same
     * time; the block is not suspending.
     */
    suspend fun <T> withWakeLock(block: (PowerManager.WakeLock) -> T): T = mutex.withLock {
        block(wakeLock)
    }
}

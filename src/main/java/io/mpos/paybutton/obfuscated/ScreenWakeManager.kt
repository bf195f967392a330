/*
 * Holds a full wake lock wrapped in WakeLockMutexGuard and offers suspending acquire and release
 * calls. Each call builds a helper object from this manager and hands the work to it. The manager
 * also serves as a coroutine scope by delegating to the scope it is given, so the helpers can use
 * it to launch work.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope

internal class ScreenWakeManager(
    context: Context,
    private val scope: CoroutineScope
) : CoroutineScope by scope {
    /**
     * The flags keep the screen fully on, turn it on when the lock is acquired, and keep it on
     * briefly after release. The lock's tag joins this manager's log tag with :persistentLock.
     */
    val wakeLockGuard =
        (context.getSystemService(PowerManager::class.java) as PowerManager).run {
            WakeLockMutexGuard(
                newWakeLock(
                    PowerManager.FULL_WAKE_LOCK or
                            PowerManager.ON_AFTER_RELEASE or
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "${CurrencyLabelFormatter.logTag(this@ScreenWakeManager)}:persistentLock"
                )
            )
        }

    suspend fun acquireWakeLock() = WakeLockAcquireLambda(this)()

    suspend fun releaseWakeLock() = ReleaseWakeLockCoroutine(this).releaseWakeLock()
}

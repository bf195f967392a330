// Stand-in for the payment SDK's logger: top-level log functions that write to android.util.Log
// (or to standard output where the Android logger is not available, as in plain JVM runs).
package io.mpos.logger

import android.util.Log

private const val DEFAULT_TAG = "mpos"

private fun write(priority: Int, tag: String, msg: String, e: Throwable?) {
    try {
        Log.println(priority, tag, if (e != null) msg + "\n" + Log.getStackTraceString(e) else msg)
    } catch (t: Throwable) {
        // android.util.Log has no native side outside a device or Robolectric.
        val level = "VDIWEA".getOrElse(priority - Log.VERBOSE) { '?' }
        println("$level/$tag: $msg" + (e?.let { "\n" + it.stackTraceToString() } ?: ""))
    }
}

fun logVerbose(tag: String, msg: String, e: Throwable? = null) = write(Log.VERBOSE, tag, msg, e)
fun logVerbose(tag: String, lazyMessage: () -> String) = write(Log.VERBOSE, tag, lazyMessage(), null)

fun logDebug(tag: String, msg: String, e: Throwable? = null) = write(Log.DEBUG, tag, msg, e)
fun logDebug(lazyMessage: () -> String) = write(Log.DEBUG, DEFAULT_TAG, lazyMessage(), null)

fun logInfo(tag: String, msg: String, e: Throwable? = null) = write(Log.INFO, tag, msg, e)
fun logInfo(msg: String) = write(Log.INFO, DEFAULT_TAG, msg, null)

fun logWarn(tag: String, msg: String, e: Throwable? = null) = write(Log.WARN, tag, msg, e)
fun logWarn(e: Throwable?, lazyMessage: () -> String) = write(Log.WARN, DEFAULT_TAG, lazyMessage(), e)

fun logError(tag: String, msg: String, e: Throwable? = null) = write(Log.ERROR, tag, msg, e)

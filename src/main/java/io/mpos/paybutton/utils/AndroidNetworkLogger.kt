/*
 * Writes NetworkLogger events to Android's Log, splitting long messages into pieces and picking
 * the Log method from each event's level. The tag is the event's source.
 */
package io.mpos.paybutton.utils

import android.util.Log
import com.visa.logger.LogEvent
import com.visa.logger.LogLevel
import io.mpos.network.logging.NetworkLogger

class AndroidNetworkLogger(logLevel: LogLevel) : NetworkLogger(logLevel) {

    companion object {
        // Longest piece of a message handed to a single Log call.
        private const val ANDROID_MAX_LINE_LENGTH = 4000
    }

    /**
     * Pieces are logged in order, so 8500 characters give 4000, 4000 and 500. An empty message
     * produces no Log call.
     */
    override fun consume(event: LogEvent) = event.message
        .chunked(ANDROID_MAX_LINE_LENGTH)
        .forEach {
            when (event.logLevel) {
                LogLevel.TRACE -> Log.v(event.source, it)
                LogLevel.DEBUG -> Log.d(event.source, it)
                LogLevel.INFO -> Log.i(event.source, it)
                LogLevel.WARN -> Log.w(event.source, it)
                LogLevel.ERROR -> Log.e(event.source, it)
            }
        }
}

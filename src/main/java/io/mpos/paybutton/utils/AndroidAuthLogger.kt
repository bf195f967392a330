/*
 * Sends each log event from the AuthLogger base to Android's Log, tagged with the event's source
 * and routed by its level to the matching verbose, debug, info, warn or error call.
 */
package io.mpos.paybutton.utils

import android.util.Log
import com.visa.auth.AuthLogger
import com.visa.logger.LogEvent
import com.visa.logger.LogLevel

class AndroidAuthLogger(logLevel: LogLevel) : AuthLogger(logLevel) {
    companion object {
        // Longest piece of a message handed to a single Log call.
        private const val ANDROID_MAX_LINE_LENGTH = 4000
    }

    private fun logNow(event: LogEvent, message: String) {
        when (event.logLevel) {
            LogLevel.TRACE -> Log.v(event.source, message)
            LogLevel.DEBUG -> Log.d(event.source, message)
            LogLevel.INFO -> Log.i(event.source, message)
            LogLevel.WARN -> Log.w(event.source, message)
            LogLevel.ERROR -> Log.e(event.source, message)
        }
    }

    /**
     * A long message is split into consecutive pieces logged in order: 9000 characters become
     * calls of 4000, 4000 and 1000. An empty message gives no pieces, so nothing is logged.
     */
    override fun consume(event: LogEvent) = event.message
        .chunked(ANDROID_MAX_LINE_LENGTH)
        .forEach { logNow(event, it) }
}

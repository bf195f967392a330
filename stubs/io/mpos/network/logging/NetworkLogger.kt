// Stand-in for the payment SDK's network logger: receives the events of the backend client at or
// above its level.
package io.mpos.network.logging

import com.visa.logger.LogEvent
import com.visa.logger.LogLevel

abstract class NetworkLogger(val logLevel: LogLevel) {
    abstract fun consume(event: LogEvent)

    /** Hands the event to [consume] when [level] is at least [logLevel]. */
    fun log(level: LogLevel, source: String, message: String) {
        if (level >= logLevel) consume(LogEvent(level, source, message))
    }
}

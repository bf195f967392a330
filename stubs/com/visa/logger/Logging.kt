// Stand-in for the Visa SDK logging types: the level and the event that the SDK's loggers
// (com.visa.auth.AuthLogger, com.visa.linkedpayment.LinkedPaymentLogger) hand to consume().
package com.visa.logger

enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR }

class LogEvent(val logLevel: LogLevel, val source: String, val message: String)

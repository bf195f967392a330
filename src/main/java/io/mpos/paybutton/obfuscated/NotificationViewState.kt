package io.mpos.paybutton.obfuscated

/**
 * JvmOverloads lets Java callers omit dynamicNotification, which then stays null.
 */
data class NotificationViewState @JvmOverloads constructor(
    val fixedNotification: NotificationData?,
    val dynamicNotification: NotificationData? = null
)

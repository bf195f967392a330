package io.mpos.paybutton.obfuscated

/**
 * JvmOverloads lets Java callers omit dynamicNotification, which then stays null.
 */
internal data class NotificationViewState @JvmOverloads constructor(
    val fixedNotification: NotificationData?,
    val dynamicNotification: NotificationData? = null
)

/**
 * One banner: a device (system) notification or a validation notification.
 */
internal sealed class NotificationData

internal data class SystemNotificationItem(val type: ActionButtonType) : NotificationData()

internal data class ValidationNotificationItem(val actionDescription: StateMarker) : NotificationData()

/**
 * A validation message held in PayButtonState.notifications next to the DeviceNotifications.
 */
internal data class ValidationNotification(val actionDescription: StateMarker) : ViewStateBase2()

/*
 * Adapts a stream of pay button states into notification view states. For each state it reduces
 * the device notifications to at most one system item and the validation notifications to at most
 * one validation item. It then forwards both to the wrapped collector, and either may be null.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logWarn
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationFilterCollector(
    private val collector: FlowCollector<NotificationViewState>,
    boundary: NotificationBoundary
) : FlowCollector<PayButtonState> {

    override suspend fun emit(value: PayButtonState) {
        val systemNotification: SystemNotificationItem? =
            value.notifications.filterIsInstance<DeviceNotification>().let { systemNotifications ->
                if (systemNotifications.size > 2) {
                    logWarn(
                        "NotificationBoundary",
                        "Current implementation don't allow more than 2 system notifications"
                    )
                }
                // Exactly two device notifications become the combined low battery and poor
                // connection item. With three or more, the warning is logged, the size check fails
                // and only the first is mapped; with none, the item is null.
                if (systemNotifications.size == 2) {
                    SystemNotificationItem(ActionButtonType.NOTIFICATION_LOW_BATTERY_AND_POOR_CONNECTION)
                } else {
                    // The when is an expression over ConnectivityIssue, so adding a constant to
                    // that enum requires a new branch here.
                    systemNotifications.firstOrNull()?.let {
                        SystemNotificationItem(
                            when (it.type) {
                                ConnectivityIssue.LOW_BATTERY -> ActionButtonType.NOTIFICATION_LOW_BATTERY
                                ConnectivityIssue.POOR_CONNECTION -> ActionButtonType.NOTIFICATION_POOR_CONNECTION
                                ConnectivityIssue.NO_CONNECTION -> ActionButtonType.NOTIFICATION_NO_CONNECTION
                            }
                        )
                    }
                }
            }

        val validationNotification: ValidationNotificationItem? =
            value.notifications.filterIsInstance<ValidationNotification>().let { validationNotifications ->
                    if (validationNotifications.size > 1) {
                        logWarn(
                            "NotificationBoundary",
                            "Current implementation don't allow more than 1 validation notification"
                        )
                    }
                    // With several validation notifications, only the first one's action
                    // description is shown; with none, the item is null.
                    validationNotifications.firstOrNull()?.let {
                        ValidationNotificationItem(
                            actionDescription = it.actionDescription
                        )
                    }
                }

        collector.emit(NotificationViewState(systemNotification, validationNotification))
    }
}
